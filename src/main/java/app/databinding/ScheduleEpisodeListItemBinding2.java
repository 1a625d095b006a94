/*
 * Binds one schedule episode row to a ScheduleEpisodeListItemVM: images, texts, colors, a progress
 * panel, a catch-up play button and a status label. setViewModel and two observed LiveData
 * (playback state and progress) set bits in mDirtyFlags, and executeBindings reads only the dirty
 * groups. executeBindings records each branch it takes as a higher bit in a local copy of the
 * flags, and later steps read those bits to decide which values to fetch, such as the catch-up
 * URL, the background color or the label string. The play button and the row send taps through
 * IndexedClickListeners with indices 2 and 1, which onItemClick routes to the episode view model
 * and the list-item view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.ImageButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeListItemVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScheduleEpisodeListItemBinding2 extends ScheduleEpisodeListItemBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // details_layout has an id but no binding expression, so mapBindings puts it in slot 10,
        // which goes to the base class.
        sViewsWithIds.put(ViewIds.details_layout, 10);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * the first pass. Access is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    /**
     * mCallback2 carries index 2 for the play button and mCallback1 carries index 1 for the row;
     * onItemClick switches on these indices.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public ScheduleEpisodeListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 11 slots: 0 is the root, 1 to 9 are the bound views, and 10 is details_layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ScheduleEpisodeListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // The 2 is the number of observable local fields, matching the two slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (AIMImageButton) bindings[7]
            , (AIMImageView) bindings[3]
            , (FrameLayout) bindings[8]
            , (RelativeLayout) bindings[10]
            , (LinearLayout) bindings[1]
            , (AIMHorizontalProgressPanel) bindings[9]
            , (AimTextView) bindings[4]
            , (AimTextView) bindings[6]
            , (AimTextView) bindings[5]
            );
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.frame.setTag(null);
        this.row.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // aspectRatioLayout is kept here rather than in the base class so executeBindings can set
        // its aspect ratio on the first pass.
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[2];
        this.aspectRatioLayout.setTag(null);
        this.progressPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains set, such as after setViewModel and before
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone, which every group mask in executeBindings contains, so the
                // next pass refreshes everything.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the playback-state LiveData of the episode's PlayerViewModel. Slot 1 is the
        // progress LiveData of the list-item view model's own PlayerViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerState((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 1 :
                return onChangeProgress((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerState(MutableLiveData<AudioEvent.PlaybackState> PlayerState, int fieldId) {
        // A whole-value change marks 0x1, which feeds the label and play-state group 0xd.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(MutableLiveData<Integer> Progress, int fieldId) {
        // A whole-value change marks 0x2, which feeds only the progress group 0xe.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // position is the index each IndexedClickListener was built with.
        switch(position) {
            case 2: {
                // localize variables for thread safety
                // viewModel.getPlayer() != null
                boolean viewModelPlayerJavaLangObjectNull = false;
                // viewModel.getPlayer()
                ScheduleEpisodeVM viewModelPlayer = null;
                // viewModel
                ScheduleEpisodeListItemVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The play button goes through the episode view model. If the list-item or
                    // episode view model is null, the tap does nothing.
                    viewModelPlayer = viewModel.getEpisodeViewModel();

                    viewModelPlayerJavaLangObjectNull = viewModelPlayer != null;
                    if (viewModelPlayerJavaLangObjectNull) {


                        viewModelPlayer.onPlayClicked();
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                ScheduleEpisodeListItemVM viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // A row tap goes straight to the list-item view model, if one is set.
                    viewModel.onClick();
                }
                break;
            }
        }
    }
    @Override
    public void setViewModel(ScheduleEpisodeListItemVM ViewModel) {
        // The field is written before 0x4 is marked, so the pass that follows reads the new view
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // new bits and trigger another pass.
            mDirtyFlags = 0;
        }
        // Dirty bits: 0x1 playback state LiveData, 0x2 progress LiveData, 0x4 view model, 0x8 first bind;
        // higher bits record which side of a conditional was taken.
        ScheduleEpisodeListItemVM viewModel = this.viewModel;
        int playerProgress;
        Languages.Language.Strings strings;
        Styles.Style style;
        ScheduleEpisodeVM episodeVM;
        Episode episode;
        PlayerViewModel player;
        boolean episodeInPast;
        boolean episodeOnAir;
        LiveData playerPlaybackState;
        AudioEvent.PlaybackState playbackState;
        boolean playing;
        int labelBackgroundColor;
        String stringsAccessScheduleCatchupButton;
        String styleListDetailTextColor;
        String styleBlockLabelTextColor;
        Float styleBlockLabelFontSize;
        Float styleListTitleFontSize;
        Float styleListDetailFontSize;
        String styleListTitleTextColor;
        String styleListSeparatorColor;
        String episodeDetailText;
        String episodeTitle;
        String episodeFallbackImageUrl;
        Integer episodePlaceholderResId;
        String episodeWidescreenImage;
        String colorCodeColor;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xe is progress, the view model or the first bind. Progress comes from the list-item
            // view model's getPlaybackViewModel, not from the episode's player.
            if ((dirtyFlags & 0xeL) != 0) {
                PlayerViewModel viewModelPlayer;
                if (viewModel != null) {
                    viewModelPlayer = viewModel.getPlaybackViewModel();
                } else {
                    viewModelPlayer = null;
                }
                LiveData playerProgressData;
                if (viewModelPlayer != null) {
                    playerProgressData = viewModelPlayer.getProgressValue();
                } else {
                    playerProgressData = null;
                }
                updateLiveDataRegistration(1, playerProgressData);
                // safeUnbox turns a null LiveData or value into 0, so the panel shows zero
                // progress.
                playerProgress = ViewDataBinding.safeUnbox(playerProgressData != null ? (Integer) playerProgressData.getValue() : null);
            } else {
                playerProgress = 0;
            }
            // 0xc is the view model or the first bind, the only cases in which strings, style and
            // episode text are re-read.
            long styleDirtyFlags = dirtyFlags & 0xcL;
            readStyle: {
                if (styleDirtyFlags != 0) {
                    Integer viewModelLabelBackgroundColor;
                    if (viewModel != null) {
                        viewModelLabelBackgroundColor = viewModel.getColor();
                        strings = viewModel.getStrings();
                        style = viewModel.getStyle();
                    } else {
                        viewModelLabelBackgroundColor = null;
                        strings = null;
                        style = null;
                    }
                    // A null color unboxes to 0, which as a color int is fully transparent.
                    labelBackgroundColor = ViewDataBinding.safeUnbox(viewModelLabelBackgroundColor);
                    if (strings != null) {
                        stringsAccessScheduleCatchupButton = strings.getAccess_schedule_catchup_button();
                    } else {
                        stringsAccessScheduleCatchupButton = null;
                    }
                    if (style != null) {
                        styleListDetailTextColor = style.getListDetailTextColor();
                        styleBlockLabelTextColor = style.getBlockLabelTextColor();
                        styleBlockLabelFontSize = style.getBlockLabelFontSize();
                        styleListTitleFontSize = style.getListTitleFontSize();
                        styleListDetailFontSize = style.getListDetailFontSize();
                        styleListTitleTextColor = style.getListTitleTextColor();
                        styleListSeparatorColor = style.getListSeparatorColor();
                        // Leaving by break keeps the style values; with a null style, the code
                        // falls through and they are nulled.
                        break readStyle;
                    }
                    styleListDetailTextColor = null;
                } else {
                    labelBackgroundColor = 0;
                    strings = null;
                    style = null;
                    stringsAccessScheduleCatchupButton = null;
                    styleListDetailTextColor = null;
                }
                styleBlockLabelTextColor = null;
                styleBlockLabelFontSize = null;
                styleListTitleFontSize = null;
                styleListDetailFontSize = null;
                styleListTitleTextColor = null;
                styleListSeparatorColor = null;
            }
            // 0xd is the playback-state LiveData, the view model or the first bind. It runs on
            // playback-state changes too, because the label depends on both state and on-air
            // status.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    episodeVM = viewModel.getEpisodeViewModel();
                } else {
                    episodeVM = null;
                }
                if (styleDirtyFlags != 0) {
                    ColorCode episodeColorCode;
                    if (episodeVM != null) {
                        // getFeatureTitle becomes the second argument to loadImage,
                        // getFeatureOrder the placeholder argument, and getTime the detail text.
                        episodeFallbackImageUrl = episodeVM.getFeatureTitle();
                        episodePlaceholderResId = episodeVM.getFeatureOrder();
                        episodeDetailText = episodeVM.getTime();
                        episodeColorCode = episodeVM.getPrimaryColor();
                    } else {
                        episodeFallbackImageUrl = null;
                        episodePlaceholderResId = null;
                        episodeDetailText = null;
                        episodeColorCode = null;
                    }
                    colorCodeColor = episodeColorCode != null ? episodeColorCode.getColor() : null;
                } else {
                    episodeFallbackImageUrl = null;
                    episodePlaceholderResId = null;
                    episodeDetailText = null;
                    colorCodeColor = null;
                }
                if (episodeVM != null) {
                    episode = episodeVM.getEpisode();
                    player = episodeVM.getPlaybackViewModel();
                } else {
                    episode = null;
                    player = null;
                }
                if (styleDirtyFlags != 0) {
                    if (episode != null) {
                        episodeTitle = episode.getEpisodeTitle();
                        episodeWidescreenImage = episode.getWidescreenImage();
                        episodeInPast = episode.isInPast();
                    } else {
                        episodeInPast = false;
                        episodeTitle = null;
                        episodeWidescreenImage = null;
                    }
                    if (styleDirtyFlags != 0) {
                        // 0x80 marks a past episode and is required before the catch-up URL is
                        // read; 0x40 marks the opposite.
                        if (episodeInPast) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }
                } else {
                    episodeInPast = false;
                    episodeTitle = null;
                    episodeWidescreenImage = null;
                }
                if (episode != null) {
                    episodeOnAir = episode.isOnAir();
                } else {
                    episodeOnAir = false;
                }
                // 0x20 means on air and selects the secondary background; 0x10 means not on air
                // and selects the primary background.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (episodeOnAir) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    // 0x8000 is on air and 0x4000 is not. 0x4000 is part of the 0x400d mask used
                    // below.
                    dirtyFlags |= episodeOnAir ? 32768L : 16384L;
                }
                if (player != null) {
                    playerPlaybackState = player.getPlaybackState();
                } else {
                    playerPlaybackState = null;
                }
                // Slot 0 follows the current episode player's playback state and unregisters when
                // there is no player.
                updateLiveDataRegistration(0, playerPlaybackState);
                if (playerPlaybackState != null) {
                    playbackState = (AudioEvent.PlaybackState) playerPlaybackState.getValue();
                } else {
                    playbackState = null;
                }
                playing = playbackState == AudioEvent.PlaybackState.PLAYING;
                // 0x2000 means playing and 0x1000 means not playing; only 0x1000 allows the PAUSED
                // check below. Because this block runs only under 0xd, the mask always matches
                // here.
                if ((dirtyFlags & 0x400dL) != 0) {
                    if (playing) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                playing = false;
                episodeOnAir = false;
                episodeInPast = false;
                playerPlaybackState = null;
                playbackState = null;
                episodeVM = null;
                episodeWidescreenImage = null;
                episodeFallbackImageUrl = null;
                episodePlaceholderResId = null;
                episode = null;
                player = null;
                episodeDetailText = null;
                colorCodeColor = null;
                episodeTitle = null;
            }
        } else {
            playerProgress = 0;
            playing = false;
            episodeOnAir = false;
            episodeInPast = false;
            labelBackgroundColor = 0;
            playerPlaybackState = null;
            playbackState = null;
            strings = null;
            style = null;
            episodeVM = null;
            episodeWidescreenImage = null;
            episodeFallbackImageUrl = null;
            episodePlaceholderResId = null;
            episode = null;
            player = null;
            stringsAccessScheduleCatchupButton = null;
            styleListDetailTextColor = null;
            styleBlockLabelTextColor = null;
            styleBlockLabelFontSize = null;
            styleListTitleFontSize = null;
            styleListDetailFontSize = null;
            styleListTitleTextColor = null;
            styleListSeparatorColor = null;
            episodeDetailText = null;
            colorCodeColor = null;
            episodeTitle = null;
        }
        boolean catchupAvailable;
        // True only for a past episode (0x80) whose getCatchupAudioUrl is non-null. Otherwise the
        // URL is not fetched.
        if ((0x80L & dirtyFlags) != 0 && (episode != null ? episode.getCatchupAudioUrl() : null) != null) {
            catchupAvailable = true;
        } else {
            catchupAvailable = false;
        }
        // Only one of 0x10 and 0x20 is set on a style pass, so at most one of these two colors is
        // read.
        String rowBackgroundColor = (0x10L & dirtyFlags) != 0 && style != null ? style.getPrimaryBackgroundColor() : null;
        String onAirBackgroundColor = (0x20L & dirtyFlags) != 0 && style != null ? style.getSecondaryBackgroundColor() : null;
        boolean paused;
        // Not playing: the same view model to player chain is re-read, slot 0 is registered again,
        // and paused becomes true only for PAUSED.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                episodeVM = viewModel.getEpisodeViewModel();
            }
            if (episodeVM != null) {
                player = episodeVM.getPlaybackViewModel();
            }
            if (player != null) {
                playerPlaybackState = player.getPlaybackState();
            }
            updateLiveDataRegistration(0, playerPlaybackState);
            if (playerPlaybackState != null) {
                playbackState = (AudioEvent.PlaybackState) playerPlaybackState.getValue();
            }
            if (playbackState == AudioEvent.PlaybackState.PAUSED) {
                paused = true;
            } else {
                paused = false;
            }
        } else {
            paused = false;
        }
        long styleFlags = dirtyFlags & 0xcL;
        int playButtonVisibility;
        if (styleFlags != 0) {
            // On-air rows use the secondary background color; others keep the primary one.
            if (episodeOnAir) {
                rowBackgroundColor = onAirBackgroundColor;
            }
            // catch-up is only offered for past episodes
            if (!episodeInPast) {
                catchupAvailable = false;
            }
            if (styleFlags != 0) {
                dirtyFlags |= catchupAvailable ? 2048L : 1024L;
            }
            // INVISIBLE rather than GONE keeps the button's space in the row when catch-up is not
            // offered.
            if (!catchupAvailable) {
                playButtonVisibility = View.INVISIBLE;
            } else {
                playButtonVisibility = View.VISIBLE;
            }
        } else {
            rowBackgroundColor = null;
            playButtonVisibility = 0;
        }
        long playbackFlags = dirtyFlags & 0x400dL;
        if (playbackFlags != 0) {
            // From here on, paused means playing or paused. 0x20000 records that case and 0x10000
            // records neither.
            if (playing) {
                paused = true;
            }
            if (playbackFlags != 0) {
                if (paused) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            paused = false;
        }
        int labelVisibility;
        boolean playerActive;
        // For neither playing nor paused, playerActive is true only for BUFFERING. If the LiveData
        // is null, the state read earlier is compared instead.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                episodeVM = viewModel.getEpisodeViewModel();
            }
            if (episodeVM != null) {
                player = episodeVM.getPlaybackViewModel();
            }
            if (player != null) {
                playerPlaybackState = player.getPlaybackState();
            }
            labelVisibility = 0;
            updateLiveDataRegistration(0, playerPlaybackState);
            if ((playerPlaybackState != null ? (AudioEvent.PlaybackState) playerPlaybackState.getValue() : playbackState) == AudioEvent.PlaybackState.BUFFERING) {
                playerActive = true;
            } else {
                playerActive = false;
            }
        } else {
            labelVisibility = 0;
            playerActive = false;
        }
        if ((dirtyFlags & 0x400dL) != 0) {
            // playerActive ends up true for PLAYING, PAUSED or BUFFERING, and 0x200 or 0x100
            // records which.
            if (paused) {
                playerActive = true;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (playerActive) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            long labelFlags = dirtyFlags & 0xdL;
            if (labelFlags != 0) {
                boolean labelShown;
                // Example: an episode that is not on air with a PAUSED player shows the
                // now-playing string. An on-air episode with an idle player shows the on-air
                // string. An episode that is neither on air nor active gets an INVISIBLE label.
                if (episodeOnAir) {
                    labelShown = true;
                } else {
                    labelShown = playerActive;
                }
                if (labelFlags != 0) {
                    dirtyFlags |= labelShown ? 524288L : 262144L;
                }
                if (!labelShown) {
                    labelVisibility = View.INVISIBLE;
                }
            }
        } else {
            playerActive = false;
        }
        String stringsScheduleProgrammeOnair;
        String stringsScheduleProgrammeNowplaying;
        // 0x300 means one of the two label strings is needed; the bit that is set decides which
        // getter is called.
        if ((dirtyFlags & 0x300L) != 0) {
            if (viewModel != null) {
                strings = viewModel.getStrings();
            }
            stringsScheduleProgrammeOnair = (dirtyFlags & 0x100L) != 0 && strings != null ? strings.getSchedule_programme_onair() : null;
            stringsScheduleProgrammeNowplaying = (dirtyFlags & 0x200L) != 0 && strings != null ? strings.getSchedule_programme_nowplaying() : null;
        } else {
            stringsScheduleProgrammeOnair = null;
            stringsScheduleProgrammeNowplaying = null;
        }
        long labelTextFlags = dirtyFlags & 0xdL;
        // An active player shows the now-playing text; otherwise the on-air text is shown.
        String labelText = labelTextFlags != 0 ? playerActive ? stringsScheduleProgrammeNowplaying : stringsScheduleProgrammeOnair : null;
        if ((dirtyFlags & 0x8L) != 0) {
            this.playButton.setOnClickListener(mCallback2);
            this.row.setOnClickListener(mCallback1);
            // The listeners and the fixed 1.6 aspect ratio never change, so they are set only on
            // the first full pass.
            this.aspectRatioLayout.setAspectRatio(1.6F);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The content description is set only when the build SDK is at least API level 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.playButton.setContentDescription(stringsAccessScheduleCatchupButton);
            }
            this.playButton.setVisibility(playButtonVisibility);
            ImageButtonBindings.setImageTintFromString(this.playButton, colorCodeColor);
            // Loads the widescreen image, with the second and third values passed as the other
            // loadImage arguments and the rest passed as null.
            ImageBindingAdapter.loadImage(this.thumbnail, episodeWidescreenImage, episodeFallbackImageUrl, episodePlaceholderResId, null, null, null, null, null);
            ColorBindingAdapters.setBackgroundColor(this.frame, styleListSeparatorColor);
            // rootLayout takes the on-air or normal background chosen above.
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, rowBackgroundColor);
            ColorBindingAdapters.setBackgroundColor(this.progressPanel, colorCodeColor);
            // titleText is the status label: it uses the view model's int color as background and
            // the style's block-label color and size.
            this.titleText.setBackgroundColor(labelBackgroundColor);
            ColorBindingAdapters.setTextColor(this.titleText, styleBlockLabelTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, styleBlockLabelFontSize);
            // subtitleText shows the episode time in detail style, and durationText shows the
            // episode title in title style.
            TextViewBindingAdapter.setText(this.subtitleText, episodeDetailText);
            ColorBindingAdapters.setTextColor(this.subtitleText, styleListDetailTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleText, styleListDetailFontSize);
            TextViewBindingAdapter.setText(this.durationText, episodeTitle);
            ColorBindingAdapters.setTextColor(this.durationText, styleListTitleTextColor);
            TextViewBindings.setTextSizeSp(this.durationText, styleListTitleFontSize);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs for progress, view model or first-bind changes; the value is passed to
            // setProgressIfChanged.
            HorizontalProgressBindings.setProgressIfChanged(this.progressPanel, playerProgress);
        }
        if (labelTextFlags != 0) {
            // Label text and visibility are refreshed on every 0xd pass, including passes caused
            // only by playback-state changes.
            TextViewBindingAdapter.setText(this.titleText, labelText);
            this.titleText.setVisibility(labelVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled; other ids return false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ScheduleEpisodeListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
