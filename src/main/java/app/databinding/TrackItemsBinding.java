package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.NowPlaying;
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.tracks.TracksFragmentVM;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import app.home.sections.NoticeListener;
import recycler.TrackItemsBinder;
import app.ids.BR;

/**
 * DataBinder for the track items display
 */

public class TrackItemsBinding extends TracksFragmentBinding {

    /**
     * Dirty bits: 0 the lifecycle owner, 1 the view model, 2 a full invalidation. No layouts are
     * included and no views are mapped by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIncludes = null;
    private final LinearLayout rootLayout;
    private final TrackItemsRecyclerView trackItemsList;
    // The long containing each element of the composite UI state
    // set bit on index represents a specific state of the UI element
    private long dirtyFlags = -1L;

    /**
     * Creates the bindings for the specified View
     *
     * @param bindingComponent The binding component to bind fields/methods/callbacks when the bindings change
     * @param root             The root view to bind
     */
    public TrackItemsBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 rootLayout, 1 trackItemsList.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseIncludes));
    }

    private TrackItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, and the parent gets no views, so both are held here.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        trackItemsList = (TrackItemsRecyclerView) bindings[1];
        trackItemsList.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-invalidation bit and schedules the first pass.
        invalidateAll();
    }

    /**
     * Tells the UI element to run all bindings
     */
    @Override
    protected void executeBindings() {
        // define the state to be rendered
        long dirtyFlags;
        // lock and retrieve the values of dirtyFlags
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during the pass schedule
            // another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LifecycleOwner lifecycleOwner = this.owner;
        TracksFragmentVM viewModel = this.viewModel;
        // Mask 7 covers owner, view model and invalidation, because the list binder takes values
        // from all of them.
        long trackFlags = 7L & dirtyFlags;
        // the UI colour for the rootLayout
        String UIRootColor = null;
        // the listener handed to the track list
        NoticeListener trackItemNotifications;
        // the Now Playing track items to display
        MutableLiveData<List<NowPlaying>> currentTrackItems;
        // the feature for the track items
        Startup.Station.Feature trackItemsFeature;
        if (trackFlags != 0L) {
            // Mask 6 leaves out the owner bit, so a new owner does not re-read the background
            // colour.
            if ((dirtyFlags & 6L) != 0L) {
                Styles.Style style;
                if (viewModel != null) {
                    style = viewModel.getStyle();
                } else {
                    style = null;
                }
                if (style != null) {
                    UIRootColor = style.getPrimaryBackgroundColor();
                } else {
                    UIRootColor = null;
                }
            } else {
                UIRootColor = null;
            }
            if (viewModel != null) {
                trackItemsFeature = viewModel.getFeature();
                trackItemNotifications = viewModel.getListener();
                // The LiveData itself is passed on with the owner. This binding registers no
                // observer on it, so its emissions never mark this binding dirty.
                currentTrackItems = viewModel.getNowPlayingList();
            } else {
                trackItemsFeature = null;
                trackItemNotifications = null;
                currentTrackItems = null;
            }
        } else {
            trackItemsFeature = null;
            currentTrackItems = null;
            trackItemNotifications = null;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // Set the background colour of the rootLayout
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, UIRootColor);
        }
        if (trackFlags != 0L) {
            // Runs on an owner change too, so the binder always receives the current owner.
            TrackItemsBinder.bindTrackItems(this.trackItemsList, trackItemsFeature, currentTrackItems, lifecycleOwner, trackItemNotifications);
        }
    }


    /**
     * Checks if the bindings are pending
     *
     * @return {@code true} if bindings are pending execution
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all the bindings
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies in masks 7 and 6, so both the colour and the list are rebound.
            dirtyFlags = 0x1L << 2;
        }
        requestRebind();
    }

    /**
     * Listens for changes in state
     *
     * @param localFieldId Id of the field to allow lookups
     * @param observable   Observable of state changes
     * @param fieldId      Id of the changed property
     * @return {@code true} if the state change was processed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is observed, so every field change is reported as not handled.
        return false;
    }

    /**
     * Sets the LifecycleOwner used by this UI element's bindings
     *
     * @param owner The LifecycleOwner
     */
    @Override
    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
        synchronized (this) {
            // Bit 0 reaches only the list binding, not the background colour.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    /**
     * Sets the ViewModel who drives this UI element
     *
     * @param viewModel The ViewModel to store
     */
    @Override
    public void setViewModel(TracksFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 refreshes both the background colour and the list.
            dirtyFlags |= 0x1L << 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type fails the cast.
        if (app.ids.BR.owner == variableId) {
            setOwner((LifecycleOwner) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((TracksFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
