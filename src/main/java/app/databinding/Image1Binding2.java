/*
 * Binds an Image1VM to one image view inside an aspect-ratio frame. Setting the view model sets
 * bit 0x1 in the dirty flags and schedules a rebind; executeBindings then reads the slide URL and
 * passes it to the image loader. Bit 0x2 is set only by invalidateAll and covers one-time setup,
 * here the fixed 1.6 aspect ratio. The dirty bits are read and cleared under the instance lock, so
 * an update made by a setter during a bind pass is not lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.image.ImageBindingAdapter;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM;

public class Image1Binding2 extends Image1Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll call then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public Image1Binding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 2 matches the two views read back from bindings[0] and bindings[1]; no
        // included layouts or extra ids are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds
        ));
    }

    private Image1Binding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields: nothing on the view model is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (AIMImageView) bindings[1]
                , (AIMAspectRatioFrameLayout) bindings[0]
        );
        this.image.setTag(null);
        this.aspectFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Assigns rather than ORs, requesting the one-time setup; the URL is reloaded on this
            // pass too, because the 0x3 mask covers bit 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(Image1VM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String slideUrl = null;
        Image1VM viewModel = this.viewModel;

        // 0x3 means a new view model (0x1) or a full invalidation (0x2); with a null view model,
        // slideUrl stays null and is still passed to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.slideUrl
                slideUrl = viewModel.getSlideUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the target view and URL are given; the loader's seven other arguments are left
            // null.
            ImageBindingAdapter.loadImage(this.image, slideUrl, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a pass where bit 0x2 is set, so setting a new view model does not
            // reapply the ratio.
            this.aspectFrame.setAspectRatio(1.6f);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller the variable does not belong to
        // this binding.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((Image1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
