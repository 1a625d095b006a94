/*
 * Binds a fragment layout to a Home2FragmentVM. It maps the inflated view tree into fields,
 * including an included hero layout. On each rebind it pushes view model colors, the feature list
 * and a play-state-driven button visibility into those views. Setters and change callbacks only
 * record bits in mDirtyFlags under a lock and request a rebind; executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. The player view model's
 * playing LiveData is observed as local field 0 and the hero binding as field 1, so their changes
 * come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.renvolia.templateapp.viewmodel.fragment.home2.Home2FragmentVM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;
import app.settings.model.ColorCode;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.home.sections.VeltaRioBinder;
import app.sleeptimer.SleepTimerViewModel;
import observable.ObservableValue;
import app.ui.bindings.FloatingButtonBindings;

import java.util.List;

public class HomeTwoFragmentBinding extends Home2FragmentBinding implements IndexedClickListener.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final AppBarLayout mboundView1;
    @NonNull
    private final CollapsingToolbarLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Click handler for the floating button, built once in the constructor and attached only when
     * the full-invalidate bit is set.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Pending-change bits: 1 the observed playing LiveData, 2 the hero binding, 4 the lifecycle
     * owner, 8 the view model, 16 everything. Bits 32 and 64 are only set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Eight binding slots; slot 2, the collapsing toolbar, hosts the included
        // home_two_hero_layout, whose binding lands in slot 5.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[]{"home_two_hero_layout"}, new int[]{5}, new int[]{LayoutIds.homeTwoHeroLayout});
        sViewsWithIds = new SparseIntArray();
        // Views located by id instead of by binding tag: the coordinator layout goes to slot 6 and
        // the toolbar to slot 7, matching the casts in the private constructor.
        sViewsWithIds.put(ViewIds.coordinatorLayout, 6);
        sViewsWithIds.put(ViewIds.toolbar, 7);
    }

    public HomeTwoFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the eight-slot array from the include
        // and id tables; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeTwoFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the count of observable local fields, matching ids 0 and 1 in onFieldChange;
        // each slot cast must match the super constructor's parameter order.
        super(bindingComponent, root, 2, (AIMFloatingActionButton) bindings[4], (CoordinatorLayout) bindings[6], (HomeHeroBinding) bindings[5], (VeltaRioRecyclerView) bindings[3], (Toolbar) bindings[7]);
        // -1 sets every bit, but invalidateAll at the end replaces it with 16 before any binding
        // runs.
        this.mDirtyFlags = -1;
        // Clears the view tags that mapBindings used to locate these views.
        this.fab.setTag(null);
        // Registers the included hero binding as a child of this binding.
        setContainedBinding(this.toolbarInclude);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CollapsingToolbarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.veltaRio.setTag(null);
        setRootTag(root);
        // Built with this binding and index 1; onItemClick ignores the index, so every click
        // reaches the same handler.
        this.mCallback6 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Setting only bit 16 refreshes every view, because each mask tested in executeBindings
     * contains 16. The included hero binding is invalidated as well, and the rebind is requested
     * after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included hero binding also counts as pending here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches observer callbacks by the local field id given at registration: 0 is the LiveData
     * registered in executeBindings, 1 the hero binding. Returning true tells the base class a
     * rebind is needed; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeHeroBinding((HomeHeroBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        // Only whole-object BR.all notifications set bit 1; any other field id leaves the flags
        // unchanged.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeroBinding(HomeHeroBinding HeroBinding, int fieldId) {
        // Bit 2 is in no mask tested by executeBindings, so a hero change leads only to the final
        // executeBindingsOn call for the included layout.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Hands the owner to the base class and to the included binding, then stores it through
     * setOwner so that bit 4 triggers the owner-dependent bindings.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        setOwner(lifecycleOwner);
    }

    /**
     * Bit 4 is in masks 20 and 28, so a new owner rebinds the included layout's owner and the
     * list, but not colors or button visibility.
     */
    @Override
    public void setOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    /**
     * Bit 8 is in every data mask except 20, so a new view model refreshes list, colors, hero view
     * model and button visibility, but not the included binding's owner.
     */
    @Override
    public void setViewModel(@Nullable Home2FragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Reads the view model for every dirty flag bit and pushes the values into the views.
    @Override
    protected void executeBindings() {
        int fabVisibility = 0;
        long dirtyFlags = 0;

        // Copying and clearing under the lock keeps any bit set while this pass runs for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        Home2FragmentVM viewModel = this.viewModel;
        ObservableValue<List<Startup.Station.Feature>> mutableLiveData = null;
        Boolean playing = null;
        String backgroundTint = null;
        HomeHeroVM HeroVM = null;
        String backgroundColor = null;
        ColorCode primaryColor = null;
        Home2FragmentVM.ListenerImpl ListenerImpl = null;
        SleepTimerViewModel playerViewModel = null;
        // 29 combines 16, 8, 4 and 1, so bit 2 alone skips all view model reads.
        if ((dirtyFlags & 29) != 0) {
            // Features and listener are read only for bits 16, 8 or 4 and only with a non-null
            // view model, because they feed the list binding, which also depends on the owner.
            if (!((dirtyFlags & 28) == 0 || viewModel == null)) {
                mutableLiveData = viewModel.getFeatures();
                ListenerImpl = viewModel.getListener();
            }
            if ((dirtyFlags & 24) != 0) {
                if (viewModel != null) {
                    primaryColor = viewModel.getPrimaryColor();
                    HeroVM = viewModel.getHeroViewModel();
                    backgroundColor = viewModel.getBackgroundColor();
                }
            }
            // 25 includes the playing bit. For example, dirty 1 passes this test but fails 28 and
            // 24, so only the player view model is re-read and only the button visibility is
            // applied.
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    playerViewModel = viewModel.getPlayerViewModel();
                }
                LiveData<Boolean> playingObserve = playerViewModel != null ? playerViewModel.getPlaying() : null;
                // Registering as local field 0 makes later changes of this LiveData call
                // onFieldChange with id 0 and set bit 1.
                updateLiveDataRegistration(0, playingObserve);
                playing = playingObserve != null ? (Boolean) playingObserve.getValue() : null;
                // safeUnbox turns null into false, so a missing player view model or an unset
                // playing value hides the button.
                boolean playingJavaLangBooleanViewModelGetPlaying1 = ViewDataBinding.safeUnbox(playing);
                // Bits 64 and 32 record which side of the visibility condition was taken.
                if ((dirtyFlags & 25) != 0) {
                    if (playingJavaLangBooleanViewModelGetPlaying1) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // 8 is View.GONE; otherwise fabVisibility keeps its initial 0, View.VISIBLE.
                if (!playingJavaLangBooleanViewModelGetPlaying1) {
                    fabVisibility = 8;
                }
            }
        }
        // The click listener and the image tint do not depend on data, so they are set only on a
        // full invalidate such as the first bind.
        if ((dirtyFlags & 16) != 0) {
            this.fab.setOnClickListener(this.mCallback6);
            FloatingButtonBindings.setImageTint(this.fab, -1);
        }
        if ((dirtyFlags & 25) != 0) {
            this.fab.setVisibility(fabVisibility);
        }
        // A null primaryColor leaves backgroundTint null, and that null is still passed to the
        // adapter.
        if ((dirtyFlags & 24) != 0) {
            if (primaryColor != null) {
                backgroundTint = primaryColor.getColor();
            }
            FloatingButtonBindings.setBackgroundTintFromString(this.fab, backgroundTint);
            // The hero view model set here is bound in this same pass by the executeBindingsOn
            // call at the end.
            this.toolbarInclude.setViewModel(HeroVM);
            ColorBindingAdapters.setBackgroundColor(this.mboundView0, backgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.mboundView1, backgroundColor);
        }
        // 20 is the owner or full-invalidate bit; a view model change alone does not rebind the
        // included layout's owner.
        if ((dirtyFlags & 20) != 0) {
            this.toolbarInclude.bindLifecycleOwner(lifecycleOwner);
        }
        if ((dirtyFlags & 28) != 0) {
            // With a null view model, the features and listener passed here are null while the
            // owner is passed as held.
            VeltaRioBinder.bindVeltaRio(this.veltaRio, mutableLiveData, lifecycleOwner, ListenerImpl);
        }
        executeBindingsOn(this.toolbarInclude);
    }

    /**
     * Ignores both the index and the view; a click with no view model set does nothing.
     */
    @Override
    public final void onItemClick(int positionIndex, View _view) {
        Home2FragmentVM viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openSleepTimer();
        }
    }

    /**
     * Only BR.viewModel is accepted; any other id, including the lifecycle owner, returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((Home2FragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
