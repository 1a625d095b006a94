/*
 * Binds a Default2VM to a hero card made of a background image, a logo image, an aspect-ratio
 * frame and a horizontal options view. Setting the view model, or a change in the observed
 * option-buttons LiveData, sets bits in a dirty mask under the object lock. executeBindings
 * consumes that mask and re-registers the LiveData in observer slot 0. It then pushes only the
 * groups whose bits are set: the image and options view model on view-model changes, the fixed
 * aspect ratio on full invalidation, and the button set on any change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.home.sections.HeroBindingAdapters;
import app.home.sections.OptionButtonSet;
import app.image.ImageBindingAdapter;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;
import app.ids.BR;
import app.ids.ViewIds;

public class HomeHeroOptionsBinding extends Default2HeroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The logo view is found by its id rather than by a binding tag and lands at index 3 of
        // the four mapped views. It has no bound expressions, so its tag is not cleared below.
        sViewsWithIds.put(ViewIds.logoImage, 3);
    }

    /**
     * Dirty bits: 0x1 option-buttons LiveData, 0x2 view model, 0x4 full invalidation; -1 marks
     * everything dirty until the first pass.
     */
    private long mDirtyFlags = -1L;

    public HomeHeroOptionsBinding(@Nullable DataBindingComponent binderComponent, @NonNull View root) {
        this(binderComponent, root, ViewDataBinding.mapBindings(binderComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeHeroOptionsBinding(DataBindingComponent binderComponent, View root, Object[] bindings) {
        // One local observable slot, index 0, holds the option-buttons LiveData registered in
        // executeBindings.
        super(binderComponent, root, 1
                , (AIMImageView) bindings[1]
                , (AIMImageView) bindings[3]
                , (AIMAspectRatioFrameLayout) bindings[0]
                , (HomeHeroOptionsHorizontal) bindings[2]
        );
        this.backgroundImage.setTag(null);
        this.frameLayout.setTag(null);
        this.optionsView.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int variableKey, Object observedLiveData, int observableKeyId) {
        // Slot 0 is the only registered observable, so any other key reports no change.
        switch (variableKey) {
            case 0:
                return onChangeViewModelData((MutableLiveData<OptionButtonSet>) observedLiveData, observableKeyId);
        }
        return false;
    }

    private boolean onChangeViewModelData(MutableLiveData<OptionButtonSet> ViewModelData, int fieldId) {
        // Only a whole-value change (BR._all) marks the buttons dirty; returning true requests a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable Default2VM ViewModel) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Build code
        Default2VM vm = mViewModel;
        // 0x7 means any bit is set; 0x6, used below, means a view-model change or full
        // invalidation.
        long optionButtonsFlags = 0x7L & dirtyFlags;
        HomeHeroOptionsVM optionsViewModel = null;
        Integer backgroundColor;
        String backgroundUrl;
        OptionButtonSet optionButtons;
        if (optionButtonsFlags != 0) {
            if ((dirtyFlags & 0x6L) != 0 && vm != null) {
                backgroundColor = vm.getIconColor();
                backgroundUrl = vm.getUrl();
            } else {
                backgroundColor = null;
                backgroundUrl = null;
            }
            // The options view model is read on every pass that touches this group. The button
            // LiveData is reached through it even when only 0x1 changed.
            if (vm != null) {
                optionsViewModel = vm.getHeroOptionsVM();
            } else {
                optionsViewModel = null;
            }
            LiveData optionButtonsData;
            if (optionsViewModel != null) {
                optionButtonsData = optionsViewModel.getOptionButtons();
            } else {
                optionButtonsData = null;
            }
            // Re-registering slot 0 on each pass moves the observer to the current LiveData if the
            // view model or options view model changed; a null argument leaves the slot
            // unobserved.
            updateLiveDataRegistration(0, optionButtonsData);
            optionButtons = optionButtonsData != null ? (OptionButtonSet) optionButtonsData.getValue() : null;
        } else {
            optionButtons = null;
            backgroundUrl = null;
            backgroundColor = null;
        }

        // Example: the LiveData emits a new set, so only 0x1 is dirty. Since 0x1 & 0x6 is zero,
        // the background image and options view model are left alone and only the buttons below
        // are updated.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindingAdapter.loadImage(this.backgroundImage
                    , backgroundUrl
                    , null
                    , backgroundColor
                    , null
                    , null
                    , null
                    , null
                    , null);
            HeroBindingAdapters.setViewModel(this.optionsView, optionsViewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // A constant ratio only needs applying on full invalidation, such as the one triggered
            // by the constructor.
            this.frameLayout.setAspectRatio(1.6F);
        }
        if (optionButtonsFlags != 0) {
            HeroBindingAdapters.setOptionButtons(this.optionsView, optionButtons);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((Default2VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
