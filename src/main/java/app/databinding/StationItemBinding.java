/*
 * Binds one station tile to a VeltaRioStationItemVM. The logo comes from the station's
 * switcher-selected logo URL, with the nested StationItemVM's station key as the other image
 * input. The tile background comes from that nested VM's style, and the tile's content description
 * from its station's name. Nothing is observed, so the mask holds just two bits: 0x1 for a new
 * view model and 0x2 for full invalidation. A click on the container calls openStation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM;

import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.ids.BR;

public class StationItemBinding extends VeltaRioStationItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIncludes = null;
    private final FrameLayout rootFrame;
    // The long containing each element of the composite UI state
    // set bit on index represents a specific state of the UI element
    private long dirtyFlags = -1L;

    private final View.OnClickListener clickListener;

    public StationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root frame, 1 the container and 2 the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIncludes));
    }

    private StationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, so onFieldChange never has a change to record.
        super(bindingComponent, root, 0, (AIMImageView) bindings[2], (FrameLayout) bindings[1]);
        logo.setTag(null);
        container.setTag(null);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // rebind dirty flags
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
            // 0x2 is the only bit that attaches the click listener. Both bits fall inside mask 3,
            // which updates the logo, background colour and description.
            dirtyFlags = 0x1L << 1;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {

        // Clicks do nothing until a view model is set.
        VeltaRioStationItemVM vm = mViewModel;
        boolean execute = vm != null;
        if (execute) {
            vm.openStation();
        }
    }

    @Override
    public void setViewModel(VeltaRioStationItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        VeltaRioStationItemVM vm;
        // Starts as null because it is assigned only when a style is present.
        String styleMenuStationBackgroundColor = null;
        String stationName;
        String feedThumbnail;
        Integer stationItemIcon;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        vm = this.mViewModel;
        long itemFlags = dirtyFlags & 3L;
        if (itemFlags != 0L) {
            Startup.Station station;
            StationItemVM localStationItemVM;
            if (vm != null) {
                station = vm.getStation();
                localStationItemVM = vm.getStationItemVM();
            } else {
                localStationItemVM = null;
                station = null;
            }

            // The logo URL comes from the outer view model's station, while the name and key come
            // from the nested StationItemVM's station; either can be null on its own.
            feedThumbnail = station != null ? station.getSwitcherSelectedLogoUrl() : null;

            Startup.Station station0;
            Styles.Style localStyle;
            if (localStationItemVM != null) {
                station0 = localStationItemVM.getStation();
                stationItemIcon = localStationItemVM.getStationKey();
                localStyle = localStationItemVM.getStyle();
            } else {
                localStyle = null;
                station0 = null;
                stationItemIcon = null;
            }

            stationName = station0 != null ? station0.getName() : null;
            if (localStyle != null) {
                styleMenuStationBackgroundColor = localStyle.getMenuStationBackgroundColor();
            }
        } else {
            stationName = null;
            feedThumbnail = null;
            stationItemIcon = null;
        }
        if (itemFlags != 0L) {
            ImageBindingAdapter.loadImage(this.logo, feedThumbnail, null, stationItemIcon, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.container, styleMenuStationBackgroundColor);

            // setContentDescription is guarded for API 4, and a null name clears the description.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.container.setContentDescription(stationName);
            }
        }
        if ((dirtyFlags & (0x1L << 1)) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioStationItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
