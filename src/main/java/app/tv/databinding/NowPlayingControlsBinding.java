/*
 * Binds a now-playing card to the playbackViewModel held by the superclass. Each observed LiveData
 * reports a change through onFieldChange, which sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads the dirty values, re-registers the LiveData it read, and pushes
 * visibility, text, artwork and seek-bar state to the views. Clicks flow the other way: each
 * ClickListener carries a fixed id that onItemClick turns into a model call. mDirtyFlags is the
 * state shared between those callbacks and the rebind, and it is updated and read under a lock on
 * this binding.
 */
package app.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.ids.ViewIds;

import app.click.ClickListener;

import com.renvolia.framework.mvvvm.view.AIMProgressBar;
import com.renvolia.framework.mvvvm.view.AIMSeekBar;
import com.renvolia.framework.tv.view.view.AIMTVImageButton;
import com.renvolia.framework.tv.view.view.AIMTVNowPlayingView;
import com.renvolia.framework.tv.view.view.AIMTVPlayButton;

import app.media.AudioEvent;

import app.nowplaying.NowPlayingViewModel;

import app.playback.PlaybackViewModel;

import app.player4.PlayerViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

import tvui.NowPlayingViewKt;

import app.ui.bindings.PlayButtonBindings;
import app.ui.bindings.ProgressBarBindings;
import app.ui.bindings.SeekBarBindingsKt;

/**
 * Implements ClickCallback so the seven ClickListener instances created in the constructor report
 * clicks back into onItemClick.
 */
