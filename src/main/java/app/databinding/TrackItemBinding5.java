/*
 * Connects a track list item's views to a TrackItemVM with Android data binding, and keeps them up
 * to date as the view model and its player change. Clicks on three views pass through
 * IndexedClickListener into onItemClick, which calls one of three view-model actions. Four
 * LiveData sources, taken from the view model and its player, are observed by slot number. Each
 * change, and each setViewModel call, sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, recomputes only the values that depend on
 * them, and writes only the views those values feed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.IndexedClickListener;
import app.home.sections.PreviewBindingAdapters;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.ids.BR;
import app.ids.DrawableRes;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

/**
 * The superclass gets the mapped views and holds viewModel. This class adds three privately held
 * views, the click routing and the dirty-bit bookkeeping that decides which views each pass
 * rewrites.
 */
public class TrackItemBinding5 extends TrackItemBinding4 implements IndexedClickListener.ClickListener {

    /**
     * Both are null, so mapBindings receives no included layouts and no id-only view table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    private final FrameLayout rootLayout;
    private final TrackPreviewView previewView;
    /**
     * Each listener forwards its view's click to onItemClick with a fixed source id, assigned in
     * the constructor.
     */
    private final View.OnClickListener playListener;
    private final View.OnClickListener moreListener;
    private final View.OnClickListener previewListener;
    // Bits 0x1-0x8 mark the observed LiveData, 0x10 the view model, 0x20 a full rebind.
    private long dirtyFlags = -1L;

