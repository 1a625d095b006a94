/*
 * Binds the privacy policy layout's views and holds no variables. The constructor finds the root,
 * the two buttons and the fragment container, and the dirty flag only tracks whether a pending
 * rebind has run.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.ids.ViewIds;

/** Binding of activity_privacy_policy: the page's fragment container and its decline and accept buttons. */
public class ActivityPrivacyPolicyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the fragment container is found by its view id, and mapBindings places it at index
        // 3. Indices 0 to 2 come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fragmentContainer, 3);
    }

    public final AimTextView declineButton;
    public final AimTextView acceptButton;
    public final FrameLayout fragmentContainer;
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so a rebind counts as pending before invalidateAll runs.
     * invalidateAll sets it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityPrivacyPolicyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of views mapped, which is the size of the bindings array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPrivacyPolicyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker once its view has been found.
        this.mboundView0.setTag(null);
        this.declineButton = (AimTextView) bindings[1];
        this.declineButton.setTag(null);
        this.acceptButton = (AimTextView) bindings[2];
        this.acceptButton.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
