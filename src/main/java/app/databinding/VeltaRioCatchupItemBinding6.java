/*
 * Binds a catch-up episode item to its view model. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later reads and clears those bits and pushes
 * just the affected values into the views. Episode, colour, string and style values refresh on a
 * view-model change or a full rebind. The lock LiveData drives imageView's visibility, and the
 * player's isPlaying and playback-state LiveData drive the play button's state. Clicks come back
 * through onItemClick, where callback id 1 calls the item view model's onClick and id 2 calls
 * retry on the episode's player view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.BR;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.settings.model.ColorCode;
import app.player4.PlayerViewModel;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM;

public class VeltaRioCatchupItemBinding6 extends VeltaRioCatchupItemBinding5 implements IndexedClickListener.ClickListener {
    /**
     * Both stay null (see the static block), so mapBindings collects only views that carry binding
     * tags and expands no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bits 0-2: observed LiveData, bit 3: view model, bit 4: full rebind.
    private long mDirtyFlags = -1L;
    private final FrameLayout mLeftContainer;
    private final FrameLayout mRightContainer;
    /**
     * Callback id 1. executeBindings attaches it to mRightContainer, and onItemClick routes it to
     * the item view model's onClick.
     */
    private final View.OnClickListener mPlayClickListener;
    /**
     * Callback id 2. executeBindings attaches it to playButton, and onItemClick routes it to retry
     * on the player view model.
     */
    private final View.OnClickListener mStopClickListener;

    public VeltaRioCatchupItemBinding6(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings gathers the seven tagged views of the inflated root into an array indexed by
        // binding tag, which the private constructor then unpacks by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, VeltaRioCatchupItemBinding6.sIncludes, VeltaRioCatchupItemBinding6.sViewsWithIds));
    }

    private VeltaRioCatchupItemBinding6(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the number of LiveData slots this binding observes: slot 0 for isPlaying, 1 for
        // the lock state and 2 for the playback state, matching the cases in onFieldChange.
        super(bindingComponent, root, 3, (AIMPlayAndProgressButton)bindings[5], (ImageView)bindings[2], (AIMImageView)bindings[6], (AimTextView)bindings[4], (AimTextView)bindings[3]);
        // Each view's binding tag served only to locate it during mapBindings and is cleared once
        // the reference is held.
        this.playButton.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.imageView.setTag((Object)null);
        (this.mLeftContainer = (FrameLayout)bindings[0]).setTag((Object)null);
        (this.mRightContainer = (FrameLayout)bindings[1]).setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        // setRootTag stores this binding on the root view so the data-binding library can find it
        // again from that view.
        this.setRootTag(root);
        this.mPlayClickListener = (View.OnClickListener)new IndexedClickListener(this, 1);
        this.mStopClickListener = (View.OnClickListener)new IndexedClickListener(this, 2);
        // Queues the first full bind; nothing reaches the views until executeBindings runs.
        this.invalidateAll();
    }

    /**
     * LiveData changes arrive with BR._all as the field id. Only that id sets the lock bit 0x2,
     * and returning true tells the framework a rebind is needed.
     */
    private boolean onChangeIsVisible(final MutableLiveData<Boolean> isVisible, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for slot 0: bit 0x1 alone makes the next pass refresh only the play button's
     * state.
     */
    private boolean onChangeIsPlaying(final MutableLiveData<Boolean> isPlaying, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 sets bit 0x4, which shares the 0x1D mask with isPlaying, so either LiveData changing
     * re-runs setState.
     */
    private boolean onChangePlayerState(final MutableLiveData<AudioEvent.PlaybackState> playerState, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangePlayerState((MutableLiveData) object, fieldId);
            }
            case 1: {
                return this.onChangeIsVisible((MutableLiveData) object, fieldId);
            }
            case 0: {
                return this.onChangeIsPlaying((MutableLiveData) object, fieldId);
            }
        }
    }

    @Override
    public final void onItemClick(final int callbackId, final View view) {
        switch (callbackId) {
            case 2: {
                final VeltaRioCatchupItemVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    final ScheduleEpisodeVM scheduleEpisodeVM = viewModel.getScheduleEpisodeVM();
                    if (scheduleEpisodeVM != null) {
                        final PlayerViewModel playbackViewModel = scheduleEpisodeVM.getPlaybackViewModel();
                        if (playbackViewModel != null) {
                            playbackViewModel.retry();
                            break;
                        }
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                final VeltaRioCatchupItemVM viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.onClick();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(final VeltaRioCatchupItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock means a change arriving while the views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final VeltaRioCatchupItemVM viewModel = this.mViewModel;
        boolean isPlaying = false;
        String access_home_stop_button;
        String summary;
        AudioEvent.PlaybackState playbackState;
        String comingUpTimeTextColor;
        Integer featureOrder;
        String title;
        String color;
        String access_home_play_button;
        String access_home_pause_button;
        int visibility;
        Float comingUpTitleFontSize;
        String featureTitle;
        Float comingUpTimeFontSize;
        String widescreenImage;
        String comingUpTitleTextColor;
        // 0x1F covers all five bits. When none is set, every value keeps its default and no view
        // is touched.
        if ((mDirtyFlags & 0x1FL) != 0x0L) {
            // The ScheduleEpisodeVM is read once and shared by the episode, lock and playback
            // blocks. A null view model makes every dependent value null or false.
            final ScheduleEpisodeVM scheduleEpisodeVM = (viewModel != null) ? viewModel.getScheduleEpisodeVM() : null;
            // Episode data and colours change only with the view model, so they are re-read for
            // bit 0x8 or 0x10 and skipped when only a LiveData fired.
            if ((mDirtyFlags & 0x18L) != 0x0L) {
                Episode episode;
                ColorCode primaryColor;
                if (scheduleEpisodeVM != null) {
                    featureTitle = scheduleEpisodeVM.getFeatureTitle();
                    featureOrder = scheduleEpisodeVM.getFeatureOrder();
                    episode = scheduleEpisodeVM.getEpisode();
                    primaryColor = scheduleEpisodeVM.getPrimaryColor();
                } else {
                    featureTitle = null;
                    featureOrder = null;
                    episode = null;
                    primaryColor = null;
                }
                if (episode != null) {
                    widescreenImage = episode.getWidescreenImage();
                    title = episode.getTitle();
                } else {
                    title = null;
                    widescreenImage = null;
                }
                if (primaryColor != null) {
                    color = primaryColor.getColor();
                } else {
                    color = null;
                }
            } else {
                featureTitle = null;
                featureOrder = null;
                title = null;
                color = null;
                widescreenImage = null;
            }
            // 0x1A covers a lock change, a view-model change or a full rebind. For example, flags
            // 0x8 give 0x8 and enter, while flags 0x1 give 0 and skip.
            final long lockedFlags = mDirtyFlags & 0x1AL;
            if (lockedFlags != 0x0L) {
                final LiveData<?> lockedLiveData = (scheduleEpisodeVM != null) ? scheduleEpisodeVM.getLockedLiveData() : null;
                // Slot 1 is re-registered on each such pass, so a new view model's lock LiveData
                // replaces the old one. A null argument leaves the slot unobserved.
                this.updateLiveDataRegistration(1, lockedLiveData);
                // safeUnbox turns a missing LiveData or a null value into false.
                final boolean locked = ViewDataBinding.safeUnbox((lockedLiveData != null) ? (Boolean) lockedLiveData.getValue() : null);
                if (lockedFlags != 0x0L) {
                    long n;
                    if (locked) {
                        n = 64L;
                    }
                    else {
                        n = 32L;
                    }
                    mDirtyFlags |= n;
                }
                // Locked yields 0 (View.VISIBLE) and not locked yields 8 (View.GONE), so imageView
                // is hidden when there is no lock data.
                if (!locked) {
                    visibility = 8;
                }
                else {
                    visibility = 0;
                }
            } else {
                visibility = 0;
            }
            // 0x1D fires for isPlaying (0x1), playback state (0x4), a view-model change or a full
            // rebind, but not for the lock bit 0x2 alone.
            if ((mDirtyFlags & 0x1DL) != 0x0L) {
                final PlayerViewModel playbackViewModel = (scheduleEpisodeVM != null) ? scheduleEpisodeVM.getPlaybackViewModel() : null;
                LiveData<?> isPlayingLiveData;
                LiveData<?> playbackStateLiveData;
                if (playbackViewModel != null) {
                    isPlayingLiveData = playbackViewModel.isPlaying();
                    playbackStateLiveData = playbackViewModel.getPlaybackState();
                } else {
                    playbackStateLiveData = null;
                    isPlayingLiveData = null;
                }
                // Both player LiveData are re-registered together. If the episode or its player
                // view model is missing, both slots are unregistered and the button gets a null
                // state with isPlaying false.
                this.updateLiveDataRegistration(0, isPlayingLiveData);
                this.updateLiveDataRegistration(2, playbackStateLiveData);
                final Boolean isPlayingValue = (isPlayingLiveData != null) ? (Boolean) isPlayingLiveData.getValue() : null;
                if (playbackStateLiveData != null) {
                    playbackState = (AudioEvent.PlaybackState) playbackStateLiveData.getValue();
                } else {
                    playbackState = null;
                }
                isPlaying = ViewDataBinding.safeUnbox(isPlayingValue);
            } else {
                playbackState = null;
            }
            // Strings and style come from the item view model itself rather than the episode, and
            // follow the same 0x18 rule.
            if ((mDirtyFlags & 0x18L) != 0x0L) {
                Languages.Language.Strings strings;
                Styles.Style style;
                if (viewModel != null) {
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                    summary = viewModel.getSummary();
                } else {
                    summary = null;
                    strings = null;
                    style = null;
                }
                if (strings != null) {
                    access_home_play_button = strings.getAccess_home_play_button();
                    access_home_pause_button = strings.getAccess_home_pause_button();
                    access_home_stop_button = strings.getAccess_home_stop_button();
                } else {
                    access_home_stop_button = null;
                    access_home_play_button = null;
                    access_home_pause_button = null;
                }
                if (style != null) {
                    comingUpTitleTextColor = style.getComingUpTitleTextColor();
                    comingUpTimeFontSize = style.getComingUpTimeFontSize();
                    comingUpTitleFontSize = style.getComingUpTitleFontSize();
                    comingUpTimeTextColor = style.getComingUpTimeTextColor();
                } else {
                    comingUpTimeTextColor = null;
                    comingUpTimeFontSize = null;
                    comingUpTitleFontSize = null;
                    comingUpTitleTextColor = null;
                }
            } else {
                access_home_play_button = null;
                access_home_pause_button = null;
                access_home_stop_button = null;
                comingUpTimeTextColor = null;
                summary = null;
                comingUpTimeFontSize = null;
                comingUpTitleFontSize = null;
                comingUpTitleTextColor = null;
            }
        } else {
            visibility = 0;
            isPlaying = false;
            access_home_play_button = null;
            access_home_pause_button = null;
            comingUpTitleFontSize = null;
            access_home_stop_button = null;
            comingUpTimeTextColor = null;
            summary = null;
            comingUpTitleTextColor = null;
            color = null;
            comingUpTimeFontSize = null;
            widescreenImage = null;
            featureTitle = null;
            featureOrder = null;
            title = null;
            playbackState = null;
        }
        // Applies the view-model values. The play button gets its progress colour and labels, and
        // the image is loaded from the widescreen URL with the feature title and order. imageView
        // is tinted with the primary colour. titleText takes the summary in the coming-up time
        // font and colour, and subtitleText takes the episode title in the coming-up title font
        // and colour.
        if ((mDirtyFlags & 0x18L) != 0x0L) {
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, color);
            PlayAndProgressButtonBindings.setLabels(this.playButton, access_home_play_button, access_home_pause_button, access_home_stop_button);
            ImageBindingAdapter.loadImage(this.iconImage, widescreenImage, featureTitle, featureOrder, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.imageView, color);
            TextViewBindings.setTextSizeSp(this.titleText, comingUpTimeFontSize);
            ColorBindingAdapters.setTextColor(this.titleText, comingUpTimeTextColor);
            TextViewBindingAdapter.setText(this.titleText, summary);
            TextViewBindings.setTextSizeSp(this.subtitleText, comingUpTitleFontSize);
            ColorBindingAdapters.setTextColor(this.subtitleText, comingUpTitleTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        // The listeners are final and do not depend on the view model, so they are attached only
        // on a full rebind.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.playButton.setOnClickListener(this.mStopClickListener);
            this.mRightContainer.setOnClickListener(this.mPlayClickListener);
        }
        // playbackState and isPlaying hold the values read in the 0x1D block above.
        if ((mDirtyFlags & 0x1DL) != 0x0L) {
            PlayAndProgressButtonBindings.setState(this.playButton, playbackState, isPlaying);
        }
        // visibility holds a computed value only under 0x1A, and the same mask guards this call.
        if ((mDirtyFlags & 0x1AL) != 0x0L) {
            this.imageView.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Any other variable id returns false as unhandled. For BR.viewModel, a value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            this.setViewModel((VeltaRioCatchupItemVM) variable);
            return true;
        }
        return false;
    }

    static {
        // No included layouts and no id-only views are declared for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
