/*
 * Binds a homescreen content-belt advert to a VeltaRioAdvertVM. executeBindings takes the ad
 * request and ad listener from the view model's MPU advert view model and hands both to
 * AdViewBinder.bind for the AIMAdView. setViewModel and invalidateAll set dirty bits and request a
 * rebind. The bits are copied and cleared under the lock before binding runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.adverts.view.AIMAdView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.advert.VeltaRioAdvertVM;
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM;

import adverts.AdListener;
import adverts.AdViewBinder;
import advert2.AdViewConfig;
import app.ids.BR;

/**
 * Data Binding representation of a Content Belt Advert on the homescreen
 */
public class VeltaRioAdvertBinding2 extends VeltaRioAdvertBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is located by id, so both slots come from binding tags: the root in slot 0 and the
     * ad view in slot 1.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final FrameLayout rootLayout;
    private final AIMAdView adView;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind. The starting value -1 is
     * replaced by 2 in the constructor.
     */
    private long dirtyFlags = -1L;

    public VeltaRioAdvertBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private VeltaRioAdvertBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local field slots, so nothing is observed and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adView = (AIMAdView) bindings[1];
        this.adView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(VeltaRioAdvertVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking the bits under the lock and zeroing them means a setViewModel call during binding
        // schedules a fresh pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VeltaRioAdvertVM viewModel = this.viewModel;
        // field declarations
        MPUAdvertVM viewModelMpuAdvertVM = null;
        AdViewConfig mpuAdvertVMAdRequest = null;
        AdListener adListener = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (viewModel != null) {
                // read viewModel.mpuAdvertVM
                viewModelMpuAdvertVM = viewModel.getMpuAdvertVM();
            }

            // When the view model or its MPU advert view model is null, both the request and the
            // listener stay null and are still passed to the binder.
            if (viewModelMpuAdvertVM != null) {
                // read viewModel.mpuAdvertVM.adRequest
                mpuAdvertVMAdRequest = viewModelMpuAdvertVM.getAdRequest();

                // read viewModel.mpuAdvertVM.adListener
                adListener = viewModelMpuAdvertVM.getAdListener();
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            AdViewBinder.bind(this.adView, mpuAdvertVMAdRequest, adListener);
        }
    }

    /**
     * Accepts only the viewModel variable and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioAdvertVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
