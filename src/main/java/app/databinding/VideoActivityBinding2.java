/*
 * Binds the video activity layout, which has no binding expressions: it passes the id-mapped
 * videoContainer frame to its base class and keeps a view model reference that is never read.
 * invalidateAll sets a dirty bit, and executeBindings only clears it without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.video.VideoActivityVM;
import app.ids.ViewIds;

public class VideoActivityBinding2 extends VideoActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to 2 by invalidateAll and cleared by executeBindings; no bit selects any view update.
     */
    private long mDirtyFlags;

    public VideoActivityBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: the root in slot 0 and videoContainer in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private VideoActivityBinding2(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // 0 observed fields; slot 1 goes to the base class as its FrameLayout.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        mDirtyFlags = -1;
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // videoContainer has no expression, so it is found by id and stored in slot 1.
        sViewsWithIds.put(ViewIds.videoContainer, 1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoActivityVM viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, because no
        // view reads the view model.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bits so hasPendingBindings turns false; there is nothing to
        // apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VideoActivityVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
