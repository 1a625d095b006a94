/*
 * Binds a track row by reading a view model's strings, nested track item data, style and colours
 * into artwork, text views, buttons and a preview view. It also observes four LiveData values from
 * the track item and its player view model. Each source of change sets its own bit in mDirtyFlags:
 * setViewModel, invalidateAll, or onFieldChange for the LiveData registered as local fields 0 to
 * 3. executeBindings takes and clears the bits under the lock, re-reads only the data those bits
 * cover and re-registers the LiveData under the same ids. Three IndexedClickListeners created in
 * the constructor send clicks back to onItemClick, which forwards them to the track item view
 * model.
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

import app.ids.BR;
import app.ids.DrawableRes;
import app.R;
import app.callback.IndexedClickListener;
import app.home.sections.PreviewBindingAdapters;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

public class VeltaRioTrackItemBinding4 extends VeltaRioTrackItemBinding3 implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the preview_frame id to slot 11 of the array mapBindings fills; the constructor
        // passes that slot to the superclass as a FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_frame, 11);
    }

    private final FrameLayout root;

    private final TrackPreviewView previewView;

    private final View.OnClickListener secondaryClickListener;

    private final View.OnClickListener tertiaryClickListener;

    private final View.OnClickListener primaryClickListener;

    /**
     * Bits 0x1 to 0x8 belong to the four LiveData values, 0x10 to the view model and 0x20 to a
     * full rebind. The starting value -1 marks everything dirty until the constructor's
     * invalidateAll sets it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public VeltaRioTrackItemBinding4(DataBindingComponent bindingComponent, View root) {
        // The array has 12 slots, indices 0 to 11, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds));
    }

    /**
     * Each onChange helper sets its bit only for BR._all and then returns true so a rebind
     * follows; any other field id returns false and changes nothing. Bit 0x8 feeds mask 0x38,
     * which picks the more-button icon.
     */
    private boolean onChangeActionSelected(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 feeds mask 0x31, which re-reads the now-playing match and sets the label visibility.
     */
    private boolean onChangeNowPlaying(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 feeds mask 0x32, which re-reads the playback state and passes it to the preview
     * view.
     */
    private boolean onChangePlaybackState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 feeds mask 0x34, which re-reads the progress and passes it to the preview view.
     */
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested against these state bits in executeBindings includes 0x20, so this
            // value alone re-runs every section, including the click-listener wiring.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids here match the ids given to updateLiveDataRegistration: 0 now
        // playing, 1 playback state, 2 progress, 3 more-visible.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    return onChangeActionSelected((androidx.lifecycle.MutableLiveData) object, fieldId);
                }
                return onChangeProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            return onChangePlaybackState((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return onChangeNowPlaying((androidx.lifecycle.MutableLiveData) object, fieldId);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Source 1 is the preview view's listener and calls onPlayClick, source 2 is
        // actionButton's and calls onTrackClick, and source 3 is the container's and calls
        // onMoreClick. A null view model or track item makes the click do nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    VeltaRioTrackItemVM vmFinal = viewModel;
                    if (vmFinal != null) {
                        TrackItemVM trackItemVM = vmFinal.getTrackItemVM();
                        if (trackItemVM != null) {
                            trackItemVM.onMoreClick();
                        }
                    }
                }
            } else {
                VeltaRioTrackItemVM vmFinal = viewModel;
                if (vmFinal != null) {
                    TrackItemVM trackItemVM = vmFinal.getTrackItemVM();
                    if (trackItemVM != null) {
                        trackItemVM.onTrackClick();
                    }
                }
            }
        } else {
            VeltaRioTrackItemVM vmFinal = viewModel;
            if (vmFinal != null) {
                TrackItemVM trackItemVM = vmFinal.getTrackItemVM();
                if (trackItemVM != null) {
                    trackItemVM.onPlayClick();
                }
            }
        }
    }

    @Override
    public void setViewModel(VeltaRioTrackItemVM vm) {
        this.viewModel = vm;
        // Bit 0x10 sends the next pass through the view model section and every LiveData section,
        // since all of their masks include it.
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so bits set by LiveData callbacks during
        // binding trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VeltaRioTrackItemVM vm = this.viewModel;
        Languages.Language.Strings vmStrings;
        int actionButtonVisibility;
        boolean actionSelected;
        int previewVisibility;
        int labelBackgroundColor;
        String fallbackImageUrl;
        String nowPlayingLabel;
        String trackArtistTextColor;
        String artist;
        String startTimeStr;
        AudioEvent.PlaybackState playbackState;
        int labelVisibility;
        String moreButtonDescription;
        Styles.Style style;
        String colorCodeValue;
        Float blockLabelFontSize;
        Float trackArtistFontSize;
        int progress;
        Integer fallbackImageResId;
        String blockLabelTextColor;
        String imageUrl;
        String title;
        String trackTitleTextColor;
        Float trackTitleFontSize;
        // 0x1: now playing, 0x2: playback state, 0x4: progress, 0x8: action selected, 0x10: vm, 0x20: all
        if ((0x3fL & dirtyFlags) != 0L) {
            // The strings, and the more-button description taken from them, are re-read only on a
            // view model change or a full rebind.
            if ((dirtyFlags & 0x30L) != 0L) {
                if (vm != null) {
                    vmStrings = vm.getStrings();
                } else {
                    vmStrings = null;
                }
                moreButtonDescription = vmStrings != null ? vmStrings.getAccess_home_more_button() : null;
            } else {
                vmStrings = null;
                moreButtonDescription = null;
            }
            TrackItemVM trackItemVM;
            // The track item is fetched in every pass that reaches this point, because the
            // now-playing, view model and more-visible sections below all read from it.
            if (vm != null) {
                trackItemVM = vm.getTrackItemVM();
            } else {
                trackItemVM = null;
            }
            // Mask 0x36 limits the player model lookup to passes that need playback state or
            // progress, or where the view model changed.
            if ((dirtyFlags & 0x36L) != 0L) {
                PlayerViewModel playerViewModel;
                if (trackItemVM != null) {
                    playerViewModel = trackItemVM.getPlayableItemVM();
                } else {
                    playerViewModel = null;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    LiveData data;
                    if (playerViewModel != null) {
                        data = playerViewModel.getPlaybackState();
                    } else {
                        data = null;
                    }
                    // Re-registering under id 1 moves observation to the current LiveData, or
                    // drops it when that is null, so a later change arrives in onFieldChange as
                    // field 1 and sets bit 0x2.
                    updateLiveDataRegistration(1, data);
                    if (data != null) {
                        playbackState = (AudioEvent.PlaybackState) data.getValue();
                    } else {
                        playbackState = null;
                    }
                } else {
                    playbackState = null;
                }
                if ((dirtyFlags & 0x34L) != 0L) {
                    LiveData data;
                    if (playerViewModel != null) {
                        data = playerViewModel.getProgressValue();
                    } else {
                        data = null;
                    }
                    updateLiveDataRegistration(2, data);
                    // safeUnbox turns a null LiveData or a null value into 0.
                    progress = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
                playbackState = null;
            }
            long nowPlayingDirty = dirtyFlags & 0x31L;
            // The preview starts hidden and becomes VISIBLE only when the view model section finds
            // a preview URL on the track.
            previewVisibility = View.GONE;
            if (nowPlayingDirty != 0L) {
                LiveData data;
                if (trackItemVM != null) {
                    data = trackItemVM.getNowPlayingMatch();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(0, data);
                // A null LiveData or value unboxes to false. For example, a now-playing match of
                // true gives VISIBLE for the label, and false or null gives GONE.
                boolean nowPlaying = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (nowPlayingDirty != 0L) {
                    dirtyFlags |= nowPlaying ? 128L : 64L;
                }
                if (!nowPlaying) {
                    labelVisibility = View.GONE;
                } else {
                    labelVisibility = View.VISIBLE;
                }
            } else {
                // This value is only written to the view under mask 0x31, so in this branch it
                // never reaches the label.
                labelVisibility = 0;
            }
            long vmDirty = dirtyFlags & 0x30L;
            // Reads every non-LiveData value the row shows: feature id and title for the image
            // fallback, favourite flag, style, track, strings and the two colours.
            if (vmDirty != 0L) {
                boolean actionButtonShown;
                TrackType track;
                Languages.Language.Strings trackStrings;
                ColorCode colorCode;
                Integer labelBackground;
                if (trackItemVM != null) {
                    fallbackImageResId = trackItemVM.getFeatureId();
                    actionButtonShown = trackItemVM.isFavourite();
                    style = trackItemVM.getStyle();
                    track = trackItemVM.getTrackType();
                    fallbackImageUrl = trackItemVM.getFeatureTitle();
                    trackStrings = trackItemVM.getStrings();
                    colorCode = trackItemVM.getPrimaryColor();
                    labelBackground = trackItemVM.getOverlayColor();
                } else {
                    actionButtonShown = false;
                    fallbackImageResId = null;
                    style = null;
                    track = null;
                    fallbackImageUrl = null;
                    trackStrings = null;
                    colorCode = null;
                    labelBackground = null;
                }
                if (vmDirty != 0L) {
                    dirtyFlags |= actionButtonShown ? 512L : 256L;
                }
                // The favourite flag alone decides whether the action button shows.
                actionButtonVisibility = actionButtonShown ? View.VISIBLE : View.GONE;
                // A null overlay colour unboxes to 0, the fully transparent ARGB value.
                labelBackgroundColor = ViewDataBinding.safeUnbox(labelBackground);
                Styles.StyleType styleType;
                if (style != null) {
                    blockLabelTextColor = style.getBlockLabelTextColor();
                    blockLabelFontSize = style.getBlockLabelFontSize();
                    trackArtistFontSize = style.getTrackArtistFontSize();
                    trackTitleFontSize = style.getTrackTitleFontSize();
                    styleType = style.getType();
                    trackArtistTextColor = style.getTrackArtistTextColor();
                    trackTitleTextColor = style.getTrackTitleTextColor();
                } else {
                    styleType = null;
                    blockLabelTextColor = null;
                    blockLabelFontSize = null;
                    trackArtistFontSize = null;
                    trackTitleFontSize = null;
                    trackArtistTextColor = null;
                    trackTitleTextColor = null;
                }
                boolean hasPreviewUrl;
                if (track != null) {
                    artist = track.getArtist();
                    imageUrl = track.getImageUrl();
                    startTimeStr = track.getStartTimeStr();
                    hasPreviewUrl = track.hasPreviewUrl();
                    title = track.getTitle();
                } else {
                    title = null;
                    artist = null;
                    imageUrl = null;
                    startTimeStr = null;
                    hasPreviewUrl = false;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags |= hasPreviewUrl ? 8192L : 4096L;
                }
                if (trackStrings != null) {
                    nowPlayingLabel = trackStrings.getSchedule_programme_nowplaying();
                } else {
                    nowPlayingLabel = null;
                }
                colorCodeValue = colorCode != null ? colorCode.getColor() : null;
                // Whether the type is DARK or not, one of 0x400 or 0x800 is set below. Mask 0xc00
                // is therefore non-zero whenever this section ran, and the secondary background
                // colour is read for any style type.
                int darkStyle = styleType == Styles.StyleType.DARK ? 1 : 0;
                if (hasPreviewUrl) {
                    previewVisibility = View.VISIBLE;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    dirtyFlags |= darkStyle != 0 ? 2048L : 1024L;
                }
            } else {
                fallbackImageResId = null;
                style = null;
                title = null;
                fallbackImageUrl = null;
                nowPlayingLabel = null;
                colorCodeValue = null;
                blockLabelTextColor = null;
                blockLabelFontSize = null;
                trackArtistFontSize = null;
                trackTitleFontSize = null;
                trackArtistTextColor = null;
                trackTitleTextColor = null;
                artist = null;
                imageUrl = null;
                startTimeStr = null;
                actionButtonVisibility = 0;
                previewVisibility = 0;
                labelBackgroundColor = 0;
            }
            // The more-visible value records 0x4000 when false and 0x8000 when true; these bits
            // choose the action button icon further down.
            long actionSelectedDirty = dirtyFlags & 0x38L;
            if (actionSelectedDirty != 0L) {
                LiveData data;
                if (trackItemVM != null) {
                    data = trackItemVM.getMoreVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                actionSelected = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (actionSelectedDirty != 0L) {
                    if (actionSelected) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                actionSelected = false;
            }
        } else {
            vmStrings = null;
            trackTitleTextColor = null;
            nowPlayingLabel = null;
            blockLabelFontSize = null;
            blockLabelTextColor = null;
            colorCodeValue = null;
            artist = null;
            style = null;
            imageUrl = null;
            fallbackImageUrl = null;
            fallbackImageResId = null;
            playbackState = null;
            moreButtonDescription = null;
            trackArtistFontSize = null;
            title = null;
            trackTitleFontSize = null;
            trackArtistTextColor = null;
            startTimeStr = null;
            actionSelected = false;
            actionButtonVisibility = 0;
            previewVisibility = 0;
            labelBackgroundColor = 0;
            labelVisibility = 0;
            progress = 0;
        }
        // Example: more-visible false sets 0x4000, so the icon is moreInactive. True sets 0x8000,
        // and the check below replaces it with moreActive. Without mask 0x38 the icon resource is
        // 0 and is not applied.
        int actionIconRes = (dirtyFlags & 0x4000L) != 0L ? DrawableRes.moreInactive : 0;
        int selectedActionIconRes = (dirtyFlags & 0x8000L) != 0L ? DrawableRes.moreActive : 0;
        // dark and other styles both use the secondary background colour
        String secondaryBackgroundColor = (dirtyFlags & 0xc00L) != 0L && style != null ? style.getSecondaryBackgroundColor() : null;
        long vmDirty = dirtyFlags & 0x30L;
        // The info background is set only in passes where the view model changed, using the
        // style's secondary background colour.
        String infoBackgroundColor = vmDirty != 0L ? secondaryBackgroundColor : null;
        long actionSelectedDirty = dirtyFlags & 0x38L;
        if (actionSelectedDirty != 0L) {
            if (actionSelected) {
                actionIconRes = selectedActionIconRes;
            }
        } else {
            actionIconRes = 0;
        }
        // The listeners do not depend on data, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.actionButton.setOnClickListener(secondaryClickListener);
            this.container.setOnClickListener(tertiaryClickListener);
            this.previewView.setOnClickListener(primaryClickListener);
        }
        if (actionSelectedDirty != 0L) {
            ImageButtonBindings.setImageResource(this.actionButton, actionIconRes);
        }
        // Every view fed by the view model section is updated together whenever bit 0x10 or 0x20
        // was set.
        if (vmDirty != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
            ImageBindingAdapter.loadImage(this.artwork, imageUrl, fallbackImageUrl, fallbackImageResId, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.infoLayout, infoBackgroundColor);
            PreviewBindingAdapters.setStrings(this.previewView, vmStrings);
            PreviewBindingAdapters.setColor(this.previewView, colorCodeValue);
            this.previewView.setVisibility(previewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, nowPlayingLabel);
            this.titleText.setBackgroundColor(labelBackgroundColor);
            TextViewBindings.setTextSizeSp(this.titleText, blockLabelFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, blockLabelTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, artist);
            ColorBindingAdapters.setTextColor(this.subtitleText, trackTitleTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleText, trackTitleFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, startTimeStr);
            ColorBindingAdapters.setTextColor(this.durationText, trackTitleTextColor);
            TextViewBindings.setTextSizeSp(this.durationText, trackTitleFontSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, title);
            ColorBindingAdapters.setTextColor(this.countText, trackArtistTextColor);
            TextViewBindings.setTextSizeSp(this.countText, trackArtistFontSize);
            // The more-button description is applied only when the build SDK int is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.shareButton.setContentDescription(moreButtonDescription);
            }
        }
        // Playback state and progress are pushed on their own masks, so a LiveData tick updates
        // the preview without redoing the text and image bindings.
        if ((0x32L & dirtyFlags) != 0L) {
            PreviewBindingAdapters.setPlaybackState(this.previewView, playbackState);
        }
        if ((0x34L & dirtyFlags) != 0L) {
            PreviewBindingAdapters.setProgress(this.previewView, progress);
        }
        // The now-playing label's visibility follows mask 0x31, independent of its text and
        // colours.
        if ((dirtyFlags & 0x31L) != 0L) {
            this.titleText.setVisibility(labelVisibility);
        }
    }

    private VeltaRioTrackItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 4 local fields, one per observed LiveData id, plus the mapped views
        // cast from their slots.
        super(bindingComponent, root, 4
            , (AIMImageButton) bindings[8]
            , (ImageButton) bindings[10]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[9]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[4]
            , (AimTextView) bindings[3]
            , (AimTextView) bindings[6]
            , (AimTextView) bindings[7]
            , (AimTextView) bindings[5]
            );
        // Clearing the tags on each mapped view removes the layout tags once the views have been
        // collected.
        this.actionButton.setTag(null);
        this.shareButton.setTag(null);
        this.artwork.setTag(null);
        this.container.setTag(null);
        this.infoLayout.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.previewView = (com.renvolia.templateapp.view.view.TrackPreviewView) bindings[2];
        this.previewView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        secondaryClickListener = new app.callback.IndexedClickListener(this, 2);
        tertiaryClickListener = new app.callback.IndexedClickListener(this, 3);
        primaryClickListener = new app.callback.IndexedClickListener(this, 1);
        // Sets 0x20 and requests the first bind, so listeners and every section run before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable was not taken.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((VeltaRioTrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