public class NowPlayingControlsBinding extends PlayerControlsBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 14 of the mapped view array is filled with the buttonRow view, which the
        // constructor hands to the superclass as a LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.buttonRow, 14);
    }

    private final AIMTVNowPlayingView nowPlayingView;
    private final LinearLayout controlsLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final AIMProgressBar progressBar;
    private final View.OnClickListener playNowPlayingListener;
    private final View.OnClickListener nextListener;
    private final View.OnClickListener stopListener;
    private final View.OnClickListener playListener;
    private final View.OnClickListener previousListener;
    private final View.OnClickListener repeatListener;
    private final View.OnClickListener closeListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public NowPlayingControlsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for 15 views, giving slots 0 through 14, which the private
        // constructor reads by fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private NowPlayingControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass is told of 16 local fields, matching onFieldChange cases 0 to 15. Each
        // cast fixes the view type expected at its slot, so a layout with a different view type at
        // a slot fails here with ClassCastException.
        super(bindingComponent, root, 16, (CardView) bindings[0], (AIMTVImageButton) bindings[6], (AIMTVImageButton) bindings[13], (AIMTVPlayButton) bindings[10], (AIMTVImageButton) bindings[8], (AIMTVImageButton) bindings[11], (AIMTVImageButton) bindings[7], (AIMTVImageButton) bindings[12], (LinearLayout) bindings[14], (AIMSeekBar) bindings[3]);
        // Each mapped view has its tag set back to null once it has been picked up.
        this.cardView.setTag((Object) null);
        this.forwardButton.setTag((Object) null);
        this.repeatButton.setTag((Object) null);
        this.playPauseButton.setTag((Object) null);
        this.previousButton.setTag((Object) null);
        this.nextButton.setTag((Object) null);
        this.skipButton.setTag((Object) null);
        this.playButton.setTag((Object) null);
        this.nowPlayingView = (AIMTVNowPlayingView) bindings[1];
        this.nowPlayingView.setTag((Object) null);
        this.controlsLayout = (LinearLayout) bindings[2];
        this.controlsLayout.setTag((Object) null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag((Object) null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag((Object) null);
        this.progressBar = (AIMProgressBar) bindings[9];
        this.progressBar.setTag((Object) null);
        this.seekBar.setTag((Object) null);
        // setRootTag marks the root view with this binding, after which the binding can be looked
        // up from that view.
        setRootTag(root);
        // The second argument is the id that onItemClick switches on; ids 1 to 7 are each used by
        // exactly one listener.
        this.playNowPlayingListener = new ClickListener(this, 6);
        this.nextListener = new ClickListener(this, 2);
        this.stopListener = new ClickListener(this, 5);
        this.playListener = new ClickListener(this, 1);
        this.previousListener = new ClickListener(this, 4);
        this.repeatListener = new ClickListener(this, 7);
        this.closeListener = new ClickListener(this, 3);
        // Runs last so the first rebind request is made only after every view and listener field
        // is assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether a field bit, the full-rebind bit or a leftover, means
            // executeBindings still has work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: pending field bits are replaced by bit 17 (131072). Each
            // field-bit mask in executeBindings includes that bit, so one pass refreshes every
            // view.
            this.mDirtyFlags = 131072;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // the matching handler sets bit 1 << localFieldId, so slot 12 sets 4096. What a slot
        // carries is decided by those registration calls; slot 3, for instance, holds the
        // buffering LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeControlsEnabled((MutableLiveData) object, fieldId);
            case 1:
                return onChangeTitle((MutableLiveData) object, fieldId);
            case 2:
                return onChangeProgress((MutableLiveData) object, fieldId);
            case 3:
                return onChangeIsLive((MutableLiveData) object, fieldId);
            case 4:
                return onChangeIsPlaying((MutableLiveData) object, fieldId);
            case 5:
                return onChangeSubtitle((MutableLiveData) object, fieldId);
            case 6:
                return onChangeIsRepeating((MutableLiveData) object, fieldId);
            case 7:
                return onChangePlaybackState((MutableLiveData) object, fieldId);
            case 8:
                return onChangeIsBuffering((MutableLiveData) object, fieldId);
            case 9:
                return onChangeArtist((MutableLiveData) object, fieldId);
            case 10:
                return onChangeAlbumTitle((MutableLiveData) object, fieldId);
            case 11:
                return onChangeStation((MutableLiveData) object, fieldId);
            case 12:
                return onChangeMaxProgress((MutableLiveData) object, fieldId);
            case 13:
                return onChangeIsShuffling((MutableLiveData) object, fieldId);
            case 14:
                return onChangeImageUrl((MutableLiveData) object, fieldId);
            case 15:
                return onChangeDuration((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeControlsEnabled(MutableLiveData<Boolean> liveData, int fieldId) {
        // Only a whole-value change, reported as BR._all, dirties the field; returning true makes
        // the binding request a rebind, while false leaves it alone.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Sets bit 0, the slot for the isPlaying LiveData registered in executeBindings.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTitle(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeProgress(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIsLive(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeIsPlaying(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeSubtitle(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeIsRepeating(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangePlaybackState(MutableLiveData<AudioEvent.PlaybackState> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeIsBuffering(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeArtist(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeAlbumTitle(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeStation(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeMaxProgress(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    private boolean onChangeIsShuffling(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    private boolean onChangeImageUrl(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    private boolean onChangeDuration(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 15 (32768) is the highest field bit; no handler in this class sets bit 16.
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    // Bits 0-15 mark the observed fields, bit 17 a full rebind; higher bits record the branch taken for each value.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once per pass. When it is null, every lookup below yields null, the LiveData
        // registrations are passed null, and the views fall back to false, zero and hidden states.
        PlaybackViewModel vm = this.playbackViewModel;
        int bufferingVisibility = 0;
        int playingVisibility = 0;
        String title = null;
        String subTitle = null;
        PlayerViewModel svm = null;
        boolean isPlaying = false;
        int seekButtonsVisibility = 0;
        int hasNextVisibility = 0;
        int progressBarVisibility = 0;
        String positionText = null;
        String durationText = null;
        int hasPreviousVisibility = 0;
        int controlsVisibility = 0;
        AudioEvent.PlaybackState playbackState = null;
        Integer artImageErrorRes = null;
        String artImageUrl = null;
        String artImageErrorUrl = null;
        // 0x3ffff covers bits 0 to 17, which includes every bit this class sets, so the reads run
        // whenever anything is dirty.
        if ((dirtyFlags & 0x3ffffL) != 0L) {
            // 0x30008 is field bit 3 plus bits 16 and 17; the same pairing of field bits with
            // 0x30000 recurs in the other masks.
            if ((dirtyFlags & 0x30008L) != 0L) {
                LiveData bufferingData = vm != null ? vm.getBuffering() : null;
                // Re-registers slot 3 on each read so the binding observes whichever LiveData the
                // current model returns.
                updateLiveDataRegistration(3, bufferingData);
                // A null LiveData or null value unboxes to false, giving visibility 8 (GONE); true
                // gives 0 (VISIBLE).
                boolean buffering = safeUnbox(bufferingData != null ? (Boolean) bufferingData.getValue() : null);
                if ((dirtyFlags & 0x30008L) != 0L) {
                    // Bits 24 and 25 record the branch taken; nothing later in this method tests
                    // them.
                    dirtyFlags |= buffering ? 0x2000000L : 0x1000000L;
                }
                bufferingVisibility = buffering ? 0 : 8;
            }
            if ((dirtyFlags & 0x30010L) != 0L) {
                LiveData playingData = vm != null ? vm.getPlaying() : null;
                // Slot 4 holds the playing LiveData; its value sets forwardButton's visibility.
                updateLiveDataRegistration(4, playingData);
                boolean playing = safeUnbox(playingData != null ? (Boolean) playingData.getValue() : null);
                if ((dirtyFlags & 0x30010L) != 0L) {
                    dirtyFlags |= playing ? 0x800000000L : 0x400000000L;
                }
                playingVisibility = playing ? 0 : 8;
            }
            // 0x3ffe7 is every bit except fields 3 and 4, the only two values read directly from
            // vm; all others come through the NowPlayingViewModel returned by getDisposables.
            if ((dirtyFlags & 0x3ffe7L) != 0L) {
                NowPlayingViewModel np = vm != null ? vm.getDisposables() : null;
                // Fields 2, 9, 10, 11 and 14 are read as a group: a change to any one re-reads all
                // five, and all go together to bindNowPlaying below.
                if ((dirtyFlags & 0x34e04L) != 0L) {
                    LiveData artImageErrorResData = np != null ? np.getArtImageErrorRes() : null;
                    LiveData artImageUrlData = np != null ? np.getArtImageUrl() : null;
                    LiveData artImageErrorUrlData = np != null ? np.getArtImageErrorUrl() : null;
                    LiveData titleData = np != null ? np.getTitle() : null;
                    LiveData subTitleData = np != null ? np.getSubTitle() : null;
                    updateLiveDataRegistration(2, artImageErrorResData);
                    updateLiveDataRegistration(9, artImageUrlData);
                    updateLiveDataRegistration(10, artImageErrorUrlData);
                    updateLiveDataRegistration(11, titleData);
                    updateLiveDataRegistration(14, subTitleData);
                    artImageErrorRes = artImageErrorResData != null ? (Integer) artImageErrorResData.getValue() : null;
                    artImageUrl = artImageUrlData != null ? (String) artImageUrlData.getValue() : null;
                    artImageErrorUrl = artImageErrorUrlData != null ? (String) artImageErrorUrlData.getValue() : null;
                    title = titleData != null ? (String) titleData.getValue() : null;
                    subTitle = subTitleData != null ? (String) subTitleData.getValue() : null;
                }
                // svm is needed by fields 0, 1, 5, 7, 8, 12 and 15 and by the seek-bar listener,
                // so it is fetched when any of them is dirty.
                if ((dirtyFlags & 0x391a3L) != 0L) {
                    svm = np != null ? np.getServiceViewModel() : null;
                    // isPlaying is read for field 0 and also when field 7, 12 or 15 is dirty,
                    // because the play button state and both progress values depend on it.
                    if ((dirtyFlags & 0x39081L) != 0L) {
                        LiveData isPlayingData = svm != null ? svm.isPlaying() : null;
                        updateLiveDataRegistration(0, isPlayingData);
                        isPlaying = safeUnbox(isPlayingData != null ? (Boolean) isPlayingData.getValue() : null);
                        if ((dirtyFlags & 0x38001L) != 0L) {
                            // Bit 29 is set only when playing, and it alone allows the
                            // buffer-progress read below; when not playing, that LiveData is left
                            // unread.
                            dirtyFlags |= isPlaying ? 0x20000000L : 0x10000000L;
                        }
                        if ((dirtyFlags & 0x31001L) != 0L) {
                            // Bit 33 does the same for the main progress value.
                            dirtyFlags |= isPlaying ? 0x200000000L : 0x100000000L;
                        }
                    }
                    if ((dirtyFlags & 0x30002L) != 0L) {
                        LiveData positionTextData = svm != null ? svm.getPositionText() : null;
                        updateLiveDataRegistration(1, positionTextData);
                        positionText = positionTextData != null ? (String) positionTextData.getValue() : null;
                    }
                    if ((dirtyFlags & 0x30020L) != 0L) {
                        LiveData durationTextData = svm != null ? svm.getDurationText() : null;
                        updateLiveDataRegistration(5, durationTextData);
                        durationText = durationTextData != null ? (String) durationTextData.getValue() : null;
                    }
                    if ((dirtyFlags & 0x30081L) != 0L) {
                        LiveData playbackStateData = svm != null ? svm.getPlaybackState() : null;
                        updateLiveDataRegistration(7, playbackStateData);
                        playbackState = playbackStateData != null ? (AudioEvent.PlaybackState) playbackStateData.getValue() : null;
                        if ((dirtyFlags & 0x30080L) != 0L) {
                            // Only the BUFFERING state shows the progress bar (0); any other
                            // state, or null, gives 4 (INVISIBLE), which keeps its layout space.
                            boolean buffering = playbackState == AudioEvent.PlaybackState.BUFFERING;
                            if ((dirtyFlags & 0x30080L) != 0L) {
                                dirtyFlags |= buffering ? 0x800000L : 0x400000L;
                            }
                            progressBarVisibility = buffering ? 0 : 4;
                        }
                    }
                    if ((dirtyFlags & 0x30100L) != 0L) {
                        LiveData isSeekableData = svm != null ? svm.isSeekable() : null;
                        updateLiveDataRegistration(8, isSeekableData);
                        Boolean isSeekable = isSeekableData != null ? (Boolean) isSeekableData.getValue() : null;
                        // Both visibilities come from the same isSeekable value, so controlsLayout
                        // and the previousButton and nextButton views always show or hide
                        // together.
                        boolean showControls = safeUnbox(isSeekable);
                        boolean showSeekButtons = safeUnbox(isSeekable);
                        if ((dirtyFlags & 0x30100L) != 0L) {
                            dirtyFlags |= showControls ? 0x8000000L : 0x4000000L;
                        }
                        if ((dirtyFlags & 0x30100L) != 0L) {
                            dirtyFlags |= showSeekButtons ? 0x80000L : 0x40000L;
                        }
                        controlsVisibility = showControls ? 0 : 8;
                        // As above, 0 is VISIBLE and 8 is GONE, so a non-seekable or missing item
                        // removes these views from layout.
                        seekButtonsVisibility = showSeekButtons ? 0 : 8;
                    }
                }
                if ((dirtyFlags & 0x30040L) != 0L) {
                    LiveData hasNextData = np != null ? np.getHasNext() : null;
                    updateLiveDataRegistration(6, hasNextData);
                    boolean hasNext = safeUnbox(hasNextData != null ? (Boolean) hasNextData.getValue() : null);
                    if ((dirtyFlags & 0x30040L) != 0L) {
                        dirtyFlags |= hasNext ? 0x80000000L : 0x40000000L;
                    }
                    // hasNext drives playButton's visibility, applied further down.
                    hasNextVisibility = hasNext ? 0 : 8;
                }
                if ((dirtyFlags & 0x32000L) != 0L) {
                    LiveData hasPreviousData = np != null ? np.getHasPrevious() : null;
                    updateLiveDataRegistration(13, hasPreviousData);
                    boolean hasPrevious = safeUnbox(hasPreviousData != null ? (Boolean) hasPreviousData.getValue() : null);
                    if ((dirtyFlags & 0x32000L) != 0L) {
                        dirtyFlags |= hasPrevious ? 0x200000L : 0x100000L;
                    }
                    // hasPrevious drives skipButton's visibility.
                    hasPreviousVisibility = hasPrevious ? 0 : 8;
                }
            }
        }
        int progressValue;
        // Example: with isPlaying true and a progress value of 42, bit 33 is set, progressValue
        // becomes 42 and the seek bar gets 42. With isPlaying false, the read is skipped and
        // progress is 0.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            LiveData progressData = svm != null ? svm.getProgressValue() : null;
            updateLiveDataRegistration(12, progressData);
            progressValue = safeUnbox(progressData != null ? (Integer) progressData.getValue() : null);
        } else {
            progressValue = 0;
        }
        int bufferProgressValue;
        if ((dirtyFlags & 0x20000000L) != 0L) {
            LiveData bufferProgressData = svm != null ? svm.getBufferProgressValue() : null;
            updateLiveDataRegistration(15, bufferProgressData);
            bufferProgressValue = safeUnbox(bufferProgressData != null ? (Integer) bufferProgressData.getValue() : null);
        } else {
            bufferProgressValue = 0;
        }
        // Buffer progress becomes the seek bar's secondary progress only while playing; otherwise
        // it is forced to 0.
        long secondaryProgressFlags = dirtyFlags & 0x38001L;
        int secondaryProgress;
        if (secondaryProgressFlags != 0L) {
            secondaryProgress = isPlaying ? bufferProgressValue : 0;
        } else {
            secondaryProgress = 0;
        }
        long progressFlags = dirtyFlags & 0x31001L;
        int progress;
        if (progressFlags != 0L) {
            progress = isPlaying ? progressValue : 0;
        } else {
            progress = 0;
        }
        if ((dirtyFlags & 0x30010L) != 0L) {
            this.forwardButton.setVisibility(playingVisibility);
        }
        // Bit 17 alone: listeners and the progress tint are set only on a full rebind, since they
        // never change. Traced through the ids to onItemClick, forwardButton reaches case 1,
        // skipButton 2, previousButton 3, playPauseButton 4, nextButton 5, playButton 6 and
        // repeatButton 7.
        if ((dirtyFlags & 0x20000L) != 0L) {
            this.forwardButton.setOnClickListener(this.playListener);
            this.repeatButton.setOnClickListener(this.repeatListener);
            this.playPauseButton.setOnClickListener(this.previousListener);
            this.previousButton.setOnClickListener(this.closeListener);
            this.nextButton.setOnClickListener(this.stopListener);
            this.skipButton.setOnClickListener(this.nextListener);
            this.playButton.setOnClickListener(this.playNowPlayingListener);
            ProgressBarBindings.setIndeterminateTintFromString(this.progressBar, "#FFFFFF");
        }
        if ((dirtyFlags & 0x30008L) != 0L) {
            // repeatButton follows the buffering value from slot 3, while forwardButton above
            // follows the playing value.
            this.repeatButton.setVisibility(bufferingVisibility);
        }
        if ((dirtyFlags & 0x30081L) != 0L) {
            // The play button receives both the raw playback state and isPlaying, so it is
            // refreshed when either field 0 or field 7 changes.
            PlayButtonBindings.setState(this.playPauseButton, playbackState, isPlaying);
        }
        if ((dirtyFlags & 0x30100L) != 0L) {
            this.previousButton.setVisibility(seekButtonsVisibility);
            this.nextButton.setVisibility(seekButtonsVisibility);
            this.controlsLayout.setVisibility(controlsVisibility);
        }
        if ((dirtyFlags & 0x32000L) != 0L) {
            this.skipButton.setVisibility(hasPreviousVisibility);
        }
        if ((dirtyFlags & 0x30040L) != 0L) {
            this.playButton.setVisibility(hasNextVisibility);
        }
        if ((dirtyFlags & 0x34e04L) != 0L) {
            // Null values from a missing model or unset LiveData are passed through unchanged.
            NowPlayingViewKt.bindNowPlaying(this.nowPlayingView, title, subTitle, artImageUrl, artImageErrorUrl, artImageErrorRes);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            // titleText shows the position text and subtitleText the duration text, both from svm.
            TextViewBindingAdapter.setText(this.titleText, positionText);
        }
        if ((dirtyFlags & 0x30020L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, durationText);
        }
        if ((dirtyFlags & 0x30080L) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x30000L) != 0L) {
            // The seek-bar listener is rebound only when bit 16 or 17 is set, not on any LiveData
            // change; a null svm is passed as is.
            SeekBarBindingsKt.setSeekBarListener(this.seekBar, svm);
        }
        if (progressFlags != 0L) {
            this.seekBar.setProgress(progress);
        }
        if (secondaryProgressFlags != 0L) {
            // Like progress, secondary progress is pushed only when its own mask matched, leaving
            // the seek bar unchanged otherwise.
            this.seekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to the ClickListener; each case reads playbackViewModel at
        // click time and stops without action at the first null in its chain.
        switch (sourceId) {
            case 1: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    // Case 1 calls play on the PlaybackViewModel itself, while case 6 calls play
                    // on its NowPlayingViewModel.
                    vm.play();
                }
                break;
            }
            case 2: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    NowPlayingViewModel np = vm.getDisposables();
                    if (np != null) {
                        np.pause();
                    }
                }
                break;
            }
            case 3: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    NowPlayingViewModel np = vm.getDisposables();
                    if (np != null) {
                        np.playNext();
                    }
                }
                break;
            }
            case 4: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    NowPlayingViewModel np = vm.getDisposables();
                    if (np != null) {
                        PlayerViewModel svm = np.getServiceViewModel();
                        if (svm != null) {
                            // Case 4 goes one level deeper, to the PlayerViewModel, and calls
                            // retry.
                            svm.retry();
                        }
                    }
                }
                break;
            }
            case 5: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    NowPlayingViewModel np = vm.getDisposables();
                    if (np != null) {
                        np.playPrevious();
                    }
                }
                break;
            }
            case 6: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    NowPlayingViewModel np = vm.getDisposables();
                    if (np != null) {
                        np.play();
                    }
                }
                break;
            }
            case 7: {
                PlaybackViewModel vm = this.playbackViewModel;
                if (vm != null) {
                    // Case 7 pauses through the PlaybackViewModel; case 2 pauses through the
                    // NowPlayingViewModel.
                    vm.pause();
                }
                break;
            }
            default:
                break;
        }
    }
}