    public TrackItemBinding5(DataBindingComponent component, View root) {
        // mapBindings returns 12 slots of views. The private constructor casts each slot it uses
        // to that view's type.
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private TrackItemBinding5(DataBindingComponent component, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots this binding can observe, matching local field ids
        // 0 to 3 in onFieldChange.
        super(
                component,
                root,
                4,
                (AIMImageButton) bindings[4],
                (ImageButton) bindings[7],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[6],
                (LinearLayout) bindings[8],
                (AimTextView) bindings[5],
                (AimTextView) bindings[10],
                (AimTextView) bindings[11],
                (AimTextView) bindings[9]
        );
        // Once the views are captured, their tags are cleared.
        actionButton.setTag(null);
        shareButton.setTag(null);
        artwork.setTag(null);
        container.setTag(null);
        infoLayout.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[1];
        aspectRatioLayout.setTag(null);
        previewView = (TrackPreviewView) bindings[3];
        previewView.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        durationText.setTag(null);
        countText.setTag(null);
        // setRootTag ties this binding to the root view.
        setRootTag(root);
        
        // The source ids map as follows, per the switch in onItemClick: 2 is set on actionButton
        // and calls onTrackClick, 3 on container calls onMoreClick, and 1 on previewView calls
        // onPlayClick.
        playListener = new IndexedClickListener(this, 2);
        moreListener = new IndexedClickListener(this, 3);
        previewListener = new IndexedClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings applies every value and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Observer callbacks and setters write the flags, so reads share the same lock. Until the
        // constructor's invalidateAll runs, the field's initial all-ones value also reads as
        // pending.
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
            // The flags are assigned here, not ORed. 0x20 lies inside every mask executeBindings
            // tests, so a full rebind recomputes every value whatever other bits were set.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration: 0 is the now-playing
        // match, 1 is more-visible, 2 is progress and 3 is playback state. Returning true lets the
        // framework schedule a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEnabled((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeVmSelected((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeVmPosition((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeVmPreview((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change, meaning the LiveData value as a whole changed, marks the bit. Any
     * other field id is ignored and reports no change. The three methods below follow the same
     * pattern.
     */
    private boolean onChangeVmEnabled(MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is filled in executeBindings from vm.getMoreVisible() and drives the action icon.
     */
    private boolean onChangeVmSelected(MutableLiveData<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is the player's progress value and drives only the preview's progress.
     */
    private boolean onChangeVmPosition(MutableLiveData<Integer> ViewModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the player's playback state and drives only the preview's state.
     */
    private boolean onChangeVmPreview(MutableLiveData<AudioEvent.PlaybackState> ViewModelPreview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Each case reads viewModel once and skips the call when none is set, so a click before
        // setViewModel does nothing.
        switch (sourceId) {
            case 1: {

                TrackItemVM VM = viewModel;

                boolean VMJavaLangObjectNull = false;


                VMJavaLangObjectNull = (VM) != (null);
                if (VMJavaLangObjectNull) {




                    // Reached from a click on previewView.
                    VM.onPlayClick();
                }
                break;
            }
            case 2: {

                TrackItemVM VM = viewModel;

                boolean VMJavaLangObjectNull = false;


                VMJavaLangObjectNull = (VM) != (null);
                if (VMJavaLangObjectNull) {




                    // Reached from a click on actionButton.
                    VM.onTrackClick();
                }
                break;
            }
            case 3: {

                TrackItemVM VM = viewModel;

                boolean VMJavaLangObjectNull = false;


                VMJavaLangObjectNull = (VM) != (null);
                if (VMJavaLangObjectNull) {




                    // Reached from a click on container.
                    VM.onMoreClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(TrackItemVM Vm) {

        // The model is stored before 0x10 is marked, so the rebind requested below reads the new
        // value. Passing null binds every view to its empty default and drops the LiveData
        // observers on the next pass.
        this.viewModel = Vm;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Listeners observing this binding's viewModel property are told it changed, and then
        // executeBindings is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A LiveData change that lands while this
        // method runs sets bits in the field and triggers another pass instead of being lost. Bits
        // from 0x40 upward are only ever set in this local copy, to carry results between steps.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TrackItemVM vm = viewModel;
        int progress;
        AudioEvent.PlaybackState playbackState;
        int nowPlayingVisibility;
        Styles.Style style;
        int actionVisibility;
        boolean selected;
        int previewVisibility;
        int overlayColor;
        String primaryColor;
        String artist;
        String imageUrl;
        String fallbackImageUrl;
        Languages.Language.Strings strings;
        Integer placeholderResId;
        String title;
        String startTimeStr;
        String moreButtonDescription;
        String nowPlayingLabel;
        String blockLabelTextColor;
        Float blockLabelFontSize;
        Float listTitleFontSize;
        String trackArtistTextColor;
        String trackTitleTextColorInverse;
        Float listDescriptionFontSize;
        // If none of the six source bits in 0x3f is set, every value stays at its default and no
        // later check passes, so no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x3c combines progress, playback state, view model and full rebind. The player is
            // fetched only when one of its two LiveData values or the model changed; a now-playing
            // or more-visible change alone skips it.
            if ((dirtyFlags & 0x3cL) != 0) {
                PlayerViewModel player;
                if (vm != null) {
                    player = vm.getPlayableItemVM();
                } else {
                    player = null;
                }
                // For example, a progress change sets only 0x4. 0x4 & 0x34 is nonzero but 0x4 &
                // 0x38 is zero, so progress is re-read while playback state stays null and is not
                // applied.
                if ((dirtyFlags & 0x34L) != 0) {
                    LiveData progressData;
                    if (player != null) {
                        progressData = player.getProgressValue();
                    } else {
                        progressData = null;
                    }
                    // Registering slot 2 with the current player's LiveData replaces any earlier
                    // source, so after a view-model swap the old player no longer triggers
                    // rebinds. A null source removes the observer.
                    updateLiveDataRegistration(2, progressData);
                    // A missing LiveData or a null value unboxes to 0.
                    progress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
                } else {
                    progress = 0;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    LiveData playbackStateData;
                    if (player != null) {
                        playbackStateData = player.getPlaybackState();
                    } else {
                        playbackStateData = null;
                    }
                    updateLiveDataRegistration(3, playbackStateData);
                    if (playbackStateData != null) {
                        playbackState = (AudioEvent.PlaybackState) playbackStateData.getValue();
                    } else {
                        playbackState = null;
                    }
                } else {
                    playbackState = null;
                }
            } else {
                progress = 0;
                playbackState = null;
            }
            long nowPlayingDirty = dirtyFlags & 0x31L;
            // The default is GONE, so a track without a preview URL hides the preview view; only a
            // true hasPreviewUrl switches it to VISIBLE.
            previewVisibility = View.GONE;
            if (nowPlayingDirty != 0) {
                LiveData nowPlayingData;
                if (vm != null) {
                    nowPlayingData = vm.getNowPlayingMatch();
                } else {
                    nowPlayingData = null;
                }
                updateLiveDataRegistration(0, nowPlayingData);
                // A missing LiveData or a null value unboxes to false, which hides the now-playing
                // label.
                boolean nowPlaying = ViewDataBinding.safeUnbox(nowPlayingData != null ? (Boolean) nowPlayingData.getValue() : null);
                if (nowPlayingDirty != 0) {
                    dirtyFlags |= nowPlaying ? 0x800L : 0x400L;
                }
                if (!nowPlaying) {
                    nowPlayingVisibility = View.GONE;
                } else {
                    nowPlayingVisibility = View.VISIBLE;
                }
            } else {
                nowPlayingVisibility = 0;
            }
            // 0x30 means the view model changed or a full rebind is due. Values read through plain
            // getters on the model, its track type and its style are not observed, so they refresh
            // only here.
            long viewModelDirty = dirtyFlags & 0x30L;
            if (viewModelDirty != 0) {
                boolean actionVisible;
                Integer overlayColorValue;
                ColorCode colorCode;
                TrackType track;
                if (vm != null) {
                    actionVisible = vm.isFavourite();
                    overlayColorValue = vm.getOverlayColor();
                    colorCode = vm.getPrimaryColor();
                    track = vm.getTrackType();
                    fallbackImageUrl = vm.getFeatureTitle();
                    strings = vm.getStrings();
                    style = vm.getStyle();
                    placeholderResId = vm.getFeatureId();
                } else {
                    actionVisible = false;
                    overlayColorValue = null;
                    colorCode = null;
                    track = null;
                    fallbackImageUrl = null;
                    strings = null;
                    style = null;
                    placeholderResId = null;
                }
                if (viewModelDirty != 0) {
                    dirtyFlags |= actionVisible ? 0x8000L : 0x4000L;
                }
                actionVisibility = actionVisible ? View.VISIBLE : View.GONE;
                // A null overlay color unboxes to 0, which as an ARGB color is fully transparent.
                overlayColor = ViewDataBinding.safeUnbox(overlayColorValue);
                if (colorCode != null) {
                    primaryColor = colorCode.getColor();
                } else {
                    primaryColor = null;
                }
                boolean hasPreviewUrl;
                if (track != null) {
                    artist = track.getArtist();
                    title = track.getTitle();
                    hasPreviewUrl = track.hasPreviewUrl();
                    startTimeStr = track.getStartTimeStr();
                    imageUrl = track.getImageUrl();
                } else {
                    hasPreviewUrl = false;
                    artist = null;
                    imageUrl = null;
                    title = null;
                    startTimeStr = null;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= hasPreviewUrl ? 0x80L : 0x40L;
                }
                if (strings != null) {
                    moreButtonDescription = strings.getAccess_home_more_button();
                    nowPlayingLabel = strings.getSchedule_programme_nowplaying();
                } else {
                    moreButtonDescription = null;
                    nowPlayingLabel = null;
                }
                Styles.StyleType styleType;
                if (style != null) {
                    blockLabelTextColor = style.getBlockLabelTextColor();
                    blockLabelFontSize = style.getBlockLabelFontSize();
                    listTitleFontSize = style.getListTitleFontSize();
                    trackTitleTextColorInverse = style.getTrackTitleTextColorInverse();
                    styleType = style.getType();
                    listDescriptionFontSize = style.getListDescriptionFontSize();
                    trackArtistTextColor = style.getTrackArtistTextColor();
                } else {
                    styleType = null;
                    blockLabelTextColor = null;
                    blockLabelFontSize = null;
                    listTitleFontSize = null;
                    trackTitleTextColorInverse = null;
                    listDescriptionFontSize = null;
                    trackArtistTextColor = null;
                }
                if (hasPreviewUrl) {
                    previewVisibility = View.VISIBLE;
                }
                boolean darkStyle = styleType == Styles.StyleType.DARK;
                // Both outcomes set a bit inside 0x3000, so the secondary background color below
                // is read on every model rebind, dark style or not.
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= darkStyle ? 0x2000L : 0x1000L;
                }
            } else {
                primaryColor = null;
                artist = null;
                imageUrl = null;
                fallbackImageUrl = null;
                strings = null;
                style = null;
                placeholderResId = null;
                title = null;
                startTimeStr = null;
                moreButtonDescription = null;
                nowPlayingLabel = null;
                blockLabelTextColor = null;
                blockLabelFontSize = null;
                listTitleFontSize = null;
                trackTitleTextColorInverse = null;
                listDescriptionFontSize = null;
                trackArtistTextColor = null;
                actionVisibility = 0;
                previewVisibility = 0;
                overlayColor = 0;
            }
            // 0x32 covers a more-visible change, a new view model or a full rebind.
            long selectedDirty = dirtyFlags & 0x32L;
            if (selectedDirty != 0) {
                LiveData selectedData;
                if (vm != null) {
                    selectedData = vm.getMoreVisible();
                } else {
                    selectedData = null;
                }
                updateLiveDataRegistration(1, selectedData);
                selected = ViewDataBinding.safeUnbox(selectedData != null ? (Boolean) selectedData.getValue() : null);
                // The 0x100 and 0x200 bits carry this result to the icon choice after this block.
                if (selectedDirty != 0) {
                    if (selected) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                selected = false;
            }
        } else {
            playbackState = null;
            primaryColor = null;
            artist = null;
            imageUrl = null;
            fallbackImageUrl = null;
            placeholderResId = null;
            style = null;
            strings = null;
            title = null;
            startTimeStr = null;
            moreButtonDescription = null;
            nowPlayingLabel = null;
            blockLabelTextColor = null;
            blockLabelFontSize = null;
            listTitleFontSize = null;
            trackTitleTextColorInverse = null;
            listDescriptionFontSize = null;
            trackArtistTextColor = null;
            selected = false;
            previewVisibility = 0;
            overlayColor = 0;
            progress = 0;
            nowPlayingVisibility = 0;
            actionVisibility = 0;
        }
        // With selected true, 0x200 is set, so selectedActionIcon holds the selected drawable and
        // actionIcon starts at 0; the branch below then swaps in the selected drawable. With
        // selected false, 0x100 gives the plain drawable, which is kept.
        int actionIcon = (dirtyFlags & 0x100L) != 0 ? DrawableRes.ic_track_action : 0;
        int selectedActionIcon = (dirtyFlags & 0x200L) != 0 ? DrawableRes.ic_track_action_selected : 0;
        // A null style leaves this null, and the info layout then gets a null background color.
        String secondaryBackgroundColor = (dirtyFlags & 0x3000L) != 0 && style != null ? style.getSecondaryBackgroundColor() : null;
        long actionIconDirty = 0x32L & dirtyFlags;
        if (actionIconDirty != 0) {
            if (selected) {
                actionIcon = selectedActionIcon;
            }
        } else {
            // This value is used only when actionIconDirty is nonzero, so the 0 assigned here
            // never reaches the button.
            actionIcon = 0;
        }
        long viewModelDirty = dirtyFlags & 0x30L;
        String infoBackgroundColor = viewModelDirty != 0 ? secondaryBackgroundColor : null;
        // Listeners and the square 1.0 aspect ratio don't depend on data, so they are set only on
        // a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            actionButton.setOnClickListener(playListener);
            container.setOnClickListener(moreListener);
            aspectRatioLayout.setAspectRatio(1.0F);
            previewView.setOnClickListener(previewListener);
        }
        if (actionIconDirty != 0) {
            ImageButtonBindings.setImageResource(actionButton, actionIcon);
        }
        // Every value used here comes from the 0x30 block. titleText gets the now-playing label,
        // subtitleText the artist, durationText the start time and countText the track title.
        if (viewModelDirty != 0) {
            actionButton.setVisibility(actionVisibility);
            // Passes the track's image URL plus the view model's feature title and feature id
            // values; the five trailing arguments are null.
            ImageBindingAdapter.loadImage(artwork, imageUrl, fallbackImageUrl, placeholderResId, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(infoLayout, infoBackgroundColor);
            previewView.setVisibility(previewVisibility);
            PreviewBindingAdapters.setStrings(previewView, strings);
            PreviewBindingAdapters.setPrimaryColor(previewView, primaryColor);
            TextViewBindingAdapter.setText(titleText, nowPlayingLabel);
            titleText.setBackgroundColor(overlayColor);
            ColorBindingAdapters.setTextColor(titleText, blockLabelTextColor);
            TextViewBindings.setTextSize(titleText, blockLabelFontSize);
            TextViewBindingAdapter.setText(subtitleText, artist);
            ColorBindingAdapters.setTextColor(subtitleText, trackTitleTextColorInverse);
            TextViewBindings.setTextSize(subtitleText, listDescriptionFontSize);
            TextViewBindingAdapter.setText(durationText, startTimeStr);
            ColorBindingAdapters.setTextColor(durationText, trackTitleTextColorInverse);
            TextViewBindings.setTextSize(durationText, listDescriptionFontSize);
            TextViewBindingAdapter.setText(countText, title);
            ColorBindingAdapters.setTextColor(countText, trackArtistTextColor);
            TextViewBindings.setTextSize(countText, listTitleFontSize);
            // The content description is set only when getBuildSdkInt reports level 4 or above.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                shareButton.setContentDescription(moreButtonDescription);
            }
        }
        if ((0x38L & dirtyFlags) != 0) {
            // Receives null when no view model or player is set.
            PreviewBindingAdapters.setPlaybackState(previewView, playbackState);
        }
        if ((0x34L & dirtyFlags) != 0) {
            // Receives 0 when the progress LiveData or its value is absent.
            PreviewBindingAdapters.setProgress(previewView, progress);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Visibility follows the now-playing match from slot 0, recomputed on that change, a
            // new model or a full rebind.
            titleText.setVisibility(nowPlayingVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false, so the caller knows this
        // layout has no such variable and the value is ignored.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((TrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
