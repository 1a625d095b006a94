/*
 * Binds one track row to a TrackItemVM: texts, colours, font sizes, the thumbnail, a preview view
 * with progress and playback state, and a play button whose icon and visibility follow the model.
 * Four LiveData slots are observed: 0 the now-playing match, 1 the model's more-visible flag, 2
 * the player's progress value and 3 its playback state. Each change sets a bit in dirtyFlags under
 * a lock and requests a rebind. executeBindings takes and clears the bits and writes only the
 * values whose masks they hit. Clicks come back through onItemClick, which routes by listener
 * index to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.IndexedClickListener;
import app.home.sections.PreviewBindingAdapters;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.tracks.TrackType;
import com.renvolia.templateapp.view.view.TrackPreviewView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

public class TrackItemBinding3 extends TrackItemBinding2 implements IndexedClickListener.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Gives the more button's id binding slot 10, so mapBindings finds it by id.
        VIEWS_WITH_IDS.put(ViewIds.moreButton, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The preview view at slot 2 receives strings, colour, playback state and progress from
     * executeBindings.
     */
    @NonNull
    private final TrackPreviewView previewView;
    // listeners
    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener favouriteClickListener;
    @Nullable
    private final View.OnClickListener moreClickListener;
    // runtime
    // dirty bits: 0x1 now playing match, 0x2 playing state, 0x4 player index,
    // 0x8 playback state, 0x10 view model, 0x20 full rebind
    private long dirtyFlags = -1L;

    public TrackItemBinding3(@Nullable final DataBindingComponent bindingComponent,
                             @NonNull final View root) {
        // Collects the layout's 11 views into an array indexed by binding slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private TrackItemBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Four local fields, one for each LiveData slot registered in executeBindings.
        super(bindingComponent, root, 4
                , (AIMImageButton) bindings[3]
                , (ImageButton) bindings[10]
                , (AIMImageView) bindings[1]
                , (FrameLayout) bindings[9]
                , (RelativeLayout) bindings[8]
                , (AimTextView) bindings[4]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[7]
                , (AimTextView) bindings[5]
        );
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.frameLayout.setTag(null);
        // super.rootLayout is the inherited field. It is a different view from this class's own
        // rootLayout at slot 0, which hides it by name.
        super.rootLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewView = (TrackPreviewView) bindings[2];
        this.previewView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.durationView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new IndexedClickListener(this, 2);
        this.favouriteClickListener = new IndexedClickListener(this, 3);
        this.moreClickListener = new IndexedClickListener(this, 1);
        // Schedules the first full bind with bit 0x20. The listeners must already exist at this
        // point, because that pass attaches them.
        invalidateAll();
    }

    /**
     * Slot 1 is registered to the model's more-visible LiveData. A whole-value change sets bit
     * 0x2, which recomputes the play button icon.
     */
    private boolean onChangeIsPlaying(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is registered to the now-playing match LiveData. It sets bit 0x1 so the title view's
     * visibility is recomputed.
     */
    private boolean onChangeIsFavourite(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is the player's playback state; bit 0x8 pushes the new state to the preview view.
     */
    private boolean onChangeState(MutableLiveData<AudioEvent.PlaybackState> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the player's progress value; bit 0x4 pushes it to the preview as progress.
     */
    private boolean onChangeIndex(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including before the first pass has run.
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
            // Assigns 0x20 instead of OR-ing, because every primary mask in executeBindings
            // includes 0x20. This bit alone rewrites every view and attaches the listeners.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by slot to that LiveData's handler; an unknown slot returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeIsFavourite((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeIsPlaying((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeIndex((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeState((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(final int index, final View view) {
        // localize model
        final TrackItemVM trackItemVM = this.viewModel;

        switch (index) {
            // Index 1 comes from the preview view's listener and calls onPlayClick.
            case 1: {
                boolean view_more_click = (trackItemVM != null);
                if (view_more_click) {
                    trackItemVM.onPlayClick();
                }
                break;
            }
            // Index 2 comes from the play button's listener and calls onTrackClick.
            case 2: {
                boolean view_play_click = (trackItemVM != null);
                if (view_play_click) {
                    trackItemVM.onTrackClick();
                }
                break;
            }
            // Index 3 comes from the inherited root layout's listener and calls onMoreClick; any
            // other index is ignored.
            case 3: {
                boolean view_favourite_click = (trackItemVM != null);
                if (view_favourite_click) {
                    trackItemVM.onMoreClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable TrackItemVM TrackItemVM) {
        // Bit 0x10 makes the next pass re-read every model value and re-register all four LiveData
        // slots.
        this.viewModel = TrackItemVM;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change during binding sets new
            // bits and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // localize model
        TrackItemVM vm = this.viewModel;
        int playingIndex;
        int nowPlayingVisibility;
        int previewVisibility;
        int playButtonVisibility;
        boolean isPlaying;
        AudioEvent.PlaybackState state;
        int overlayColorValue;
        String primaryColor;
        String trackImage;
        String featureTitle;
        Languages.Language.Strings strings;
        String styleListSeparatorColor;
        Integer featureId;
        String trackArtist;
        String trackTitle;
        String playTime;
        String moreButtonDescription;
        String nowPlayingText;
        String styleBlockLabelTextColor;
        Float styleBlockLabelFontSize;
        Float styleListTitleFontSize;
        String styleListTitleTextColor;
        String styleListDescriptionTextColor;
        Float styleListDescriptionFontSize;
        // 0x3f covers all six primary bits. If none is set, every value takes its default and no
        // view block below runs.
        if ((dirtyFlags & 0x3fL) != 0L) {
            // The player model is fetched only when progress, playback state, the model or a full
            // rebind is dirty (0x3c).
            if ((dirtyFlags & 0x3cL) != 0L) {
                PlayerViewModel player;
                if (vm != null) {
                    player = vm.getPlayableItemVM();
                } else {
                    player = null;
                }
                if ((dirtyFlags & 0x34L) != 0L) {
                    LiveData data;
                    if (player != null) {
                        data = player.getProgressValue();
                    } else {
                        data = null;
                    }
                    // Registers slot 2 to the progress LiveData, or passes null when there is no
                    // player; a missing value unboxes to 0.
                    updateLiveDataRegistration(2, data);
                    playingIndex = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
                } else {
                    playingIndex = 0;
                }
                if ((dirtyFlags & 0x38L) != 0L) {
                    LiveData data;
                    if (player != null) {
                        data = player.getPlaybackState();
                    } else {
                        data = null;
                    }
                    // Slot 3 gets the playback state LiveData. The state may stay null, and that
                    // null is handed to the preview.
                    updateLiveDataRegistration(3, data);
                    if (data != null) {
                        state = (AudioEvent.PlaybackState) data.getValue();
                    } else {
                        state = null;
                    }
                } else {
                    state = null;
                }
            } else {
                playingIndex = 0;
                state = null;
            }
            // 0x31 covers the now-playing match, the model and a full rebind.
            long nowPlayingDirty = dirtyFlags & 0x31L;
            if (nowPlayingDirty != 0L) {
                LiveData data;
                if (vm != null) {
                    data = vm.getNowPlayingMatch();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(0, data);
                boolean nowPlayingMatch = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (nowPlayingDirty != 0L) {
                    // Derived bit 0x80 records a match and 0x40 no match.
                    dirtyFlags |= nowPlayingMatch ? 0x80L : 0x40L;
                }
                // Example: no match gives 4 (INVISIBLE), so the title keeps its space; a match
                // gives 0 (VISIBLE).
                if (!nowPlayingMatch) {
                    nowPlayingVisibility = 4;
                } else {
                    nowPlayingVisibility = 0;
                }
            } else {
                nowPlayingVisibility = 0;
            }
            // 0x30: the plain model getters are re-read only when the model changes or on a full
            // rebind.
            long viewModelDirty = dirtyFlags & 0x30L;
            if (viewModelDirty != 0L) {
                boolean isFavourite;
                Integer overlayColor;
                ColorCode colorCode;
                TrackType trackType;
                Styles.Style style;
                if (vm != null) {
                    // Without a model, isFavourite is false and every other value read here is
                    // null.
                    isFavourite = vm.isFavourite();
                    overlayColor = vm.getOverlayColor();
                    colorCode = vm.getPrimaryColor();
                    trackType = vm.getTrackType();
                    featureTitle = vm.getFeatureTitle();
                    strings = vm.getStrings();
                    style = vm.getStyle();
                    featureId = vm.getFeatureId();
                } else {
                    isFavourite = false;
                    overlayColor = null;
                    colorCode = null;
                    trackType = null;
                    featureTitle = null;
                    strings = null;
                    style = null;
                    featureId = null;
                }
                if (viewModelDirty != 0L) {
                    // Derived bit 0x2000 records isFavourite true and 0x1000 false.
                    dirtyFlags |= isFavourite ? 0x2000L : 0x1000L;
                }
                // The preview starts GONE (8) and becomes VISIBLE only when the track has a
                // preview URL; the play button is VISIBLE only when isFavourite is true.
                previewVisibility = 8;
                playButtonVisibility = isFavourite ? 0 : 8;
                // A null overlay colour unboxes to 0, a fully transparent colour for the title
                // background.
                overlayColorValue = ViewDataBinding.safeUnbox(overlayColor);
                if (colorCode != null) {
                    primaryColor = colorCode.getColor();
                } else {
                    primaryColor = null;
                }
                boolean hasPreviewUrl;
                // With no track type, the artist, title, start time and image URL are null and the
                // preview stays hidden.
                if (trackType != null) {
                    trackArtist = trackType.getArtist();
                    trackTitle = trackType.getTitle();
                    hasPreviewUrl = trackType.hasPreviewUrl();
                    playTime = trackType.getStartTimeStr();
                    trackImage = trackType.getImageUrl();
                } else {
                    hasPreviewUrl = false;
                    trackImage = null;
                    trackArtist = null;
                    trackTitle = null;
                    playTime = null;
                }
                if ((dirtyFlags & 0x30L) != 0L) {
                    // Derived bit 0x200 records a preview URL and 0x100 none.
                    dirtyFlags |= hasPreviewUrl ? 0x200L : 0x100L;
                }
                // Strings supply the root layout's content description and the now-playing label;
                // missing strings leave both null.
                if (strings != null) {
                    moreButtonDescription = strings.getAccess_home_more_button();
                    nowPlayingText = strings.getSchedule_programme_nowplaying();
                } else {
                    moreButtonDescription = null;
                    nowPlayingText = null;
                }
                // Style values supply the text colours, font sizes and separator background; a
                // null style passes nulls to every adapter.
                if (style != null) {
                    styleListDescriptionTextColor = style.getListDescriptionTextColor();
                    styleBlockLabelTextColor = style.getBlockLabelTextColor();
                    styleBlockLabelFontSize = style.getBlockLabelFontSize();
                    styleListTitleFontSize = style.getListTitleFontSize();
                    styleListDescriptionFontSize = style.getListDescriptionFontSize();
                    styleListTitleTextColor = style.getListTitleTextColor();
                    styleListSeparatorColor = style.getListSeparatorColor();
                } else {
                    styleListSeparatorColor = null;
                    styleListDescriptionTextColor = null;
                    styleBlockLabelTextColor = null;
                    styleBlockLabelFontSize = null;
                    styleListTitleFontSize = null;
                    styleListDescriptionFontSize = null;
                    styleListTitleTextColor = null;
                }
                if (hasPreviewUrl) {
                    previewVisibility = 0;
                }
            } else {
                previewVisibility = 0;
                playButtonVisibility = 0;
                overlayColorValue = 0;
                primaryColor = null;
                trackImage = null;
                featureTitle = null;
                strings = null;
                styleListSeparatorColor = null;
                featureId = null;
                trackArtist = null;
                trackTitle = null;
                playTime = null;
                moreButtonDescription = null;
                nowPlayingText = null;
                styleListDescriptionTextColor = null;
                styleBlockLabelTextColor = null;
                styleBlockLabelFontSize = null;
                styleListTitleFontSize = null;
                styleListDescriptionFontSize = null;
                styleListTitleTextColor = null;
            }
            // 0x32 covers the more-visible flag, the model and a full rebind; the result picks the
            // play button icon.
            long isPlayingDirty = dirtyFlags & 0x32L;
            if (isPlayingDirty != 0L) {
                LiveData data;
                if (vm != null) {
                    data = vm.getMoreVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                isPlaying = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (isPlayingDirty != 0L) {
                    // Derived bit 0x800 selects the on icon and 0x400 the off icon. The setters
                    // never set these bits, so exactly one of them is set on this path.
                    if (isPlaying) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                isPlaying = false;
            }
        } else {
            styleListSeparatorColor = null;
            strings = null;
            primaryColor = null;
            nowPlayingText = null;
            trackImage = null;
            featureTitle = null;
            featureId = null;
            styleBlockLabelTextColor = null;
            styleBlockLabelFontSize = null;
            trackArtist = null;
            styleListDescriptionTextColor = null;
            styleListDescriptionFontSize = null;
            playTime = null;
            trackTitle = null;
            styleListTitleTextColor = null;
            styleListTitleFontSize = null;
            moreButtonDescription = null;
            state = null;
            isPlaying = false;
            playingIndex = 0;
            nowPlayingVisibility = 0;
            previewVisibility = 0;
            playButtonVisibility = 0;
            overlayColorValue = 0;
        }
        // Example: with isPlaying true, bit 0x800 is set, iconOn holds toggleOnIcon, iconOff stays
        // 0 and playButtonIcon becomes iconOn. When 0x32 is clean the icon is 0 and is not
        // applied.
        int iconOff = (dirtyFlags & 0x400L) != 0L ? DrawableRes.toggleOffIcon : 0;
        int iconOn = (dirtyFlags & 0x800L) != 0L ? DrawableRes.toggleOnIcon : 0;
        long playButtonDirty = 0x32L & dirtyFlags;
        int playButtonIcon = playButtonDirty != 0L ? !isPlaying ? iconOff : iconOn : 0;
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // guarantees.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.playButton.setOnClickListener(this.playClickListener);
            super.rootLayout.setOnClickListener(this.favouriteClickListener);
            this.previewView.setOnClickListener(this.moreClickListener);
        }
        if (playButtonDirty != 0L) {
            ImageButtonBindings.setIcon(this.playButton, playButtonIcon);
        }
        // All model-derived values are written together when 0x10 or 0x20 is set; a change in a
        // LiveData slot alone skips this block.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.playButton.setVisibility(playButtonVisibility);
            // The thumbnail is loaded from the track image URL together with the feature title and
            // feature id.
            ImageBindingAdapter.loadImage(this.thumbnail, trackImage, featureTitle, featureId, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.frameLayout, styleListSeparatorColor);
            this.previewView.setVisibility(previewVisibility);
            PreviewBindingAdapters.setStrings(this.previewView, strings);
            PreviewBindingAdapters.setColor(this.previewView, primaryColor);
            // The title view carries the now-playing label, the date view the track title, the
            // subtitle view the artist and the duration view the start time.
            TextViewBindingAdapter.setText(this.titleView, nowPlayingText);
            this.titleView.setBackgroundColor(overlayColorValue);
            ColorBindingAdapters.setTextColor(this.titleView, styleBlockLabelTextColor);
            TextViewBindings.setTextSize(this.titleView, styleBlockLabelFontSize);
            TextViewBindingAdapter.setText(this.subtitleView, trackArtist);
            ColorBindingAdapters.setTextColor(this.subtitleView, styleListDescriptionTextColor);
            TextViewBindings.setTextSize(this.subtitleView, styleListDescriptionFontSize);
            TextViewBindingAdapter.setText(this.durationView, playTime);
            ColorBindingAdapters.setTextColor(this.durationView, styleListDescriptionTextColor);
            TextViewBindings.setTextSize(this.durationView, styleListDescriptionFontSize);
            TextViewBindingAdapter.setText(this.dateView, trackTitle);
            ColorBindingAdapters.setTextColor(this.dateView, styleListTitleTextColor);
            TextViewBindings.setTextSize(this.dateView, styleListTitleFontSize);
            // The content description goes on the inherited root layout, and only from API level 4
            // up.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                super.rootLayout.setContentDescription(moreButtonDescription);
            }
        }
        // 0x38: playback state changes reach the preview without rewriting the rest of the row.
        if ((0x38L & dirtyFlags) != 0L) {
            PreviewBindingAdapters.setPlaybackState(this.previewView, state);
        }
        // 0x34: progress updates go only to the preview view.
        if ((0x34L & dirtyFlags) != 0L) {
            PreviewBindingAdapters.setProgress(this.previewView, playingIndex);
        }
        // Applies the visibility computed from the now-playing match on 0x1, 0x10 or 0x20.
        if ((dirtyFlags & 0x31L) != 0L) {
            this.titleView.setVisibility(nowPlayingVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Other ids return false, and a wrongly typed
        // value fails the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((TrackItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
