/*
 * Binds a HomeHeroVM and a lifecycle owner onto a hero layout made of a frame, an indicator
 * container, an aspect-ratio box, a ViewPager2 and a title text. Setters and LiveData callbacks
 * only OR bits into dirtyFlags under this object's lock and then ask for a rebind. executeBindings
 * later takes and clears those bits in one step and writes only the views whose inputs changed.
 * Two LiveData values are observed through local slots: slot 0 holds the model's hasDescription
 * and slot 1 its description, and each pass re-registers both from the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.home.sections.HeroPagerBindings;
import app.ids.BR;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class HeroSlideBinding extends HomeHeroBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    // holder for dirty flags
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the root and fills an array of 5 views, which the private constructor
     * casts by index.
     */
    public HeroSlideBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The 2 passed up is the count of observable local slots, matching the two cases in
     * onFieldChange; bindings[1] is the only view kept in this class rather than the superclass.
     */
    private HeroSlideBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[3]
                , (LinearLayout) bindings[0]
                , (ViewPager2) bindings[2]
                , (AimTextView) bindings[4]
        );
        // Each view's tag is reset to null once the view has been taken from the bindings array.
        this.frame.setTag(null);
        this.indicatorContainer.setTag(null);
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[1];
        this.aspectRatioLayout.setTag(null);
        this.pager.setTag(null);
        this.titleText.setTag(null);
        // Links this binding to its root view.
        setRootTag(root);
        // Starts from a full invalidation, so the first pass writes every view, including the
        // fixed aspect ratio.
        invalidateAll();
    }

    /**
     * dirtyFlags starts at -1 and the constructor narrows it to 0x10, so a new binding reports
     * pending work until its first pass runs.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 alone means full invalidation; each mask in executeBindings that is built
            // from input bits includes it, so every view is written on the next pass.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Routes a LiveData change by slot: slot 0 is whatever executeBindings registered from
     * getHasDescription, slot 1 is from getDescription; any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onDescriptionChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x4 marks a new owner; only the pager call (mask 0x1c) reads it, so the slides are bound
     * again with that owner.
     */
    @Override
    public void bindLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lifecycleOwner);
        super.requestRebind();
    }

    /**
     * Only a whole-value change (BR._all) of the slot 0 LiveData counts; it sets 0x1, which drives
     * the frame visibility (mask 0x19), and returning true asks for a rebind.
     */
    private boolean onVisibilityChanged(final androidx.lifecycle.MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-value change of the slot 1 LiveData sets 0x2, which drives only the title text (mask
     * 0x1a).
     */
    private boolean onDescriptionChanged(final androidx.lifecycle.MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in every input mask, so a new model re-reads visibility, style, slides, actions
     * and description; for example, if no pass has run since construction, the flags go from 0x10
     * to 0x18.
     */
    @Override
    public void setHeroViewModel(@Nullable final HomeHeroVM heroViewModel) {
        this.heroViewModel = heroViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter or callback that runs during this pass
        // sets its bit afresh for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // Model and owner are read once into locals, so the whole pass works from one model and
        // one owner.
        final HomeHeroVM heroViewModel = this.heroViewModel;

        int heroModelVisibilityIsHeroVisible = 0;
        boolean heroViewModelStyleTypeDARK = false;
        LiveData<Boolean> heroViewModelHasDescription = null;
        LiveData<String> heroViewModelDescription = null;
        String heroViewModelDescriptionJavaLangObjectNull = null;
        MutableLiveData<List<Startup.Station.Feature.HeroSlide>> heroViewModelHeroSlides = null;
        Styles.Style heroViewModelStyle = null;
        HomeHeroVM.HeroActions heroViewModelActions = null;
        String heroViewModelStylePrimaryBackgroundColor = null;
        String heroViewModelStyleShowDescriptionTextColor = null;
        Styles.StyleType heroViewModelStyleType = null;
        String heroViewModelStyleSecondaryBackgroundColor = null;
        Float heroViewModelStyleShowDescriptionFontSize = null;

        // 0x1f is any of the five input bits; the derived bits 0x20 to 0x100 are only set inside
        // this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                if (heroViewModel != null) {
                    // read heroViewModel.hasDescription
                    heroViewModelHasDescription = heroViewModel.getHasDescription();
                }
                // Slot 0 is re-registered on each relevant pass, so the observer follows the
                // LiveData of whichever model is current.
                updateLiveDataRegistration(0, heroViewModelHasDescription);

                boolean heroViewModelHasDescriptionJavaLangObjectNull = false;
                // safeUnbox turns a missing LiveData or a null value into false.
                heroViewModelHasDescriptionJavaLangObjectNull = ViewDataBinding.safeUnbox((heroViewModelHasDescription != null) ? heroViewModelHasDescription.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (heroViewModelHasDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // Example: hasDescription holding true gives View.VISIBLE; false, null or no model
                // gives View.GONE.
                heroModelVisibilityIsHeroVisible = heroViewModelHasDescriptionJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            // Style is not observed, so it is read only on a model change or a full invalidation
            // (mask 0x18).
            if ((dirtyFlags & 0x18L) != 0) {


                if (heroViewModel != null) {
                    // read heroViewModel.style
                    heroViewModelStyle = heroViewModel.getStyle();
                }


                if (heroViewModelStyle != null) {
                    // read heroViewModel.style.type
                    heroViewModelStyleType = heroViewModelStyle.getType();
                    // read heroViewModel.style.showDescriptionTextColor
                    heroViewModelStyleShowDescriptionTextColor = heroViewModelStyle.getShowDescriptionTextColor();
                    // read heroViewModel.style.showDescriptionFontSize
                    heroViewModelStyleShowDescriptionFontSize = heroViewModelStyle.getShowDescriptionFontSize();
                }


                // read heroViewModel.style.type == Styles.StyleType.DARK
                heroViewModelStyleTypeDARK = (heroViewModelStyleType) == (Styles.StyleType.DARK);
                // Records which background colour to read below: 0x100 for a DARK type (secondary
                // colour), 0x80 for any other type, including a null style or type.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (heroViewModelStyleTypeDARK) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }


            // Slides and actions are also read when only the lifecycle owner changed (bit 0x4), so
            // the pager always gets all three together.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (heroViewModel != null) {
                    // read heroViewModel.heroSlides
                    heroViewModelHeroSlides = heroViewModel.getHeroSlides();
                    // read heroViewModel.actions
                    heroViewModelActions = heroViewModel.getActions();
                }
            }


            if ((dirtyFlags & 0x1aL) != 0) {

                if (heroViewModel != null) {
                    // read heroViewModel.description
                    heroViewModelDescription = heroViewModel.getDescription();
                }
                // Slot 1 follows the current description LiveData; its value, which may be null,
                // becomes the title text.
                updateLiveDataRegistration(1, heroViewModelDescription);

                if (heroViewModelDescription != null) {
                    // read heroViewModel.description.getValue()
                    heroViewModelDescriptionJavaLangObjectNull = heroViewModelDescription.getValue();
                }
            }
        }

        // Only the colour that the style type picked is read; with a null style the colour stays
        // null.
        if ((dirtyFlags & 0x80L) != 0) {

            // read heroViewModel.style.primaryBackgroundColor
            heroViewModelStylePrimaryBackgroundColor = (heroViewModelStyle != null) ? heroViewModelStyle.getPrimaryBackgroundColor() : null;
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // read heroViewModel.style.secondaryBackgroundColor
            heroViewModelStyleSecondaryBackgroundColor = (heroViewModelStyle != null) ? heroViewModelStyle.getSecondaryBackgroundColor() : null;
        }

        // dark styles use the secondary background colour
        String heroBackgroundColor = null;
        // Example: a DARK style yields its secondary background colour, any other type its primary
        // one, and a null style a null colour.
        if ((dirtyFlags & 0x18L) != 0) {
            heroBackgroundColor = heroViewModelStyleTypeDARK ? heroViewModelStyleSecondaryBackgroundColor : heroViewModelStylePrimaryBackgroundColor;
        }



        if ((dirtyFlags & 0x19L) != 0) {

            this.frame.setVisibility(heroModelVisibilityIsHeroVisible);
        }
        // Style-driven writes: the frame background, the title colour and the title size in sp,
        // each possibly null.
        if ((dirtyFlags & 0x18L) != 0) {

            ColorBindingAdapters.setBackgroundColor(this.frame, heroBackgroundColor);
            ColorBindingAdapters.setTextColor(this.titleText, heroViewModelStyleShowDescriptionTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, heroViewModelStyleShowDescriptionFontSize);
        }
        // The ratio is the fixed value 1.6f, so it is written only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        // Passes the slide list LiveData, the actions and the owner to the pager; all may be null
        // when no model is set.
        if ((dirtyFlags & 0x1cL) != 0) {

            HeroPagerBindings.setHeroSlides(this.pager, heroViewModelHeroSlides, heroViewModelActions, lifecycleOwner);
        }
        // The text comes from the description LiveData, while the title's colour and size come
        // from the style.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, heroViewModelDescriptionJavaLangObjectNull);
        }
    }

    /**
     * Accepts only BR.viewModel, which must carry a HomeHeroVM or null; any other id returns false
     * and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setHeroViewModel((HomeHeroVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
