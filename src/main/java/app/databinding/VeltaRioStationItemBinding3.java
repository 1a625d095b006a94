/*
 * Binds a station tile to a VeltaRioStationItemVM. setViewModel and invalidateAll set dirty bits
 * and request a rebind. executeBindings then loads the station's selected logo, paints the tile
 * background and sets the station name as content description. The logo comes from the item view
 * model's own station, while the name, key and background colour come from its StationItemVM. A
 * single click listener on containerLayout, attached on a full rebind, calls openStation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.station.VeltaRioStationItemVM;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM;

public class VeltaRioStationItemBinding3 extends VeltaRioStationItemBinding2 implements IndexedClickListener.ClickListener {
    /**
     * Both stay null, so mapBindings locates the three views by binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: view model, bit 1: full rebind.
    private long mDirtyFlags = -1L;
    private final FrameLayout mContainer;
    /**
     * Callback id 1. onItemClick ignores the id, so any click routes to openStation.
     */
    private final View.OnClickListener mClickListener;

    public VeltaRioStationItemBinding3(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, VeltaRioStationItemBinding3.sIncludes, VeltaRioStationItemBinding3.sViewsWithIds));
    }

    private VeltaRioStationItemBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Field count 0 means no LiveData or observable is watched, and onFieldChange returns
        // false. Index 2 is the logo image, and index 1 is the container that gets the background,
        // description and click listener.
        super(bindingComponent, root, 0, (AIMImageView)bindings[2], (FrameLayout)bindings[1]);
        this.imageView.setTag((Object)null);
        this.containerLayout.setTag((Object)null);
        (this.mContainer = (FrameLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.mClickListener = (View.OnClickListener)new IndexedClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x2, so the first pass also attaches the click
        // listener.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 lies inside both the 0x3 and 0x2 masks, so everything
            // is rebound.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(final int callbackId, final View view) {
        // The model is read at click time; with none set, the click is ignored.
        final VeltaRioStationItemVM viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.openStation();
        }
    }

    @Override
    public void setViewModel(final VeltaRioStationItemVM viewModel) {
        // The model is stored before bit 0x1 is set, so the requested rebind reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final VeltaRioStationItemVM viewModel = this.mViewModel;
        String switcherSelectedLogoUrl = null;
        Integer stationKey = null;
        String s = null;
        String s2 = null;
        // Either bit re-reads everything. With a null view model, or a missing station,
        // StationItemVM or style, the matching values stay null and are passed on as null.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            Startup.Station station = null;
            StationItemVM stationItemVM = null;
            if (viewModel != null) {
                station = viewModel.getStation();
                stationItemVM = viewModel.getStationItemVM();
            }
            if (station != null) {
                switcherSelectedLogoUrl = station.getSwitcherSelectedLogoUrl();
            }
            Startup.Station station2 = null;
            Styles.Style style = null;
            if (stationItemVM != null) {
                station2 = stationItemVM.getStation();
                stationKey = stationItemVM.getStationKey();
                style = stationItemVM.getStyle();
            }
            if (station2 != null) {
                s = station2.getName();
            }
            if (style != null) {
                s2 = style.getMenuStationBackgroundColor();
            }
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // stationKey goes in as the third argument, next to the logo URL.
            ImageBindingAdapter.loadImage(this.imageView, switcherSelectedLogoUrl, null, stationKey, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.containerLayout, s2);
            // getBuildSdkInt reports the device API level, and setContentDescription exists from
            // API 4 onward, so the check passes on any device from that level up.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.containerLayout.setContentDescription((CharSequence)s);
            }
        }
        // Set only on a full rebind, since the listener is final and independent of the view
        // model.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.containerLayout.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Any other variable id returns false as unhandled.
        if (BR.viewModel == variableId) {
            this.setViewModel((VeltaRioStationItemVM) variable);
            return true;
        }
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
