/*
 * Binds the home fragment: the floating add button, background colors, an included hero header and
 * the feature list are driven by the fragment view model, its sleep timer and the lifecycle owner.
 * Each input sets its own dirty bit: 0x1 the sleep timer's playing LiveData, 0x2 the included hero
 * binding, 0x4 the lifecycle owner, 0x8 the view model and 0x10 full invalidation. executeBindings
 * applies only the groups whose mask intersects the bits taken under the lock, then runs the hero
 * binding through executeBindingsOn. A tap on the add button reaches onItemClick, which opens the
 * sleep timer on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMFloatingActionButton;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;
import app.ui.bindings.FloatingButtonBindings;
import app.callback.IndexedClickListener;
import observable.ObservableValue;
import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.home.sections.VeltaRioBinder;
import app.settings.model.ColorCode;
import app.sleeptimer.SleepTimerViewModel;

import java.util.List;

public class HomeFragmentBinding2 extends HomeFragmentBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight views in total; the view at index 2 includes the hero layout, whose binding is
        // placed at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[]{"home_hero_layout"}, new int[]{5}, new int[]{LayoutIds.home_hero_layout});
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no bound expressions, so they are located by id and stored
        // at indices 6 and 7.
        sViewsWithIds.put(ViewIds.coordinatorLayout, 6);
        sViewsWithIds.put(ViewIds.toolbar, 7);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout mContentLayout;

    private final AppBarLayout mAppBar;

    private final CollapsingToolbarLayout mCollapsingToolbar;

    private final View.OnClickListener mCallback;

    public HomeFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Marks 0x2, which no mask in executeBindings tests; the rebind this triggers reaches the hero
     * through executeBindingsOn at the end.
     */
    private boolean onChangeHomeHero(HomeHeroBinding3 HomeHero, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the playing LiveData registered in executeBindings. A new value marks 0x1,
     * which among the write groups matches only the add button's visibility.
     */
    private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<Boolean> LoadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Also reports pending work in the included hero binding, so a change there alone keeps
        // this binding pending.
        return appBarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask executeBindings tests, so a full invalidation redoes all
            // groups, including the one-time click listener and tint.
            mDirtyFlags = 0x10L;
        }
        // The hero binding is invalidated as well, so both rebind from scratch.
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the playing LiveData and slot 1 the hero binding; any other slot reports
            // no change.
            return onChangeLoadingState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeHomeHero((HomeHeroBinding3) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner goes to the base class and the hero binding first, then is stored through
        // bindLifecycleOwner. That marks 0x4, so the next pass hands it to the hero (0x14) and to
        // the feature list (0x1c).
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
        bindLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onItemClick(int position, @SuppressWarnings("unused") View view) {
        HomeFragmentVM vm = this.vm;
        // Position and view are ignored; with no view model the tap does nothing.
        boolean vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.openSleepTimer();
        }
    }

    @Override
    public void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setVm(HomeFragmentVM vm) {
        // Marks 0x8, which matches the visibility, color, hero and feature-list groups but not the
        // one-time setup or the lifecycle-only group.
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        HomeFragmentVM vm = this.vm;
        // Set when the lifecycle owner, the view model or everything changed; only then are the
        // stations and the item click listener read.
        long veltaRioFlags = dirtyFlags & 0x1cL;
        // 0 is View.VISIBLE; it becomes GONE below when the timer is not playing.
        int addButtonVisibility = 0;
        Boolean playingFallback = null;
        androidx.lifecycle.MutableLiveData<List<Startup.Station.Feature>> vmFeatures;
        HomeFragmentVM.HomeItemClickListener vmItemClickListener;
        String vmColorCodeColor;
        HomeHeroVM vmHeroViewModel;
        String vmBackgroundColor;

        // 0x1d leaves out only the hero bit 0x2, so any other change collects values here. Values
        // a group does not need stay null and are never written, because each write below checks
        // its own mask.
        if ((dirtyFlags & 0x1dL) != 0) {
            if (veltaRioFlags != 0 && vm != null) {
                vmFeatures = vm.getStations();
                vmItemClickListener = vm.getItemClickListener();
            } else {
                vmFeatures = null;
                vmItemClickListener = null;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                ColorCode vmColorCode;
                if (vm != null) {
                    vmColorCode = vm.getPrimaryColor();
                    vmHeroViewModel = vm.getHeroVM();
                    vmBackgroundColor = vm.getBackgroundColor();
                } else {
                    vmColorCode = null;
                    vmHeroViewModel = null;
                    vmBackgroundColor = null;
                }
                vmColorCodeColor = vmColorCode != null ? vmColorCode.getColor() : null;
            } else {
                vmColorCodeColor = null;
                vmHeroViewModel = null;
                vmBackgroundColor = null;
            }
            // Example: setVm marks 0x8, 0x19 matches, and the sleep timer is fetched again and its
            // playing LiveData re-registered.
            long visibilityFlags = dirtyFlags & 0x19L;
            if (visibilityFlags != 0) {
                SleepTimerViewModel vmSleepTimerViewModel;
                if (vm != null) {
                    vmSleepTimerViewModel = vm.getSleepTimerVM();
                } else {
                    vmSleepTimerViewModel = null;
                }
                LiveData vmSleepTimerViewModelPlaying;
                if (vmSleepTimerViewModel != null) {
                    vmSleepTimerViewModelPlaying = vmSleepTimerViewModel.getPlaying();
                } else {
                    vmSleepTimerViewModelPlaying = null;
                }
                // Re-registering slot 0 ties change notifications to the current sleep timer's
                // playing LiveData, so onChangeLoadingState follows whichever timer the view model
                // now returns.
                updateLiveDataRegistration(0, vmSleepTimerViewModelPlaying);
                // A missing LiveData or a null value unboxes to false, so the button stays hidden
                // until playing is true.
                boolean playing = ViewDataBinding.safeUnbox(vmSleepTimerViewModelPlaying != null ? (Boolean) vmSleepTimerViewModelPlaying.getValue() : playingFallback);
                if (visibilityFlags != 0) {
                    dirtyFlags |= playing ? 0x40L : 0x20L;
                }
                if (!playing) {
                    addButtonVisibility = View.GONE;
                }
            }
        } else {
            vmColorCodeColor = null;
            vmHeroViewModel = null;
            vmBackgroundColor = null;
            vmFeatures = null;
            vmItemClickListener = null;
        }
        // One-time setup: the listener and the tint of -1 are applied only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.addButton.setOnClickListener(mCallback);
            FloatingButtonBindings.setImageTint(this.addButton, -1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.addButton.setVisibility(addButtonVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            FloatingButtonBindings.setBackgroundTintFromString(this.addButton, vmColorCodeColor);
            // The hero binding receives its view model here, before executeBindingsOn below runs
            // that binding's pending work.
            this.appBarBinding.setHeroViewModel(vmHeroViewModel);
            ColorBindingAdapters.setBackgroundColor(this.mContentLayout, vmBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.mAppBar, vmBackgroundColor);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.appBarBinding.bindLifecycleOwner(lifecycleOwner);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs on lifecycle owner or view model changes, so the list gets the current stations
            // and owner together; nulls are passed when no view model is set.
            VeltaRioBinder.bindVeltaRio(this.veltaRio, vmFeatures, lifecycleOwner, vmItemClickListener);
        }
        // Runs on every pass, even when no bit matched, so pending changes in the included hero
        // binding are applied as part of this binding's pass.
        ViewDataBinding.executeBindingsOn(appBarBinding);
    }

    private HomeFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots, for the playing LiveData and the hero binding; the casts
        // follow the index layout set by the include and id tables.
        super(bindingComponent, root, 2
            , (AIMFloatingActionButton) bindings[4]
            , (CoordinatorLayout) bindings[6]
            , (HomeHeroBinding3) bindings[5]
            , (VeltaRioRecyclerView) bindings[3]
            , (Toolbar) bindings[7]
            );
        this.addButton.setTag(null);
        // Makes this binding the hero binding's container, so the hero is flushed as part of this
        // binding's passes.
        setContainedBinding(this.appBarBinding);
        this.mContentLayout = (LinearLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mAppBar = (AppBarLayout) bindings[1];
        this.mAppBar.setTag(null);
        this.mCollapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.mCollapsingToolbar.setTag(null);
        this.veltaRio.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, marked 0x10, attaches it to the add
        // button.
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted; the lifecycle owner comes in through setLifecycleOwner instead.
        if (app.ids.BR.vm == variableId) {
            setVm((HomeFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
