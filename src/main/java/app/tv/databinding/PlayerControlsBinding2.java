/*
 * Binds a TV player-controls row to a PlayerViewModel and to the now-playing and service view
 * models reached through it. Eleven observed LiveData values drive the button visibilities, the
 * play button's state, the now-playing card, the circular progress ring and a second progress bar.
 * Each LiveData change sets one bit in mDirtyFlags through onFieldChange. executeBindings later
 * takes a copy of those bits, clears them, rereads only the values whose masks match, re-registers
 * their observers and writes the results to the views. Button clicks come back through onItemClick
 * as source ids 1 to 4 and are passed on to the view model.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renvolia.framework.mvvvm.view.AIMProgressBar;
import com.renvolia.framework.tv.view.view.AIMTVImageButton;
import com.renvolia.framework.tv.view.view.AIMTVNowPlayingView;
import com.renvolia.framework.tv.view.view.AIMTVPlayButton;

import app.click.ClickListener;
import app.ids.BR;
import app.ids.ViewIds;
import app.media.AudioEvent;
import app.nowplaying.NowPlayingViewModel;
import app.playback.PlayerViewModel;
import app.ui.bindings.PlayButtonBindings;
import app.ui.bindings.ProgressBarBindings;
import tvui.NowPlayingViewKt;

public class PlayerControlsBinding2 extends BasePlayerControlsBinding implements ClickListener.ClickCallback {
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of two views that have no binding expressions to their slots 8 and 9 in the
     * bindings array, so mapBindings still collects them for the super constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private final AIMTVNowPlayingView mboundView1;
    private final CircularProgressIndicator mboundView4;
    /**
     * These listeners carry source ids 1 to 4 back to onItemClick. They are created once in the
     * constructor and attached only when a full rebind runs.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * Holds one bit per pending change: bit 1<<n for observed slot n (0 to 10) and 0x1000 for a
     * full rebind. Higher bits appear only on the local copy inside executeBindings. Every read
     * and write holds the lock on this.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final AIMProgressBar mboundView5;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.SPACER, 8);
        sViewsWithIds.put(ViewIds.CONTROLS_LAYOUT, 9);
    }

    public PlayerControlsBinding2(DataBindingComponent bindingComponent, View[] root) {
        // Collects the layout's ten bound or id'd views into an Object[] indexed 0 to 9, which the
        // private constructor then casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));
    }

    /**
     * Sets bit 8, the bit for slot 3, which executeBindings registers to viewModel.getPlaying().
     * Any fieldId other than BR._all is ignored and reported as unhandled; the handlers below
     * follow the same pattern.
     */
    private boolean onChangeModelLoading(MutableLiveData<Boolean> modelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4 for slot 2, the LiveData from viewModel.getBuffering().
     */
    private boolean onChangeModelVisible(MutableLiveData<Boolean> modelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 for slot 1, registered to nowPlaying.getArtImageErrorRes().
     */
    private boolean onChangeModelProgress(MutableLiveData<Integer> modelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 128 for slot 7, registered to nowPlaying.getArtImageErrorUrl().
     */
    private boolean onChangeModelSubtitle(MutableLiveData<String> modelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 64 for slot 6, registered to nowPlaying.getArtImageUrl().
     */
    private boolean onChangeModelTitle(MutableLiveData<String> modelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1 for slot 0, registered to serviceViewModel.isPlaying().
     */
    private boolean onChangeModelEnabled(MutableLiveData<Boolean> modelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 32 for slot 5, registered to serviceViewModel.isSeekable(), and only while the
     * state is playing or paused.
     */
    private boolean onChangeModelSeekable(MutableLiveData<Boolean> modelSeekable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16 for slot 4, registered to serviceViewModel.getPlaybackState().
     */
    private boolean onChangeModelState(MutableLiveData<AudioEvent.PlaybackState> modelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 512 for slot 9, registered to serviceViewModel.getProgressValue().
     */
    private boolean onChangeModelIndex(MutableLiveData<Integer> modelIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1024 for slot 10, registered to nowPlaying.getSubTitle().
     */
    private boolean onChangeModelDescription(MutableLiveData<String> modelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 256 for slot 8, registered to nowPlaying.getTitle().
     */
    private boolean onChangeModelLabel(MutableLiveData<String> modelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than ORing them in. 0x1000 alone is enough, because
            // every update mask in executeBindings includes it, and it is the only bit that
            // attaches the click listeners and the tint.
            this.mDirtyFlags = 4096L;
        }
        // requestRebind schedules executeBindings to run later rather than binding on the spot.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // and slot n maps to dirty bit 1<<n. Unknown slots return false, so nothing is marked
        // dirty.
        switch (localFieldId) {
            case 0:
                return onChangeModelEnabled((MutableLiveData) object, fieldId);
            case 1:
                return onChangeModelProgress((MutableLiveData) object, fieldId);
            case 2:
                return onChangeModelVisible((MutableLiveData) object, fieldId);
            case 3:
                return onChangeModelLoading((MutableLiveData) object, fieldId);
            case 4:
                return onChangeModelState((MutableLiveData) object, fieldId);
            case 5:
                return onChangeModelSeekable((MutableLiveData) object, fieldId);
            case 6:
                return onChangeModelTitle((MutableLiveData) object, fieldId);
            case 7:
                return onChangeModelSubtitle((MutableLiveData) object, fieldId);
            case 8:
                return onChangeModelLabel((MutableLiveData) object, fieldId);
            case 9:
                return onChangeModelIndex((MutableLiveData) object, fieldId);
            case 10:
                return onChangeModelDescription((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override // app.callback.ClickListener.ClickCallback
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The source ids match the ClickListener instances built in the constructor: 1 on
        // previousButton, 2 on nextButton, 3 on playPauseButton and 4 on forwardButton. With a
        // null view model, every click does nothing.
        switch (sourceId) {
            case 1: {
                PlayerViewModel viewModel = this.controlsViewModel;
                if (viewModel != null) {
                    viewModel.stop();
                }
                return;
            }
            case 2: {
                PlayerViewModel viewModel = this.controlsViewModel;
                if (viewModel != null) {
                    viewModel.play();
                }
                return;
            }
            case 3: {
                PlayerViewModel viewModel = this.controlsViewModel;
                if (viewModel != null) {
                    // Retry goes two steps down, through getDisposables and then
                    // getServiceViewModel, and stops without error if either returns null.
                    NowPlayingViewModel nowPlaying = viewModel.getDisposables();
                    if (nowPlaying != null) {
                        app.player4.PlayerViewModel serviceViewModel = nowPlaying.getServiceViewModel();
                        if (serviceViewModel != null) {
                            serviceViewModel.retry();
                        }
                    }
                }
                return;
            }
            case 4: {
                PlayerViewModel viewModel = this.controlsViewModel;
                if (viewModel != null) {
                    viewModel.pause();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flag;
        synchronized (this) {
            // The copy and the clear happen under the lock. A change that arrives during this pass
            // therefore sets fresh bits, and a later pass sees them.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PlayerViewModel viewModel = this.controlsViewModel;
        int playButtonVisibility;
        int nextButtonVisibility;
        String artImageUrl;
        String title;
        String subtitle;
        app.player4.PlayerViewModel serviceViewModel;
        boolean isPlaying;
        AudioEvent.PlaybackState state;
        boolean playing;
        int progress;
        String artImageErrorUrl;
        Integer artImageErrorRes;
        int bufferingVisibility;
        // Each mask below lists the dirty bits one output depends on. Every mask includes 0x1800,
        // so a full rebind (0x1000), or bit 0x800, which no method in this class sets, refreshes
        // everything. Example: a change to the playback state alone leaves flag = 0x10. That
        // passes 0x1811, 0x1831, 0x1830 and 0x1810 but not 0x1dc2, 0x1a00 or 0x1808, so only the
        // play button state, the ring visibility and mboundView5's visibility are rewritten.
        if ((flag & 0x1fffL) != 0L) {
            long bufferingFlag = flag & 0x1804L;
            if (bufferingFlag != 0L) {
                LiveData bufferingData = viewModel != null ? viewModel.getBuffering() : null;
                // Registering again on each pass keeps slot 2 observing whichever LiveData the
                // view model returns now, or none when the view model is null.
                updateLiveDataRegistration(2, bufferingData);
                // safeUnbox turns a missing value into false. A null view model or an unset
                // LiveData therefore yields 8 (GONE) for forwardButton.
                boolean buffering = ViewDataBinding.safeUnbox(bufferingData != null ? (Boolean) bufferingData.getValue() : null);
                if (bufferingFlag != 0L) {
                    // Branch-marker bits above 0x1000 exist only in this local copy. Of them, only
                    // 0x20000 and 0x4000 are read again later.
                    flag |= buffering ? 1048576L : 524288L;
                }
                playButtonVisibility = buffering ? 0 : 8;
            } else {
                playButtonVisibility = 0;
            }
            long playingFlag = flag & 0x1808L;
            if (playingFlag != 0L) {
                LiveData playingData = viewModel != null ? viewModel.getPlaying() : null;
                updateLiveDataRegistration(3, playingData);
                // For slot 3, true shows nextButton (0 is VISIBLE), while false or null hides it
                // with GONE.
                boolean nextVisible = ViewDataBinding.safeUnbox(playingData != null ? (Boolean) playingData.getValue() : null);
                if (playingFlag != 0L) {
                    flag |= nextVisible ? 16777216L : 8388608L;
                }
                nextButtonVisibility = nextVisible ? 0 : 8;
            } else {
                nextButtonVisibility = 0;
            }
            if ((flag & 0x1ff3L) != 0L) {
                // 0x1ff3 leaves out bits 4 and 8, which come straight from the player view model.
                // nowPlaying is therefore looked up only for outputs that depend on it.
                NowPlayingViewModel nowPlaying = viewModel != null ? viewModel.getDisposables() : null;
                // 0x1dc2 covers slots 1, 6, 7, 8 and 10, the five values the now-playing view
                // receives. If any of them changes, all five are reread and passed on together.
                if ((flag & 0x1dc2L) != 0L) {
                    LiveData artImageErrorResData;
                    LiveData artImageUrlData;
                    LiveData artImageErrorUrlData;
                    LiveData titleData;
                    LiveData subtitleData;
                    if (nowPlaying != null) {
                        artImageErrorResData = nowPlaying.getArtImageErrorRes();
                        artImageUrlData = nowPlaying.getArtImageUrl();
                        artImageErrorUrlData = nowPlaying.getArtImageErrorUrl();
                        titleData = nowPlaying.getTitle();
                        subtitleData = nowPlaying.getSubTitle();
                    } else {
                        artImageErrorResData = null;
                        subtitleData = null;
                        artImageErrorUrlData = null;
                        titleData = null;
                        artImageUrlData = null;
                    }
                    updateLiveDataRegistration(1, artImageErrorResData);
                    updateLiveDataRegistration(6, artImageUrlData);
                    updateLiveDataRegistration(7, artImageErrorUrlData);
                    updateLiveDataRegistration(8, titleData);
                    updateLiveDataRegistration(10, subtitleData);
                    artImageErrorRes = artImageErrorResData != null ? (Integer) artImageErrorResData.getValue() : null;
                    artImageUrl = artImageUrlData != null ? (String) artImageUrlData.getValue() : null;
                    artImageErrorUrl = artImageErrorUrlData != null ? (String) artImageErrorUrlData.getValue() : null;
                    title = titleData != null ? (String) titleData.getValue() : null;
                    subtitle = subtitleData != null ? (String) subtitleData.getValue() : null;
                } else {
                    artImageErrorRes = null;
                    subtitle = null;
                    artImageUrl = null;
                    artImageErrorUrl = null;
                    title = null;
                }
                // 0x1a31 covers slots 0, 4, 5 and 9, which are all the values read from the
                // service view model.
                if ((flag & 0x1a31L) != 0L) {
                    serviceViewModel = nowPlaying != null ? nowPlaying.getServiceViewModel() : null;
                    // isPlaying is also reread when the state (0x10) changes, because
                    // PlayButtonBindings.setState takes both values together under mask 0x1811.
                    if ((flag & 0x1811L) != 0L) {
                        LiveData isPlayingData = serviceViewModel != null ? serviceViewModel.isPlaying() : null;
                        updateLiveDataRegistration(0, isPlayingData);
                        isPlaying = ViewDataBinding.safeUnbox(isPlayingData != null ? (Boolean) isPlayingData.getValue() : null);
                    } else {
                        isPlaying = false;
                    }
                    // The state mask adds seekable (0x20), because the ring's visibility combines
                    // the state with seekability. A change in seekability alone still needs the
                    // current state.
                    if ((flag & 0x1831L) != 0L) {
                        LiveData playbackState = serviceViewModel != null ? serviceViewModel.getPlaybackState() : null;
                        updateLiveDataRegistration(4, playbackState);
                        state = playbackState != null ? (AudioEvent.PlaybackState) playbackState.getValue() : null;
                        long stateFlag = flag & 0x1830L;
                        if (stateFlag != 0L) {
                            // The outcome is marked as 0x40000 for PLAYING or 0x20000 otherwise.
                            // The 0x20000 bit feeds the paused test after this block.
                            playing = state == AudioEvent.PlaybackState.PLAYING;
                            if (stateFlag != 0L) {
                                flag |= playing ? 0x40000L : 0x20000L;
                            }
                        } else {
                            playing = false;
                        }
                        long bufferingStateFlag = flag & 0x1810L;
                        if (bufferingStateFlag != 0L) {
                            boolean buffering = state == AudioEvent.PlaybackState.BUFFERING;
                            if (bufferingStateFlag != 0L) {
                                flag |= buffering ? 65536L : 32768L;
                            }
                            // BUFFERING shows mboundView5. Any other state, or null, makes it
                            // INVISIBLE (4), which keeps its space in the layout, unlike GONE.
                            bufferingVisibility = buffering ? 0 : 4;
                        } else {
                            bufferingVisibility = 0;
                        }
                    } else {
                        state = null;
                        playing = false;
                        bufferingVisibility = 0;
                    }
                    if ((flag & 0x1a00L) != 0L) {
                        // Slot 9 supplies the ring's progress, and a missing value becomes 0.
                        LiveData progressData = serviceViewModel != null ? serviceViewModel.getProgressValue() : null;
                        updateLiveDataRegistration(9, progressData);
                        progress = ViewDataBinding.safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
                    } else {
                        progress = 0;
                    }
                } else {
                    serviceViewModel = null;
                    progress = 0;
                    state = null;
                    playing = false;
                    isPlaying = false;
                    bufferingVisibility = 0;
                }
            } else {
                serviceViewModel = null;
                progress = 0;
                artImageErrorUrl = null;
                bufferingVisibility = 0;
                state = null;
                playing = false;
                subtitle = null;
                artImageUrl = null;
                artImageErrorRes = null;
                title = null;
                isPlaying = false;
            }
        } else {
            serviceViewModel = null;
            progress = 0;
            artImageErrorUrl = null;
            playButtonVisibility = 0;
            nextButtonVisibility = 0;
            bufferingVisibility = 0;
            state = null;
            playing = false;
            subtitle = null;
            artImageUrl = null;
            artImageErrorRes = null;
            title = null;
            isPlaying = false;
        }
        // The progress ring only shows while playing or paused and the stream is seekable
        boolean playingOrPaused = (flag & 0x20000L) != 0L && state == AudioEvent.PlaybackState.PAUSED;
        long progressFlag = flag & 0x1830L;
        if (progressFlag != 0L) {
            if (playing) {
                playingOrPaused = true;
            }
            if (progressFlag != 0L) {
                // 0x4000 means seekability matters. Only then is slot 5 registered and read;
                // otherwise seekable stays false.
                flag |= playingOrPaused ? 0x4000L : 0x2000L;
            }
        } else {
            playingOrPaused = false;
        }
        boolean seekable;
        if ((flag & 0x4000L) != 0L) {
            LiveData isSeekable = serviceViewModel != null ? serviceViewModel.isSeekable() : null;
            updateLiveDataRegistration(5, isSeekable);
            seekable = ViewDataBinding.safeUnbox(isSeekable != null ? (Boolean) isSeekable.getValue() : null);
        } else {
            seekable = false;
        }
        long visibilityFlag = flag & 0x1830L;
        int progressVisibility;
        if (visibilityFlag != 0L) {
            // Example: state PAUSED with isSeekable true gives playingOrPaused true, 0x4000 set
            // and seekable true, so progressVisibility is 0. Any state other than PLAYING or
            // PAUSED keeps seekable false and the ring GONE.
            if (!playingOrPaused) {
                seekable = false;
            }
            if (visibilityFlag != 0L) {
                flag |= seekable ? 4194304L : 2097152L;
            }
            progressVisibility = seekable ? 0 : 8;
        } else {
            progressVisibility = 0;
        }
        if ((flag & 0x1808L) != 0L) {
            this.nextButton.setVisibility(nextButtonVisibility);
        }
        // Only a full rebind attaches the click listeners and sets the white indeterminate tint;
        // ordinary value changes never reach this block.
        if ((flag & 0x1000L) != 0L) {
            this.nextButton.setOnClickListener(this.mCallback2);
            this.forwardButton.setOnClickListener(this.mCallback4);
            this.playPauseButton.setOnClickListener(this.mCallback3);
            ProgressBarBindings.setIndeterminateTintFromString(this.mboundView5, "#FFFFFF");
            this.previousButton.setOnClickListener(this.mCallback1);
        }
        if ((flag & 0x1804L) != 0L) {
            // forwardButton follows the slot 2 value computed as playButtonVisibility.
            this.forwardButton.setVisibility(playButtonVisibility);
        }
        if ((flag & 0x1811L) != 0L) {
            PlayButtonBindings.setState(this.playPauseButton, state, isPlaying);
        }
        if ((flag & 0x1dc2L) != 0L) {
            // All five now-playing values go in one call, as nulls when nowPlaying or its LiveData
            // is absent.
            NowPlayingViewKt.bindNowPlaying(this.mboundView1, title, subtitle, artImageUrl, artImageErrorUrl, artImageErrorRes);
        }
        if ((flag & 0x1a00L) != 0L) {
            this.mboundView4.setProgress(progress);
        }
        if ((flag & 0x1830L) != 0L) {
            this.mboundView4.setVisibility(progressVisibility);
        }
        if ((flag & 0x1810L) != 0L) {
            this.mboundView5.setVisibility(bufferingVisibility);
        }
    }

    private PlayerControlsBinding2(DataBindingComponent bindingComponent, View[] root_, Object[] bindings) {
        // 11 is the number of observable slots (0 to 10) used with updateLiveDataRegistration.
        // Indices 8 and 9 are the views placed through sViewsWithIds.
        super(bindingComponent, root_[0], 11, (AIMTVImageButton) bindings[3], (AIMTVImageButton) bindings[7], (AIMTVPlayButton) bindings[6], (LinearLayout) bindings[9], (AIMTVImageButton) bindings[2], (Space) bindings[8]);
        // Every bit is set until invalidateAll below replaces them with 0x1000.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views.
        this.nextButton.setTag(null);
        this.forwardButton.setTag(null);
        this.playPauseButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AIMTVNowPlayingView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (CircularProgressIndicator) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AIMProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.previousButton.setTag(null);
        // Tags the root views with this binding so it can be looked up from them.
        setRootTag(root_);
        // The callbacks are built before invalidateAll, so the first executeBindings has non-null
        // listeners to attach under the 0x1000 mask.
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }
}
