/*
 * Binds a station list item to a StationListItemVM. The station's selected-state logo URL is
 * loaded into the logo view, the style's primary background color is applied to the root frame,
 * and the station name becomes the container's content description. The binding observes nothing:
 * setViewModel sets bit 0x1, invalidateAll sets 0x2, and executeBindings reads the nested
 * StationItemVM only when one of those bits is set. Clicks on the container go through a single
 * IndexedClickListener to onStationClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationItemVM;
import com.renvolia.templateapp.viewmodel.adapter.stations.StationListItemVM;
import app.ids.BR;
import app.image.ImageBindingAdapter;

public class StationListItemBinding2 extends StationListItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final AIMAspectRatioFrameLayout mboundView0;
    private final View.OnClickListener mCallback2;

    public StationListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the root aspect-ratio frame, 1 the container and 2 the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StationListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no LiveData is registered and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.logo.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (AIMAspectRatioFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is returned to onItemClick, which does not check it.
        mCallback2 = new IndexedClickListener(this, 1);
        invalidateAll();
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
                // This is an assignment, not an OR, which is enough because 0x2 falls inside the
                // 0x3 mask that drives every view-model update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(StationListItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings rather than running it here, so several calls
        // before the next frame collapse into one pass.
        super.requestRebind();
    }

    // dirty bits: 0x1 view model set, 0x2 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that changes made during this pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationListItemVM vm = mViewModel;
        // Mask 0x3 means either a new view model or a full rebind recomputes all values and pushes
        // them to the views.
        long vmFlags = dirtyFlags & 0x3L;
        java.lang.String vmItemVMStylePrimaryBackgroundColor = null;
        java.lang.String vmItemVMStationName;
        java.lang.Integer vmItemVMStationKey;
        java.lang.String vmItemVMStationSwitcherSelectedLogoUrl;

        if (vmFlags != 0) {
            StationItemVM vmItemVM;
            // A null view model or item leaves the URL, name and key null, and all three are still
            // passed to the views below.
            if (vm != null) {
                // read viewModel.itemVM
                vmItemVM = vm.getItemVM();
            } else {
                vmItemVM = null;
            }
            Startup.Station vmItemVMStation;
            Styles.Style vmItemVMStyle;
            if (vmItemVM != null) {
                vmItemVMStation = vmItemVM.getStation();
                // The station key is read from the item, not from the station, so it can be
                // non-null even when the station is null.
                vmItemVMStationKey = vmItemVM.getStationKey();
                vmItemVMStyle = vmItemVM.getStyle();
            } else {
                vmItemVMStyle = null;
                vmItemVMStation = null;
                vmItemVMStationKey = null;
            }
            if (vmItemVMStation != null) {
                vmItemVMStationSwitcherSelectedLogoUrl = vmItemVMStation.getSwitcherSelectedLogoUrl();
                vmItemVMStationName = vmItemVMStation.getName();
            } else {
                vmItemVMStationName = null;
                vmItemVMStationSwitcherSelectedLogoUrl = null;
            }
            // When the style is null, the color keeps its initial null, and that null is then
            // passed to setBackgroundColor.
            if (vmItemVMStyle != null) {
                vmItemVMStylePrimaryBackgroundColor = vmItemVMStyle.getPrimaryBackgroundColor();
            }
        } else {
            vmItemVMStationName = null;
            vmItemVMStationSwitcherSelectedLogoUrl = null;
            vmItemVMStationKey = null;
        }

        if (vmFlags != 0) {
            ImageBindingAdapter.loadImage(this.logo, vmItemVMStationSwitcherSelectedLogoUrl, null, vmItemVMStationKey, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, vmItemVMStylePrimaryBackgroundColor);
            // getBuildSdkInt reports the running platform level, and the content description is
            // set only on level 4 or later.
            if (getBuildSdkInt() >= 4) {
                this.container.setContentDescription(vmItemVMStationName);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(mCallback2);
            // The listener and the square aspect ratio never change, so they are set only on a
            // full rebind.
            this.mboundView0.setAspectRatio(1f);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        StationListItemVM vm = mViewModel;

        // A click that arrives with no view model set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.onStationClick();
        }
    }
    /**
     * This initializer runs before the constructor body, where invalidateAll replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // makes the cast throw.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((StationListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
