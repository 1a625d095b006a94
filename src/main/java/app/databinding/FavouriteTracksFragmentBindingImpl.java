/*
 * Binds a favourite tracks screen's root layout and list to a lifecycle owner and a view model.
 * setLifecycleOwner and setVm each record their change as a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and reapplies only the
 * views that depend on them. The background colour comes from the view model's style. The list
 * gets the view model's feature, tracks LiveData and listener together with the lifecycle owner.
 * No observable fields are watched, so work starts only from a setter or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.home.sections.FavouriteTracksBindings;
import app.home.sections.FavouriteTracksListener;
import app.ids.BR;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM;

import favourites.FavouriteTrack;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class FavouriteTracksFragmentBindingImpl extends FavouriteTracksFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout rootLayout;
    private final com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView recyclerView;
    // dirty flags: 0x1 owner, 0x2 vm, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Two slots are mapped: slot 0 for the root layout and slot 1 for the list.
     */
    public FavouriteTracksFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FavouriteTracksFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Once the views are taken from their slots, their tags are cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so both views are bound even if no setter is ever called.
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        synchronized(this) {
            // The owner bit alone reaches only the list call in executeBindings, because the
            // background call checks 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    @Override
    public void setVm(FavouriteTracksFragmentVM Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.lifecycle.LifecycleOwner lifecycleOwnerRead = this.lifecycleOwner;
        FavouriteTracksFragmentVM vmRead = this.vm;
        String PrimaryBackgroundColorRead = null;
        Startup.Station.Feature FeatureRead;
        MutableLiveData<List<FavouriteTrack>> TracksRead;
        FavouriteTracksListener RecyclerContentGet;

        // Mask 0x7 covers owner, vm and invalidate all, while 0x6 leaves out the owner. For
        // example, after only setLifecycleOwner the flags are 0x1. Then 0x1 & 0x6 is 0, so the
        // background keeps its colour, while setTracks runs again with the new owner.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                Styles.Style PrimaryStyleGet;
                if (vmRead != null) {
                    PrimaryStyleGet = vmRead.getStyle();
                } else {
                    PrimaryStyleGet = null;
                }
                // The colour stays null when either the view model or its style is missing, and
                // that null is still handed to the adapter.
                if (PrimaryStyleGet != null) {
                    PrimaryBackgroundColorRead = PrimaryStyleGet.getPrimaryBackgroundColor();
                }
            }
            if (vmRead != null) {
                RecyclerContentGet = vmRead.getListener();
                FeatureRead = vmRead.getFeature();
                TracksRead = vmRead.getTracks();
            } else {
                TracksRead = null;
                FeatureRead = null;
                RecyclerContentGet = null;
            }
        } else {
            TracksRead = null;
            RecyclerContentGet = null;
            FeatureRead = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, PrimaryBackgroundColorRead);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            FavouriteTracksBindings.setTracks(this.recyclerView, FeatureRead, TracksRead, lifecycleOwnerRead, RecyclerContentGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that the variable does not belong to
        // this layout.
        if (app.ids.BR.owner == variableId) {
            setLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        } else if (app.ids.BR.vm == variableId) {
            setVm((FavouriteTracksFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
