/*
 * Binds a VeltaRioStationItemVM to a station tile made of a logo image inside a clickable frame.
 * No LiveData is observed: mDirtyFlags has only a view model bit (0x1) and a full bind bit (0x2).
 * On either bit, executeBindings reads the station and its item view model and sets the logo,
 * background color and content description. A tap on the frame calls openStation through
 * onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;

public class VeltaRioStationItemBinding6 extends VeltaRioStationItemBinding5 implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout container;

    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Only one listener, with id 1, exists, so controlId is not checked. A null view model makes
     * the tap a no-op.
     */
    @Override
    public final void onItemClick(int controlId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openStation();
        }
    }
    /**
     * 0x1 marks a new view model and 0x2 a full bind; the -1 start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public VeltaRioStationItemBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots come from tagged views only; sViewsWithIds is null, so no view is found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VeltaRioStationItemBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.logoImage.setTag(null);
        this.itemFrame.setTag(null);
        // Slot 0 is the outer frame, the root of this item.
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which both masks in executeBindings include.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is registered, so no field change can need a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 re-runs the data block but not the click listener block, which needs 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelStationItemVMStationKey = null;
        com.renvolia.templateapp.core.styles.Styles.Style viewModelStationItemVMStyle = null;
        java.lang.String viewModelStationItemVMStationStyleMenuStationBackgroundColor = null;
        java.lang.String viewModelStationStationSwitcherSelectedLogoUrl = null;
        com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM viewModelStationItemVM = null;
        com.renvolia.templateapp.core.startup.Startup.Station viewModelStation = null;
        java.lang.String viewModelStationItemVMStationName = null;
        com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM viewModel = mViewModel;
        com.renvolia.templateapp.core.startup.Startup.Station viewModelStationItemVMStation = null;

        // The logo URL comes from the view model's own station, while the name and the station key
        // come from the station held by stationItemVM. A null anywhere along a chain leaves that
        // value null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.station
                    viewModelStation = viewModel.getStation();
                    // read viewModel.stationItemVM
                    viewModelStationItemVM = viewModel.getStationItemVM();
                }

                if (viewModelStation != null) {
                    // read viewModel.station.switcherSelectedLogoUrl
                    viewModelStationStationSwitcherSelectedLogoUrl = viewModelStation.getSwitcherSelectedLogoUrl();
                }
                if (viewModelStationItemVM != null) {
                    // read viewModel.stationItemVM.station
                    viewModelStationItemVMStation = viewModelStationItemVM.getStation();
                    // read viewModel.stationItemVM.stationKey
                    viewModelStationItemVMStationKey = viewModelStationItemVM.getStationKey();
                    // read viewModel.stationItemVM.style
                    viewModelStationItemVMStyle = viewModelStationItemVM.getStyle();
                }

                if (viewModelStationItemVMStation != null) {
                    // read viewModel.stationItemVM.station.name
                    viewModelStationItemVMStationName = viewModelStationItemVMStation.getName();
                }
                if (viewModelStationItemVMStyle != null) {
                    // read viewModel.stationItemVM.style.menuStationBackgroundColor
                    viewModelStationItemVMStationStyleMenuStationBackgroundColor = viewModelStationItemVMStyle.getMenuStationBackgroundColor();
                }
            }
        if ((dirtyFlags & 0x3L) != 0) {

            app.image.ImageBindingAdapter.loadImage(this.logoImage, viewModelStationStationSwitcherSelectedLogoUrl, null, viewModelStationItemVMStationKey, null, null, null, null, null);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.itemFrame, viewModelStationItemVMStationStyleMenuStationBackgroundColor);
            // The content description is set only when the build SDK level is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.itemFrame.setContentDescription(viewModelStationItemVMStationName);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on a full bind and then stays across view model
            // changes.
            this.itemFrame.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
