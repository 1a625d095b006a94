/*
 * Binds a now-playing hero card to a HomeTwoNowPlayingVM by observing up to eleven LiveData
 * values, from the view model and its current PlayerViewModel, and pushing them into fourteen
 * mapped views. Each observed value owns one bit in dirtyFlags. A change sets its bit through
 * onFieldChange, a rebind is scheduled, and executeBindings takes and clears the bits, re-reads
 * only the affected values and updates only the views whose mask overlaps them. Setting a new view
 * model refreshes every value group, and invalidateAll also reattaches the click listeners. Clicks
 * from four views reach onItemClick as fixed numeric ids, and the favourite checkbox also writes
 * its checked state back into the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.DrawableRes;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import app.settings.model.ColorCode;
import app.settings.model.ThemeColor;
import app.ui.bindings.CheckBoxBindings;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayButtonBindings;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM;

/**
 * Implements IndexedClickListener.ClickListener so the four IndexedClickListener instances built
 * in the constructor can call back into onItemClick, each with its own id; the inherited view
 * fields are filled by the superclass constructor.
 */
public class HomeTwoNowPlayingBinding2 extends HomeTwoNowPlayingBinding implements app.callback.IndexedClickListener.ClickListener {

    /**
     * No included layouts and no id-only views are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.FrameLayout rootLayout;
    /**
     * Views kept in this class rather than the superclass. aspectRatioLayout gets a fixed ratio on
     * the first full bind, while artworkContainer, artworkImage, playButton2 and playButtonIcon
     * are restyled whenever the view model is set.
     */
    private final com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout aspectRatioLayout;
    private final android.widget.FrameLayout artworkContainer;
    private final com.renvolia.framework.mvvvm.view.AIMImageView artworkImage;
    private final com.renvolia.framework.mvvvm.view.AIMPlayButton playButton2;
    private final com.renvolia.framework.mvvvm.view.AIMImageView playButtonIcon;
    // listeners
    private final android.view.View.OnClickListener skipForwardListener;

    /**
     * The id, not the field name, decides the action in onItemClick: this listener has id 4, is
     * attached to playButton and calls onMoreInfoClick.
     */
    private final android.view.View.OnClickListener moreClickListener;

    /**
     * Id 2: attached to artworkContainer, it asks the current player to retry.
     */
    private final android.view.View.OnClickListener infoClickListener;

    /**
     * Id 1: attached to favoriteCheckBox, it calls toggleFavourite.
     */
    private final android.view.View.OnClickListener playClickListener;

    /**
     * Two-way binding hook: CompoundButtonBindingAdapter.setListeners makes this run when the
     * checkbox's checked state changes, and the new state is copied into the view model's
     * favourite LiveData.
     */
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the checkbox state back into the view model
            boolean isChecked = favoriteCheckBox.isChecked();
            // The field is read when the change happens, so a view model replaced by setViewModel
            // receives later changes; with no view model the change is dropped.
            HomeTwoNowPlayingVM vm = viewModel;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> favorite = null;
                favorite = vm.getFavouriteState();


