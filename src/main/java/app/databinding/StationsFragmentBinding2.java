/*
 * Binds a stations list screen to a StationsFragmentVM and a lifecycle owner. Each setter sets a
 * dirty bit and requests a rebind, and executeBindings clears the bits. It then colours the
 * container from the view model's style and hands the stations list, owner and listener to the
 * recycler binding. No LiveData is observed, so only the setters and invalidateAll cause a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.view.view.StationsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.stations.StationsFragmentVM;

public class StationsFragmentBinding2 extends StationsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No views are found by ID: mapBindings locates the container and the recycler by their
     * binding tags, filling a two-slot array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    private final StationsRecyclerView stationsRecycler;
    // state: 0x1 lifecycleOwner, 0x2 viewModel, 0x4 everything
    private long dirtyFlags = -1L;

    public StationsFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }

    private StationsFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Zero local observable fields, matching onFieldChange, which always reports no change.
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.stationsRecycler = (StationsRecyclerView) bindings[1];
        this.stationsRecycler.setTag(null);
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
            // 0x4 stands for everything and lies in both masks used below, 0x6 and 0x7.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Stores the owner without calling setLifecycleOwner on the base; executeBindings only
        // hands it to bindStations. Bit 0x1 is in 0x7 but not in 0x6, so a new owner rebinds the
        // stations but leaves the background colour alone.
        this.mLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.ids.BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StationsFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in both masks, so a new view model refreshes the background and the
            // stations list.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        app.home.sections.StationsListener viewModelStationsListener = null;
        com.renvolia.templateapp.core.styles.Styles.Style viewModelStyle = null;
        java.lang.String stylePrimaryBackgroundColor = null;
        com.renvolia.templateapp.viewmodel.fragment.stations.StationsFragmentVM viewModel = this.mViewModel;
        java.util.List<com.renvolia.templateapp.core.startup.Startup.Station> viewModelStations = null;

        // Any bit is set. The style is read only under 0x6, while the stations and listener are
        // re-read on every pass because the 0x7 section always needs them.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Style
                    viewModelStyle = viewModel.getStyle();
                }


                // A null view model or style leaves the colour null, and it is passed on as is.
                if (viewModelStyle != null) {
                    // read viewModel.Style.PrimaryBackgroundColor
                    stylePrimaryBackgroundColor = viewModelStyle.getPrimaryBackgroundColor();
                }
            }

            if (viewModel != null) {
                // read viewModel.Stations
                viewModelStations = viewModel.getStations();
                // read app.home.sections.StationsListener
                viewModelStationsListener = viewModel.getStationListener();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.container, stylePrimaryBackgroundColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.home.sections.StationsBindings.bindStations(this.stationsRecycler, viewModelStations, lifecycleOwner, viewModelStationsListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // viewModel is the only settable variable; any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((StationsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
