/*
 * Binds one station item's view model to an image view that loads the station logo and to a
 * FrameLayout whose background, content description and click listener are set. Nothing is
 * observed, so only setViewModel and invalidateAll mark mDirtyFlags. executeBindings then
 * recomputes every value from the view model in one block. Clicks on the content layout go to the
 * view model's openStation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class VeltaRioStationItemBindingImpl extends VeltaRioStationItemBinding4 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout clickContainer;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener callback;

    public VeltaRioStationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the click container, 1 the content layout and 2 the
        // image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VeltaRioStationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields: the binding reads only plain getters, and onFieldChange
        // below has no cases.
        super(bindingComponent, root, 0
            , (AIMImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.thumbnailImage.setTag(null);
        this.contentLayout.setTag(null);
        this.clickContainer = (android.widget.FrameLayout) bindings[0];
        this.clickContainer.setTag(null);
        setRootTag(root);
        // Created once with this binding as its ClickListener and source id 1; onItemClick ignores
        // the id.
        callback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing can arrive here, so it always returns false.
        switch (localFieldId) {
        }
        return false;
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
    public void invalidateAll() {
        synchronized(this) {
            // Flag 0x2 alone falls in mask 0x3 and in the listener check, so a full pass rebinds
            // everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VeltaRioStationItemVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        VeltaRioStationItemVM viewModel = mViewModel;
        // Mask 0x3 means either a new view model or a full pass; both need the same values, so one
        // block computes them all.
        long bindFlags = dirtyFlags & 0x3L;
        String menuStationBackgroundColor = null;
        String stationName;
        String switcherSelectedLogoUrl;
        Integer placeholder;

        if (bindFlags != 0) {
            Startup.Station station;
            StationItemVM stationItem;
            if (viewModel != null) {
                // The logo comes from the view model's own station, while the name, style and
                // placeholder come from the station item's station; the two are read separately.
                station = viewModel.getStation();
                stationItem = viewModel.getStationItemVM();
            } else {
                stationItem = null;
                station = null;
            }
            switcherSelectedLogoUrl = station != null ? station.getSwitcherSelectedLogoUrl() : null;
            Startup.Station itemStation;
            Styles.Style style;
            if (stationItem != null) {
                itemStation = stationItem.getStation();
                // The station key is used as the placeholder argument to loadImage.
                placeholder = stationItem.getStationKey();
                style = stationItem.getStyle();
            } else {
                style = null;
                itemStation = null;
                placeholder = null;
            }
            stationName = itemStation != null ? itemStation.getName() : null;
            // The colour is left null when there is no style, since menuStationBackgroundColor
            // starts as null.
            if (style != null) {
                menuStationBackgroundColor = style.getMenuStationBackgroundColor();
            }
        } else {
            stationName = null;
            switcherSelectedLogoUrl = null;
            placeholder = null;
        }

        if (bindFlags != 0) {
            ImageBindingAdapter.loadImage(this.thumbnailImage, switcherSelectedLogoUrl, null, placeholder, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.contentLayout, menuStationBackgroundColor);
            // setContentDescription exists from API level 4, so builds below that skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.contentLayout.setContentDescription(stationName);
            }
        }
        // The listener does not depend on the view model, so it is attached only on a full pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.contentLayout.setOnClickListener(this.callback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // Reads the current view model at click time; with none set, the click is ignored.
        VeltaRioStationItemVM viewModel = mViewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.openStation();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioStationItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