                boolean favoriteJavaLangObjectNull = (favorite) == (null);
                // if (favorite != null)
                if (!(favoriteJavaLangObjectNull)) {


                    // Setting the value notifies the observer in slot 7, which marks 0x80 and
                    // schedules a rebind that applies the checked state to favoriteCheckBox again.
                    favorite.setValue(isChecked);
                }
            }
        }
    };

    // One bit per observed field (0x1..0x400), 0x800 for the view model, 0x1000 for a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and returns 14 views, each at its binding index, which
     * the private constructor unpacks.
     */
    public HomeTwoNowPlayingBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private HomeTwoNowPlayingBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 11 is the number of observer slots, 0 to 10, used by onFieldChange and
        // updateLiveDataRegistration; the eight cast views go to the superclass fields in the
        // order it declares.
        super(bindingComponent, view, 11
                , (com.renvolia.framework.mvvvm.view.AIMCheckBox) bindings[3]
                , (com.renvolia.framework.mvvvm.view.AIMImageButton) bindings[12]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[10]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[11]
                , (com.renvolia.framework.mvvvm.view.AimTextView) bindings[13]
        );
        // Clears the tag of each mapped view once it is held in a field.
        this.favoriteCheckBox.setTag(null);
        this.playButton.setTag(null);
        this.menuButton.setTag(null);
        this.artwork.setTag(null);
        this.infoLayout.setTag(null);
        this.progressContainer.setTag(null);
        // The root layout sits at binding index 0.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aspectRatioLayout = (com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout) bindings[1];
        this.aspectRatioLayout.setTag(null);
        this.artworkContainer = (android.widget.FrameLayout) bindings[4];
        this.artworkContainer.setTag(null);
        this.artworkImage = (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[5];
        this.artworkImage.setTag(null);
        this.playButton2 = (com.renvolia.framework.mvvvm.view.AIMPlayButton) bindings[6];
        this.playButton2.setTag(null);
        this.playButtonIcon = (com.renvolia.framework.mvvvm.view.AIMImageView) bindings[7];
        this.playButtonIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Marks the inflated root so this binding can later be looked up from it.
        setRootTag(view);
        // listeners
        this.skipForwardListener = new IndexedClickListener(this, 3);
        this.moreClickListener = new IndexedClickListener(this, 4);
        this.infoClickListener = new IndexedClickListener(this, 2);
        this.playClickListener = new IndexedClickListener(this, 1);
        // Sets the full-rebind bit 0x1000, so the first executeBindings attaches all click
        // listeners and the aspect ratio, which a view model change alone never sets.
        invalidateAll();
    }

    /**
     * Slot 2 observes the view model's placeholder resource id. Only a BR._all notification marks
     * bit 0x4; any other field id returns false, so no rebind is scheduled.
     */
    private boolean onChangeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 observes the fallback image URL; a change marks 0x8, which is part of mask 0x182c and
     * reloads the artwork.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 observes the image URL; 0x20 is also part of the artwork mask 0x182c.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 observes getContentVisible; 0x1 drives menuButton's visibility through mask 0x1801.
     */
    private boolean onChangeVisibleFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 observes the favourite state; 0x80 drives the checkbox's checked state through mask
     * 0x1880.
     */
    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 observes getTitleText; 0x2 sets subtitleText's text through mask 0x1802.
     */
    private boolean onChangeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 observes getHeroVisible; 0x10 sets subtitleText's visibility through mask 0x1810.
     */
    private boolean onChangeFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 observes the player LiveData. 0x40 is in both 0x1c40 and 0x1d40, so a new player
     * re-registers its seekability and playback state and refreshes the play controls.
     */
    private boolean onChangeItem(androidx.lifecycle.MutableLiveData<app.player4.PlayerViewModel> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 observes the player's isSeekable. 0x100 is only in 0x1d40, so it updates
     * playButton2's state without recomputing visibilities.
     */
    private boolean onChangeIsLive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 observes getFavouritesAvailable; 0x200 sets favoriteCheckBox's visibility through
     * mask 0x1a00.
     */
    private boolean onChangeHidden(androidx.lifecycle.MutableLiveData<java.lang.Boolean> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 observes the playback state; 0x400 feeds both the visibility mask 0x1c40 and the
     * setState mask 0x1d40.
     */
    private boolean onChangeState(androidx.lifecycle.MutableLiveData<app.media.AudioEvent.PlaybackState> observable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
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
            // Assigning instead of OR-ing is enough, because every update mask in executeBindings
            // includes 0x1000.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeVisibleFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case 2: {
                return onChangeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            }
            case 3: {
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case 4: {
                return onChangeFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case 6: {
                return onChangeItem((androidx.lifecycle.MutableLiveData<app.player4.PlayerViewModel>) object, fieldId);
            }
            case 7: {
                return onChangeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case 8: {
                return onChangeIsLive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case 9: {
                return onChangeHidden((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            }
            case 10: {
                return onChangeState((androidx.lifecycle.MutableLiveData<app.media.AudioEvent.PlaybackState>) object, fieldId);
            }
        }
        // Unknown slots report no change.
        return false;
    }

    // Listeners
    @Override
    public final void onItemClick(int sourceId, android.view.View actionView) {
        // sourceId is the id each IndexedClickListener was built with. Every case reads viewModel
        // at click time and does nothing when it is null.
        switch (sourceId) {
            // Id 1 comes from favoriteCheckBox.
            case 1: {
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM vm = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (vm) != (null);
                if (viewModelJavaLangObjectNull) {



                    vm.toggleFavourite();
                }
                break;
            }
            // Id 2 comes from artworkContainer. The retry is skipped when the player LiveData or
            // its current value is null.
            case 2: {
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM vm = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (vm) != (null);
                if (viewModelJavaLangObjectNull) {



                    androidx.lifecycle.LiveData value = vm.getPlayerLiveData();
                    // if (value != null)
                    boolean valueJavaLangObjectNull = (value) != (null);
                    if (valueJavaLangObjectNull) {
                        // The raw LiveData value is cast, so a value of another type would throw
                        // ClassCastException.
                        app.player4.PlayerViewModel player = (app.player4.PlayerViewModel) value.getValue();
                        // if (player != null)
                        boolean playerJavaLangObjectNull = (player) != (null);
                        if (playerJavaLangObjectNull) {

                            player.retry();
                        }
                    }
                }
                break;
            }
            // Id 3 comes from menuButton.
            case 3: {
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM vm = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (vm) != (null);
                if (viewModelJavaLangObjectNull) {



                    vm.onMoreClick();
                }
                break;
            }
            // Id 4 comes from playButton.
            case 4: {
                // viewModel
                com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM vm = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (vm) != (null);
                if (viewModelJavaLangObjectNull) {



                    vm.onMoreInfoClick();
                }
                break;
            }
            // Ids outside 1 to 4 are ignored.
            default: {
            }
        }
    }

    @Override
    public void setViewModel(com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM Variable) {
        // Stored before the flag is set, so the scheduled executeBindings reads the new instance.
        this.viewModel = Variable;
        synchronized (this) {
            // 0x800 is in every value mask, so on the next pass every LiveData slot is
            // re-registered against the new view model, and slots whose source is now null are
            // cleared.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        HomeTwoNowPlayingVM viewModel = this.viewModel;
        Drawable favoriteOnDrawable;
        Drawable favoriteOffDrawable;
        // The favourite drawables are loaded only when the view model is set or everything is
        // invalidated. Otherwise they stay null and the block that uses them is skipped too.
        if ((dirtyFlags & 0x1800L) != 0L) {
            int favoriteOn = DrawableRes.favoriteOn;
            int favoriteOff = DrawableRes.favoriteOff;
            favoriteOnDrawable = ContextCompat.getDrawable(getRoot().getContext(), favoriteOn);
            favoriteOffDrawable = ContextCompat.getDrawable(getRoot().getContext(), favoriteOff);
        } else {
            favoriteOnDrawable = null;
            favoriteOffDrawable = null;
        }
        int tintColor;
        Float sectionHeaderFontSize;
        boolean isStopped;
        boolean isPlaying;
        String themeColor;
        Boolean isLive;
        boolean favoriteChecked;
        String imageUrl;
        int headerVisibility;
        String onAirText;
        Integer placeholder;
        int backgroundColor;
        String headerText;
        int infoVisibility;
        Drawable playDrawable;
        int menuVisibility;
        String fallbackImageUrl;
        String sectionHeaderTextColor;
        int favoriteVisibility;
        String homeCarouselOnAirTextColor;
        AudioEvent.PlaybackState playbackState;
        // Bits 0x1 to 0x1000 are the inputs. With none set, every local takes its default and none
        // of the view updates below run, since each of their masks lies within 0x1fff.
        if ((0x1fffL & dirtyFlags) != 0L) {
            long menuFlags = dirtyFlags & 0x1801L;
            if (menuFlags != 0L) {
                LiveData menuVisibleData;
                if (viewModel != null) {
                    menuVisibleData = viewModel.getContentVisible();
                } else {
                    menuVisibleData = null;
                }
                // Slot 0 now observes the current view model's content-visible LiveData; a null
                // source clears the slot.
                updateLiveDataRegistration(0, menuVisibleData);
                // safeUnbox turns a missing LiveData or a null value into false, so menuButton is
                // GONE (8) until the view model reports true.
                boolean menuVisible = ViewDataBinding.safeUnbox(menuVisibleData != null ? (Boolean) menuVisibleData.getValue() : null);
                if (menuFlags != 0L) {
                    dirtyFlags |= menuVisible ? 262144L : 131072L;
                }
                if (!menuVisible) {
                    menuVisibility = 8;
                } else {
                    menuVisibility = 0;
                }
            } else {
                menuVisibility = 0;
            }
            // Style-derived values come from plain getters with no observer to mark them, so they
            // are recomputed only when the view model is new or everything is invalidated.
            long styleFlags = dirtyFlags & 0x1800L;
            if (styleFlags != 0L) {
                ColorCode themeColorValue;
                ThemeColor tintColorValue;
                Styles.Style style;
                if (viewModel != null) {
                    themeColorValue = viewModel.getPrimaryColor();
                    tintColorValue = viewModel.getHeroIconColor();
                    onAirText = viewModel.getAreaName();
                    style = viewModel.getStyle();
                } else {
                    themeColorValue = null;
                    tintColorValue = null;
                    onAirText = null;
                    style = null;
                }
                if (themeColorValue != null) {
                    themeColor = themeColorValue.getColor();
                } else {
                    themeColor = null;
                }
                // A missing hero icon colour gives tint 0, which is then passed to both the
                // checkbox and playButton tint helpers.
                if (tintColorValue != null) {
                    tintColor = tintColorValue.getColor();
                } else {
                    tintColor = 0;
                }
                boolean hasOnAirText;
                // The area name becomes titleText's text. infoLayout is VISIBLE (0) for any
                // non-null name and GONE (8) for null.
                if (onAirText != null) {
                    hasOnAirText = true;
                } else {
                    hasOnAirText = false;
                }
                if (styleFlags != 0L) {
                    dirtyFlags |= hasOnAirText ? 16384L : 8192L;
                }
                Styles.StyleType type;
                if (style != null) {
                    sectionHeaderTextColor = style.getSectionHeaderTextColor();
                    sectionHeaderFontSize = style.getSectionHeaderFontSize();
                    homeCarouselOnAirTextColor = style.getHomeCarouselOnAirTextColor();
                    type = style.getType();
                } else {
                    sectionHeaderTextColor = null;
                    type = null;
                    sectionHeaderFontSize = null;
                    homeCarouselOnAirTextColor = null;
                }
                if (hasOnAirText) {
                    infoVisibility = 0;
                } else {
                    infoVisibility = 8;
                }
                boolean isLight;
                // Only StyleType.LIGHT counts as light; a null style or any other type takes the
                // dark branch.
                if (type == Styles.StyleType.LIGHT) {
                    isLight = true;
                } else {
                    isLight = false;
                }
                if ((dirtyFlags & 0x1800L) != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (isLight) {
                        updatedFlags = dirtyFlags | 0x100000L;
                        extraFlag = 16777216L;
                    } else {
                        updatedFlags = dirtyFlags | 0x80000L;
                        extraFlag = 8388608L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                // The light style picks the light play drawable and any other style the dark one,
                // both resolved from playButton2's context.
                if (isLight) {
                    playDrawable = AppCompatResources.getDrawable(playButton2.getContext(), DrawableRes.playLight);
                } else {
                    playDrawable = AppCompatResources.getDrawable(playButton2.getContext(), DrawableRes.playDark);
                }
                if (isLight) {
                    // -1 equals Color.WHITE and -16777216 equals Color.BLACK. The same colour is
                    // used for artworkContainer's background and playButtonIcon's tint.
                    backgroundColor = -1;
                } else {
                    backgroundColor = -16777216;
                }
            } else {
                // Defaults when only LiveData bits changed. They are not applied, because the
                // block that uses them needs 0x1800.
                playDrawable = null;
                backgroundColor = 0;
                sectionHeaderTextColor = null;
                themeColor = null;
                tintColor = 0;
                onAirText = null;
                infoVisibility = 0;
                sectionHeaderFontSize = null;
                homeCarouselOnAirTextColor = null;
            }
            // Slot 1 supplies the header text, which the 0x1802 update puts in subtitleText.
            if ((dirtyFlags & 0x1802L) != 0L) {
                LiveData headerTextData;
                if (viewModel != null) {
                    headerTextData = viewModel.getTitleText();
                } else {
                    headerTextData = null;
                }
                updateLiveDataRegistration(1, headerTextData);
                if (headerTextData != null) {
                    headerText = (String) headerTextData.getValue();
                } else {
                    headerText = null;
                }
            } else {
                headerText = null;
            }
            // Mask 0x182c is slots 2, 3 and 5 plus the view model bits. A change in any one of the
            // three re-reads all three, because loadImage takes them together.
            if ((dirtyFlags & 0x182cL) != 0L) {
                LiveData placeholderData;
                LiveData fallbackImageUrlData;
                LiveData imageUrlData;
                if (viewModel != null) {
                    placeholderData = viewModel.getPlaceholderResId();
                    fallbackImageUrlData = viewModel.getFallbackImage();
                    imageUrlData = viewModel.getImageUrl();
                } else {
                    imageUrlData = null;
                    fallbackImageUrlData = null;
                    placeholderData = null;
                }
                updateLiveDataRegistration(2, placeholderData);
                updateLiveDataRegistration(3, fallbackImageUrlData);
                updateLiveDataRegistration(5, imageUrlData);
                if (placeholderData != null) {
                    placeholder = (Integer) placeholderData.getValue();
                } else {
                    placeholder = null;
                }
                if (fallbackImageUrlData != null) {
                    fallbackImageUrl = (String) fallbackImageUrlData.getValue();
                } else {
                    fallbackImageUrl = null;
                }
                if (imageUrlData != null) {
                    imageUrl = (String) imageUrlData.getValue();
                } else {
                    imageUrl = null;
                }
            } else {
                placeholder = null;
                fallbackImageUrl = null;
                imageUrl = null;
            }
            // Slot 4's hero-visible flag controls subtitleText: GONE (8) when false or missing,
            // VISIBLE (0) otherwise.
            long headerFlags = dirtyFlags & 0x1810L;
            if (headerFlags != 0L) {
                LiveData headerVisibleData;
                if (viewModel != null) {
                    headerVisibleData = viewModel.getHeroVisible();
                } else {
                    headerVisibleData = null;
                }
                updateLiveDataRegistration(4, headerVisibleData);
                boolean headerVisible = ViewDataBinding.safeUnbox(headerVisibleData != null ? (Boolean) headerVisibleData.getValue() : null);
                if (headerFlags != 0L) {
                    dirtyFlags |= headerVisible ? 1073741824L : 536870912L;
                }
                if (!headerVisible) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                headerVisibility = 0;
            }
            // This mask includes 0x100, so a seekability change refreshes isLive for setState. The
            // visibility work below uses 0x1c40, which leaves it out.
            if ((dirtyFlags & 0x1d40L) != 0L) {
                LiveData playerData;
                if (viewModel != null) {
                    playerData = viewModel.getPlayerLiveData();
                } else {
                    playerData = null;
                }
                // A new PlayerViewModel value re-points slots 8 and 10 at that player's LiveData;
                // when the player is null, both slots are cleared.
                updateLiveDataRegistration(6, playerData);
                PlayerViewModel player;
                if (playerData != null) {
                    player = (PlayerViewModel) playerData.getValue();
                } else {
                    player = null;
                }
                LiveData isLiveData;
                LiveData stateData;
                if (player != null) {
                    isLiveData = player.isSeekable();
                    stateData = player.getPlaybackState();
                } else {
                    stateData = null;
                    isLiveData = null;
                }
                updateLiveDataRegistration(8, isLiveData);
                updateLiveDataRegistration(10, stateData);
                // isLive is read from the player's isSeekable LiveData and stays null when
                // unknown, so null can reach setState.
                isLive = isLiveData != null ? (Boolean) isLiveData.getValue() : null;
                if (stateData != null) {
                    playbackState = (AudioEvent.PlaybackState) stateData.getValue();
                } else {
                    playbackState = null;
                }
                // Records whether the state is STOPPED and whether it is PLAYING. The bits 0x8000
                // (not playing) and 0x8000000 (not stopped) set here are read after this block to
                // test BUFFERING and PAUSED.
                long stateFlags = dirtyFlags & 0x1c40L;
                if (stateFlags != 0L) {
                    if (playbackState == AudioEvent.PlaybackState.STOPPED) {
                        isStopped = true;
                    } else {
                        isStopped = false;
                    }
                    if (playbackState == AudioEvent.PlaybackState.PLAYING) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                    }
                    if (stateFlags != 0L) {
                        if (isStopped) {
                            dirtyFlags |= 0x10000000L;
                        } else {
                            dirtyFlags |= 0x8000000L;
                        }
                    }
                    if ((dirtyFlags & 0x1c40L) != 0L) {
                        if (isPlaying) {
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                } else {
                    isStopped = false;
                    isPlaying = false;
                }
            } else {
                playbackState = null;
                isStopped = false;
                isPlaying = false;
                isLive = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                LiveData favoriteData;
                if (viewModel != null) {
                    favoriteData = viewModel.getFavouriteState();
                } else {
                    favoriteData = null;
                }
                updateLiveDataRegistration(7, favoriteData);
                // Checked state follows slot 7; a missing source or null value becomes unchecked.
                favoriteChecked = ViewDataBinding.safeUnbox(favoriteData != null ? (Boolean) favoriteData.getValue() : null);
            } else {
                favoriteChecked = false;
            }
            // Slot 9 decides favoriteCheckBox's visibility: VISIBLE (0) when favourites are
            // available, GONE (8) when not or when unknown.
            long favoriteVisibleFlags = dirtyFlags & 0x1a00L;
            if (favoriteVisibleFlags != 0L) {
                LiveData favoriteVisibleData;
                if (viewModel != null) {
                    favoriteVisibleData = viewModel.getFavouritesAvailable();
                } else {
                    favoriteVisibleData = null;
                }
                updateLiveDataRegistration(9, favoriteVisibleData);
                boolean favoriteVisible = ViewDataBinding.safeUnbox(favoriteVisibleData != null ? (Boolean) favoriteVisibleData.getValue() : null);
                if (favoriteVisibleFlags != 0L) {
                    dirtyFlags |= favoriteVisible ? 4194304L : 2097152L;
                }
                favoriteVisibility = favoriteVisible ? 0 : 8;
            } else {
                favoriteVisibility = 0;
            }
        } else {
            // Defaults with no input bits set; none are applied, because every update below needs
            // an input bit.
            favoriteChecked = false;
            playbackState = null;
            isStopped = false;
            isPlaying = false;
            playDrawable = null;
            backgroundColor = 0;
            homeCarouselOnAirTextColor = null;
            infoVisibility = 0;
            favoriteVisibility = 0;
            onAirText = null;
            themeColor = null;
            headerVisibility = 0;
            tintColor = 0;
            headerText = null;
            menuVisibility = 0;
            sectionHeaderFontSize = null;
            sectionHeaderTextColor = null;
            imageUrl = null;
            fallbackImageUrl = null;
            placeholder = null;
            isLive = null;
        }
        // Icon is shown while playing or buffering, the play button while stopped or paused
        boolean isActive;
        // 0x8000 is set only when the state is not PLAYING, so this adds BUFFERING to the active
        // case, which isPlaying completes below.
        if ((dirtyFlags & 0x8000L) != 0L && playbackState == AudioEvent.PlaybackState.BUFFERING) {
            isActive = true;
        } else {
            isActive = false;
        }
        boolean isIdle;
        // 0x8000000 is set only when the state is not STOPPED, so PAUSED joins STOPPED as idle.
        if ((dirtyFlags & 0x8000000L) != 0L && playbackState == AudioEvent.PlaybackState.PAUSED) {
            isIdle = true;
        } else {
            isIdle = false;
        }
        long stateFlags = dirtyFlags & 0x1c40L;
        int iconVisibility;
        int playButtonVisibility;
        // Trace: PLAYING gives isActive true and isIdle false, so playButtonIcon is VISIBLE and
        // playButton2 INVISIBLE (4). PAUSED gives the reverse. A null state, for example with no
        // player, leaves both INVISIBLE.
        if (stateFlags != 0L) {
            if (isPlaying) {
                isActive = true;
            }
            if (isStopped) {
                isIdle = true;
            }
            if (stateFlags != 0L) {
                dirtyFlags |= isActive ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x1c40L) != 0L) {
                dirtyFlags |= isIdle ? 4294967296L : 2147483648L;
            }
            // INVISIBLE (4) rather than GONE keeps each view's space, so switching between the
            // button and the icon leaves the layout in place.
            iconVisibility = isActive ? 0 : 4;
            playButtonVisibility = isIdle ? 0 : 4;
        } else {
            // These defaults are not applied, because the 0x1c40 update below is skipped as well.
            playButtonVisibility = 0;
            iconVisibility = 0;
            isActive = false;
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(favoriteCheckBox, favoriteChecked);
        }
        // Listeners and the square aspect ratio are attached only on a full invalidate;
        // setViewModel alone does not reach this block.
        if ((dirtyFlags & 0x1000L) != 0L) {
            // Click id 1 routes to toggleFavourite, and the inverse listener registered next
            // writes checked changes back to the favourite LiveData.
            favoriteCheckBox.setOnClickListener(playClickListener);
            CompoundButtonBindingAdapter.setListeners(favoriteCheckBox, null, checkedChangeListener);
            // playButton clicks go to onMoreInfoClick (id 4) and menuButton clicks to onMoreClick
            // (id 3).
            playButton.setOnClickListener(moreClickListener);
            menuButton.setOnClickListener(skipForwardListener);
            aspectRatioLayout.setAspectRatio(1.0F);
            // Tapping the artwork container retries the player (id 2).
            artworkContainer.setOnClickListener(infoClickListener);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            favoriteCheckBox.setVisibility(favoriteVisibility);
        }
        if ((dirtyFlags & 0x1800L) != 0L) {
            // The same tint is passed for both the on and the off drawable.
            CheckBoxBindings.setStateDrawables(favoriteCheckBox, favoriteOnDrawable, favoriteOffDrawable, tintColor, tintColor);
            ImageButtonBindings.setTint(playButton, tintColor);
            infoLayout.setVisibility(infoVisibility);
            // themeColor is the primary colour's string from ColorCode.getColor and may be null.
            // It colours progressContainer and tints artworkImage.
            ColorBindingAdapters.setBackgroundColor(progressContainer, themeColor);
            artworkContainer.setBackgroundColor(backgroundColor);
            ImageViewBindings.setTintColor(artworkImage, themeColor);
            PlayButtonBindings.setPlayDrawable(playButton2, playDrawable);
            // playButtonIcon is tinted white on the light style and black otherwise.
            ImageViewBindings.setTintColorValue(playButtonIcon, backgroundColor);
            // titleText shows the area name, coloured by the style's on-air text colour.
            TextViewBindingAdapter.setText(titleText, onAirText);
            ColorBindingAdapters.setTextColor(titleText, homeCarouselOnAirTextColor);
            ColorBindingAdapters.setTextColor(subtitleText, sectionHeaderTextColor);
            TextViewBindings.setTextSize(subtitleText, sectionHeaderFontSize);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            menuButton.setVisibility(menuVisibility);
        }
        if ((dirtyFlags & 0x182cL) != 0L) {
            // Only the artwork URL, fallback URL and placeholder are bound; the remaining options
            // are passed as null.
            ImageBindingAdapter.loadImage(artwork, imageUrl, fallbackImageUrl, placeholder, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x1c40L) != 0L) {
            playButton2.setVisibility(playButtonVisibility);
            playButtonIcon.setVisibility(iconVisibility);
            // The icon animates only while active, that is while playing or buffering; the second
            // argument is always FALSE.
            ImageViewBindings.setAnimating(playButtonIcon, isActive, Boolean.FALSE);
        }
        if ((0x1d40L & dirtyFlags) != 0L) {
            // Runs when the player, its state or its seekability changes, so playButton2 gets the
            // current state even when its visibility is unchanged.
            PlayButtonBindings.setState(playButton2, playbackState, isLive);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, headerText);
        }
        // subtitleText's text and its visibility come from separate slots, 1 and 4, so each
        // updates independently.
        if ((dirtyFlags & 0x1810L) != 0L) {
            subtitleText.setVisibility(headerVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller can tell the
        // variable was not set.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
