/*
 * Binds a hero view model to a frame holding a ViewPager2 of hero slides. The view model and
 * lifecycle owner setters set bits in a shared dirty mask and request a rebind. executeBindings
 * later takes and clears that mask under the object lock. If any bit is set, it hands the slides,
 * action callbacks and owner to HeroPagerBindings in one call. No LiveData is observed directly,
 * so field changes never cause a rebind here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.home.sections.HeroPagerBindings;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;
import observable.ObservableValue;
import app.ids.BR;

import java.util.List;

public class HomeHeroBinding2 extends HomeHeroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits: 0x1 lifecycle owner, 0x2 view model, 0x4 full invalidation. Starting at -1 sets
     * every bit, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public HomeHeroBinding2(@Nullable DataBindingComponent binderComponent, @NonNull View root) {
        // Maps two views with no included layouts and no id-only views; index 0 is the root frame
        // and index 1 is the pager.
        this(binderComponent, root, ViewDataBinding.mapBindings(binderComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HomeHeroBinding2(DataBindingComponent binderComponent, View root, Object[] bindings) {
        // Zero local observable slots are reserved, which is why onFieldChange can always return
        // false.
        super(binderComponent, root, 0
                , (FrameLayout) bindings[0]
                , (ViewPager2) bindings[1]
        );
        // Clears the tags that were used to locate these views during mapping.
        this.frameLayout.setTag(null);
        this.heroPager.setTag(null);
        setRootTag(root);
        // Invalidate all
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
            // Overwrites the mask rather than ORing into it; 0x4 alone still satisfies the 0x7
            // mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int variableKey, Object observedLiveData, int observableKeyId) {
        return false;
    }

    @Override
    public void bindLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HomeHeroVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so a setter called while binding runs sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Build code
        LifecycleOwner owner = mLifecycleOwner;
        HomeHeroVM vm = mViewModel;
        // 0x7 covers all three bits. For example, if only the owner changes (0x1), the pager is
        // still rebound with the current slides and the new owner.
        long slidesFlags = dirtyFlags & 0x7L;
        ObservableValue<List<Startup.Station.Feature.HeroSlide>> slides = null;
        HomeHeroVM.HeroActions actionCallback;

        // With a null view model, null slides and a null callback are still passed to the adapter
        // rather than skipping the call.
        if (slidesFlags != 0 && vm != null) {
            slides = vm.getHeroSlides();
            actionCallback = vm.getActions();
        } else {
            actionCallback = null;
        }

        if (slidesFlags != 0) {
            HeroPagerBindings.bindHeroSlides(this.heroPager, slides
                    , actionCallback
                    , owner);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the view model is settable by id; the lifecycle owner goes through
        // bindLifecycleOwner, so any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((HomeHeroVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
