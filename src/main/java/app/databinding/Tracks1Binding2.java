/*
 * Binds a Tracks1VM to a track card: a favourite check box, a play button, two images, a footer
 * and three text views. Nine LiveData values from the view model are observed, and each has its
 * own bit in mDirtyFlags. Two more bits mark a new view model (0x200) and a full rebind (0x400). A
 * change ORs in its bit and asks for a rebind. executeBindings then takes and clears the bits,
 * re-reads only the values whose mask is hit, and pushes them to the views. Taps on the check box
 * and play button come back through onItemClick, and check box state is written back into
 * favouriteState by checkedListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.ids.ViewIds;

/**
 * Acts as the ClickListener for both IndexedClickListener instances, so one onItemClick handles
 * both controls, told apart by the control id each listener was built with.
 */
public class Tracks1Binding2 extends Tracks1Binding implements app.callback.IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The info container has no binding tag, so mapBindings finds it by this id and puts it in
        // slot 9, which the constructor passes to the superclass as its LinearLayout.
        sViewsWithIds.put(ViewIds.infoContainer, 9);
    }
    @NonNull
    private final android.widget.LinearLayout footerLayout;
    // Writes the check box state back into viewModel.getFavouriteState()
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        // Fires on every checked change of checkBox. If either the view model or its
        // favouriteState is null, the new state is dropped. Otherwise setValue, which
        // MutableLiveData expects on the main thread, notifies the field 0 observer, and that sets
        // bit 0x1 and rebinds the check box.
        @Override
        public void onChange() {
            // checkBox.isChecked()
            boolean isCheckBoxChecked = false;
            // viewModel.getFavouriteState() != null
            boolean viewModelFavouriteStateJavaLangObjectNull = false;
            // viewModel
            com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM viewModel = mViewModel;
            // viewModel.getFavouriteState()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFavouriteState = null;

            // Read before the null checks, so the value written is the box state at the moment of
            // the change.
            isCheckBoxChecked = checkBox.isChecked();
            if (viewModel != null) {
                // read viewModel.getFavouriteState()
                viewModelFavouriteState = viewModel.getFavouriteState();

                viewModelFavouriteStateJavaLangObjectNull = (viewModelFavouriteState) != (null);
                if (viewModelFavouriteStateJavaLangObjectNull) {
                    viewModelFavouriteState.setValue(isCheckBoxChecked);
                }
            }
        }
    };

    /**
     * Control id 1 comes from mCallback13 on checkBox and id 2 from mCallback14 on playButton; any
     * other id does nothing. mViewModel is copied into a local once, so a setViewModel(null) on
     * another thread can't clear it between the null check and the call.
     */
    @Override
    public final void onItemClick(int controlId, android.view.View view) {
        switch(controlId) {
            // A check box tap also changes its checked state, so the same tap reaches
            // checkedListener through the checked-change listener as well as toggleFavourite here.
            case 1 : {
                // localize variables for thread safety
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleFavourite();
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMoreClicked();
                }
                break;
            }
        }
    }
    /**
     * Bits 0x1 to 0x100 stand for local fields 0 to 8: favouriteState, categoryLabel, playing,
     * trackArtist, favouritesAvailable, imageUrl, visible, trackTitle and badgeCount. 0x200 means
     * a new view model and 0x400 a full bind. The starting -1 is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public Tracks1Binding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots (0 to 9) are filled from the tagged views plus the id-mapped info container.
        // With sIncludes null, no included layouts are expected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Tracks1Binding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed LiveData fields, matching the local field ids 0 to 8
        // used with updateLiveDataRegistration.
        super(bindingComponent, root, 9
            , (com.renvolia.framework.mvvvm.view.AIMCheckBox) bindings[2]
            , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[3]
            , (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[6]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[8]
            , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[7]
            );
        // The binding tags have already served mapBindings to fill the slots, so they are cleared
        // here. The info container, found by id, keeps its tag untouched.
        this.checkBox.setTag(null);
        this.playButton.setTag(null);
        this.artworkImage.setTag(null);
        this.badgeImage.setTag(null);
        this.artworkFrame.setTag(null);
        // footerLayout is final, so it has to be assigned here, before invalidateAll triggers the
        // first bind.
        this.footerLayout = (android.widget.LinearLayout) bindings[4];
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new app.callback.IndexedClickListener(this, 1);
        mCallback14 = new app.callback.IndexedClickListener(this, 2);
        // Schedules the first full bind, so every view gets its values once the binding is
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is harmless because 0x400 is part of every mask
                // tested in executeBindings, so each block runs anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, from a field change, a new view model or invalidateAll, means
            // executeBindings has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration in
        // executeBindings, so the case order must match those calls. Unknown ids return false, and
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstBooleanData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFirstStringData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeThirdBooleanData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeThirdStringData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSecondBooleanData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSecondStringData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeFourthStringData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeIntegerData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstBooleanData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FirstBooleanData, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true lets the base class request a
        // rebind; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstStringData(androidx.lifecycle.MutableLiveData<java.lang.String> FirstStringData, int fieldId) {
        // Bit 0x2 (categoryLabel) is part of masks 0x762 and 0x722, so a change reloads both the
        // badge and the artwork images.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdBooleanData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ThirdBooleanData, int fieldId) {
        // Bit 0x4 (playing) hits only mask 0x604, which sets footerLayout visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdStringData(androidx.lifecycle.MutableLiveData<java.lang.String> ThirdStringData, int fieldId) {
        // Bit 0x8 feeds mask 0x608, which sets the text of artistText from trackArtist.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondBooleanData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SecondBooleanData, int fieldId) {
        // Bit 0x10 feeds mask 0x610, the check box visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondStringData(androidx.lifecycle.MutableLiveData<java.lang.String> SecondStringData, int fieldId) {
        // Bit 0x20 (imageUrl) reloads both images, like 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FlagData, int fieldId) {
        // Bit 0x40 (visible) is in 0x762 but not 0x722, so only badgeImage reloads when it
        // changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthStringData(androidx.lifecycle.MutableLiveData<java.lang.String> FourthStringData, int fieldId) {
        // Bit 0x80 feeds mask 0x680, which sets the text of durationText from trackTitle.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntegerData(androidx.lifecycle.MutableLiveData<java.lang.Integer> IntegerData, int fieldId) {
        // Bit 0x100 (badgeCount) reloads both images.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM ViewModel) {
        // Stored before the bit is set, so a rebind started right after sees the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every mask, so the next bind re-reads everything. It also re-registers
            // all nine observers on the new view model's LiveData, which drops those on the old
            // one.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that arrives while binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHeroIconColorColor = 0;
        java.lang.Integer viewModelBadgeCountGetValue = null;
        com.renvolia.templateapp.core.languages.Languages.Language.Strings viewModelStrings = null;
        com.renvolia.templateapp.core.styles.Styles.Style viewModelStyle = null;
        int favouritesAvailableViewVISIBLEViewGONE = 0;
        java.lang.String showTimeTextColor = null;
        com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM viewModel = mViewModel;
        java.lang.String showNameTextColor = null;
        java.lang.String trackArtist = null;
        java.lang.String trackTitle = null;
        java.lang.String blockLabelTextColor = null;
        boolean viewModelPlayingGetValue = false;
        java.lang.Boolean viewModelPlayingValue = null;
        boolean viewModelVisibleGetValue = false;
        java.lang.Boolean viewModelVisibleValue = null;
        boolean viewModelFavouritesAvailableGetValue = false;
        java.lang.Boolean viewModelFavouritesAvailableValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavouritesAvailable = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBadgeCount = null;
        android.graphics.drawable.Drawable viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable = null;
        java.lang.Float showTimeFontSize = null;
        app.settings.model.ColorCode viewModelPrimaryColor = null;
        android.graphics.drawable.Drawable viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable2 = null;
        boolean viewModelIsFavouriteGetValue = false;
        java.lang.Boolean viewModelFavouriteStateValue = null;
        app.settings.model.ThemeColor viewModelHeroIconColor = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavouriteState = null;
        java.lang.Float showNameFontSize = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTrackArtist = null;
        java.lang.String imageUrl = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlaying = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;
        java.lang.String categoryLabel = null;
        java.lang.String blockLabel = null;
        int playingVisibility = 0;
        java.lang.Float blockLabelFontSize = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTrackTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCategoryLabel = null;
        java.lang.String primaryColorItemColor = null;
        float artworkSizeMarginSizeViewBadgeImageGetResourcesGetDimensionDimenArtworkSize = 0.0F;
        int artworkSizeMarginSizeF = 0;

        // 0x601 means favouriteState changed, the view model changed, or a full bind.
        if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.favouriteState
                    viewModelFavouriteState = viewModel.getFavouriteState();
                }

                // Passing null, when there is no view model or no LiveData, drops any earlier
                // observer on id 0.
                updateLiveDataRegistration(0, viewModelFavouriteState);

                if (viewModelFavouriteState != null) {
                    // read viewModel.favouriteState.getValue()
                    viewModelFavouriteStateValue = viewModelFavouriteState.getValue();
                }

                // safeUnbox turns a null value into false, so a missing favourite state shows as
                // unchecked.
                viewModelIsFavouriteGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavouriteStateValue);
        }
        // Both icons are reloaded only on a new view model or a full bind, not on a favourite
        // change; the adapter receives both and the checked state picks between them.
        if ((dirtyFlags & 0x600L) != 0) {

            // checked icon
            viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), app.ids.DrawableRes.checkedIcon);
            // unchecked icon
            viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable2 = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), app.ids.DrawableRes.uncheckedIcon);
        }
        // Colors, strings and style are plain getters, not LiveData, so later changes to them show
        // only after setViewModel or invalidateAll. A null heroIconColor leaves the tint at 0.
        if ((dirtyFlags & 0x600L) != 0) {

                if (viewModel != null) {
                    // read viewModel.heroIconColor
                    viewModelHeroIconColor = viewModel.getHeroIconColor();
                    // read viewModel.primaryColor
                    viewModelPrimaryColor = viewModel.getPrimaryColor();
                    // read viewModel.strings
                    viewModelStrings = viewModel.getStrings();
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                }

                if (viewModelHeroIconColor != null) {
                    // read viewModel.heroIconColor.color
                    viewModelHeroIconColorColor = viewModelHeroIconColor.getColor();
                }
                if (viewModelPrimaryColor != null) {
                    // read viewModel.primaryColor.color
                    primaryColorItemColor = viewModelPrimaryColor.getColor();
                }
                if (viewModelStrings != null) {
                    // read viewModel.strings.schedule_programme_nowplaying
                    blockLabel = viewModelStrings.getSchedule_programme_nowplaying();
                }
                if (viewModelStyle != null) {
                    // read viewModel.style.showTimeFontSize
                    showTimeFontSize = viewModelStyle.getShowTimeFontSize();
                    // read viewModel.style.showTimeTextColor
                    showTimeTextColor = viewModelStyle.getShowTimeTextColor();
                    // read viewModel.style.blockLabelTextColor
                    blockLabelTextColor = viewModelStyle.getBlockLabelTextColor();
                    // read viewModel.style.blockLabelFontSize
                    blockLabelFontSize = viewModelStyle.getBlockLabelFontSize();
                    // read viewModel.style.showNameFontSize
                    showNameFontSize = viewModelStyle.getShowNameFontSize();
                    // read viewModel.style.showNameTextColor
                    showNameTextColor = viewModelStyle.getShowNameTextColor();
                }
        }
        // Mask 0x762 covers categoryLabel, imageUrl, visible and badgeCount. A change to any one
        // of them, for example imageUrl setting 0x20, makes 0x762 & 0x20 non-zero, so all four are
        // re-read and re-registered together.
        if ((dirtyFlags & 0x762L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoryLabel
                    viewModelCategoryLabel = viewModel.getCategoryLabel();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                    // read viewModel.badgeCount
                    viewModelBadgeCount = viewModel.getBadgeCount();
                }

                updateLiveDataRegistration(1, viewModelCategoryLabel);
                updateLiveDataRegistration(5, viewModelImageUrl);
                updateLiveDataRegistration(6, viewModelVisible);
                updateLiveDataRegistration(8, viewModelBadgeCount);

                if (viewModelCategoryLabel != null) {
                    // read viewModel.categoryLabel.getValue()
                    categoryLabel = viewModelCategoryLabel.getValue();
                }
                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.getValue()
                    imageUrl = viewModelImageUrl.getValue();
                }
                if (viewModelVisible != null) {
                    // read viewModel.visible.getValue()
                    viewModelVisibleValue = viewModelVisible.getValue();
                }
                if (viewModelBadgeCount != null) {
                    // read viewModel.badgeCount.getValue()
                    viewModelBadgeCountGetValue = viewModelBadgeCount.getValue();
                }

                // Null visibility unboxes to false, which takes the -1 branch below.
                viewModelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleValue);
            if((dirtyFlags & 0x762L) != 0) {
                if(viewModelVisibleGetValue) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // Not visible gives -1 and -1.0F for the badge's margin and size arguments.
                // Visible gives 10 and the artworkSize dimension, which getDimension returns in
                // pixels for the current display. The size is passed twice below.
                if (!viewModelVisibleGetValue) {
                    artworkSizeMarginSizeF = -1;
                    artworkSizeMarginSizeViewBadgeImageGetResourcesGetDimensionDimenArtworkSize = -1.0F;
                }
                else {
                    artworkSizeMarginSizeF = 10;
                    artworkSizeMarginSizeViewBadgeImageGetResourcesGetDimensionDimenArtworkSize = badgeImage.getResources().getDimension(app.ids.Dimens.artworkSize);
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.playing
                    viewModelPlaying = viewModel.getPlaying();
                }

                updateLiveDataRegistration(2, viewModelPlaying);

                if (viewModelPlaying != null) {
                    // read viewModel.playing.getValue()
                    viewModelPlayingValue = viewModelPlaying.getValue();
                }

                // Null playing unboxes to false, so the footer is hidden.
                viewModelPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayingValue);
            if((dirtyFlags & 0x604L) != 0) {
                if(viewModelPlayingGetValue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // true gives VISIBLE and false gives GONE, so a hidden footer takes no space in
                // the layout.
                playingVisibility = ((viewModelPlayingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // trackArtist is read and observed only when its own bit, the view model or a full bind is
        // dirty.
        if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.trackArtist
                    viewModelTrackArtist = viewModel.getTrackArtist();
                }

                updateLiveDataRegistration(3, viewModelTrackArtist);

                if (viewModelTrackArtist != null) {
                    // read viewModel.trackArtist.getValue()
                    trackArtist = viewModelTrackArtist.getValue();
                }
        }
        // favouritesAvailable controls only whether the check box is shown; a null value hides it.
        if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.favouritesAvailable
                    viewModelFavouritesAvailable = viewModel.getFavouritesAvailable();
                }

                updateLiveDataRegistration(4, viewModelFavouritesAvailable);

                if (viewModelFavouritesAvailable != null) {
                    // read viewModel.favouritesAvailable.getValue()
                    viewModelFavouritesAvailableValue = viewModelFavouritesAvailable.getValue();
                }

                viewModelFavouritesAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavouritesAvailableValue);
            if((dirtyFlags & 0x610L) != 0) {
                if(viewModelFavouritesAvailableGetValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                favouritesAvailableViewVISIBLEViewGONE = ((viewModelFavouritesAvailableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // trackTitle is re-read only for bit 0x80, a new view model or a full bind.
        if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.trackTitle
                    viewModelTrackTitle = viewModel.getTrackTitle();
                }

                updateLiveDataRegistration(7, viewModelTrackTitle);

                if (viewModelTrackTitle != null) {
                    // read viewModel.trackTitle.getValue()
                    trackTitle = viewModelTrackTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Pushes the unboxed favourite state to the box. A null state shows as unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsFavouriteGetValue);
        }
        // Runs only on a full bind: the click listeners, the checked-change bridge and the 1.6
        // aspect ratio are not re-applied when only the view model changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.checkBox.setOnClickListener(mCallback13);
            // Only the inverse listener is given and the plain OnCheckedChangeListener is left
            // null, so checked changes flow to favouriteState through checkedListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
            this.playButton.setOnClickListener(mCallback14);
            this.artworkFrame.setAspectRatio(1.6f);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.checkBox.setVisibility(favouritesAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The unchecked drawable is passed before the checked one, and the hero icon color is
            // given for both tint arguments; the play button uses the same color.
            app.ui.bindings.CheckBoxBindingAdapter.setButtonDrawables(this.checkBox, viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable2, viewModelIsFavouriteGetValueBtnOnDrawableBtnOffDrawable, viewModelHeroIconColorColor, viewModelHeroIconColorColor);
            app.ui.bindings.ImageButtonBindings.setImageTint(this.playButton, viewModelHeroIconColorColor);
            // titleText shows the now-playing label from strings with block label styling.
            // artistText and durationText get only their colors and sizes here, because their
            // texts come from LiveData in later blocks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, blockLabel);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setBackgroundColor(this.titleText, primaryColorItemColor);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.titleText, blockLabelTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.titleText, blockLabelFontSize);
            // artistText takes the show time color and size, and durationText the show name color
            // and size.
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.artistText, showTimeTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.artistText, showTimeFontSize);
            com.renvolia.framework.mvvvm.ColorBindingAdapters.setTextColor(this.durationText, showNameTextColor);
            app.ui.bindings.TextViewBindings.setTextSizeSp(this.durationText, showNameFontSize);
        }
        if ((dirtyFlags & 0x762L) != 0) {

            // The badge load gets the visibility-dependent margin and size. Because 0x40 is in
            // this mask, toggling visible reloads only this image.
            app.image.ImageBindingAdapter.loadImage(this.badgeImage, imageUrl, categoryLabel, viewModelBadgeCountGetValue, artworkSizeMarginSizeF, artworkSizeMarginSizeViewBadgeImageGetResourcesGetDimensionDimenArtworkSize, artworkSizeMarginSizeViewBadgeImageGetResourcesGetDimensionDimenArtworkSize, null, null);
        }
        // 0x722 is a subset of 0x762, so the imageUrl, categoryLabel and badgeCount read above are
        // always filled in when this block runs.
        if ((dirtyFlags & 0x722L) != 0) {

            app.image.ImageBindingAdapter.loadImage(this.artworkImage, imageUrl, categoryLabel, viewModelBadgeCountGetValue, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Uses the VISIBLE or GONE value worked out in the 0x604 block.
            this.footerLayout.setVisibility(playingVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // A null trackArtist leaves artistText empty.
            this.artistText.setText(trackArtist);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // durationText shows the track title, not a duration.
            this.durationText.setText(trackTitle);
        }
    }

    /**
     * Sends control id 1 to onItemClick, which calls toggleFavourite.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Sends control id 2 to onItemClick, which calls onMoreClicked.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback14;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
