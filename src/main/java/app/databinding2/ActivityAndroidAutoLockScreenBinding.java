/*
 * Data binding for a layout whose root is a LinearLayout. It accepts a ClickableItem view model
 * through setVariable or setViewModel. executeBindings writes nothing to the views and only clears
 * the dirty flags. Construction maps the root view, clears its tag, marks the root and calls
 * invalidateAll, which requests the first rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.clicks.ClickableItem;

public class ActivityAndroidAutoLockScreenBinding extends AndroidAutoLockScreenBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityAndroidAutoLockScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, into the bind array, with no includes and no
        // extra view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2 instead of adding to them; any nonzero value makes
            // hasPendingBindings true until executeBindings resets it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags; no view property is set from mViewModel.
            mDirtyFlags = 0;
        }
    }

    private ActivityAndroidAutoLockScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bind) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout)bind[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ClickableItem ViewModel) {
        // Stores the model without marking anything dirty or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel is left unset and reported as false, so the caller can
        // tell the variable was not handled.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ClickableItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
