/*
 * Binds the record-message screen to a RecordMessageFragmentVM. It colors and labels the views
 * from the view model's style, strings and primary color, and shows or hides parts of the layout
 * by recorder state. It also forwards clicks and the record button's start and stop callbacks to
 * the view model and its recorder. Changes from six observed LiveData values, and from
 * setViewModel, each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and refreshes only the views whose masks they hit; the constructor ends with
 * invalidateAll so the first pass installs listeners and applies every value.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM;

import app.ui.bindings.ButtonBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.callback.IndexedAction;
import app.callback.IndexedClickListener;
import app.callback.IndexedRunnable;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ids.ViewIds;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import listener.OnStartListener;
import listener.OnStopListener;
import recordbutton.RecordButtonBinder;
import app.recorder.MicrophoneRecorderViewModel;
import app.settings.model.ColorCode;

/**
 * Receives all five indexed callbacks built in the constructor; the source id lets onItemClick
 * tell its three clicks apart.
 */
public class RecordMessageFragmentBinding2 extends RecordMessageFragmentBinding implements IndexedAction.IndexHandler, IndexedClickListener.ClickListener, IndexedRunnable.IndexListener {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    // Bits 0x1-0x20 track the observed LiveData, 0x40 the view model and 0x80 a full rebind
    private long mDirtyFlags = -1L;

    // Views with IDs
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // rootLayout is the only view looked up by id; it lands in slot 11 of the bindings array
        // and is passed to the superclass as its first view.
        RecordMessageFragmentBinding2.sViewsWithIds.put(ViewIds.rootLayout, 11);
    }

    // Bound views
    private final android.widget.FrameLayout mBackgroundView;
    /**
     * These views are reached only through their slot in the bindings array and are kept here so
     * executeBindings can push values into them.
     */
    private final com.renvolia.framework.record.microphone.view.AIMRecordButton mRecordButton;
    private final com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton mPlayAndProgressButton;
    private final android.widget.LinearLayout mContentLayout;
    private final com.renvolia.framework.mvvvm.view.AimButton mReRecordButton;
    private final com.renvolia.framework.mvvvm.view.AimButton mSendButton;

    // Binding callbacks
    private final OnStopListener mStopListener;
    /**
     * Built once and attached only on a full rebind (bit 0x80), so swapping the view model leaves
     * them in place; each reads this.viewModel at the moment it fires.
     */
    private final View.OnClickListener mBackClickListener;
    private final View.OnClickListener mReRecordClickListener;
    private final View.OnClickListener mSendClickListener;
    private final OnStartListener mStartListener;

    // Constructor
    public RecordMessageFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array: slot 11 comes from the id table, and the other views
        // are found by their binding tags in the layout.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, RecordMessageFragmentBinding2.includes, RecordMessageFragmentBinding2.sViewsWithIds));
    }
    private RecordMessageFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData registration slots, matching localFieldId 0 to 5 in
        // onFieldChange and the slots used with updateLiveDataRegistration.
        super(bindingComponent, root, 6
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[3]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[10]
                , (AimTextView) bindings[1]
                , (AimTextView) bindings[5]
        );

        // Once the views are mapped, their lookup tags are cleared so they don't remain on the
        // views.
        this.container.setTag(null);
        this.mBackgroundView = (android.widget.FrameLayout) bindings[0];
        this.mBackgroundView.setTag(null);
        this.mRecordButton = (com.renvolia.framework.record.microphone.view.AIMRecordButton) bindings[2];
        this.mRecordButton.setTag(null);
        this.mPlayAndProgressButton = (com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton) bindings[4];
        this.mPlayAndProgressButton.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[7];
        this.mContentLayout.setTag(null);
        this.mReRecordButton = (com.renvolia.framework.mvvvm.view.AimButton) bindings[8];
        this.mReRecordButton.setTag(null);
        this.mSendButton = (com.renvolia.framework.mvvvm.view.AimButton) bindings[9];
        this.mSendButton.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        this.setRootTag(root);
        // listeners
        mStopListener = new IndexedAction(this, 2);
        mBackClickListener = new IndexedClickListener(this, 3);
        mReRecordClickListener = new IndexedClickListener(this, 4);
        mSendClickListener = new IndexedClickListener(this, 5);
        mStartListener = new IndexedRunnable(this, 1);
        // Marks everything dirty so the first pass attaches listeners and applies all values, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; every mask tested in executeBindings includes 0x80, so this
            // single bit covers all pending work.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even a lone LiveData change, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 playback state, 1
        // recorder state, 2 view-model progress, 3 recording complete, 4 recording progress, 5
        // isPlaying. Returning true makes the superclass request a rebind; any other id is
        // ignored.
        switch (localFieldId) {
        case 0 :
            return onChangePlaybackState((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        case 1 :
            return onChangeRecorderState((MutableLiveData<MicrophoneRecorderViewModel.RecorderState>) object, fieldId);
        case 2 :
            return onChangeProgress((MutableLiveData<java.lang.Float>) object, fieldId);
        case 3 :
            return onChangeRecordingComplete((MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onChangeRecordingProgress((MutableLiveData<java.lang.Float>) object, fieldId);
        case 5 :
            return onChangeIsPlaying((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own low bit only for a whole-value change (BR.all); any other field id
     * returns false, and no rebind follows.
     */
    private boolean onChangeProgress(MutableLiveData<java.lang.Float> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // Bit 0x4 falls in masks 0xde and 0xd6, so it re-reads the recorder state and the
                // record button's progress.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingComplete(MutableLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // 0x8 is in 0xc8 and 0xca, so a completion change reapplies the container,
                // content, re-record, subtitle and title visibilities and the countdown
                // visibility.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(MutableLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // 0x20 feeds only mask 0xe1, the play-and-progress button state.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaybackState(MutableLiveData<AudioEvent.PlaybackState> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // 0x1, like 0x20, feeds only mask 0xe1.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingProgress(MutableLiveData<java.lang.Float> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // 0x10 is in 0xd0 and 0xd6: it refreshes the countdown text and, while recording,
                // the record button's progress.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecorderState(MutableLiveData<MicrophoneRecorderViewModel.RecorderState> object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                // 0x2 is in 0xca and 0xd6: it can change the countdown visibility and which
                // progress source drives the record button.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RecordMessageFragmentVM viewModel) {
        // The field is written before the flag so a pass that sees 0x40 reads the new model; 0x40
        // lies in every view-model mask (0xc0, 0xc8, 0xca, 0xd0, 0xd6, 0xde, 0xe1).
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding's viewModel property hear of the swap before the views
        // refresh.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // 3 is the container's listener, 4 the re-record button and 5 the send button. Each case
        // reads this.viewModel once and does nothing while it, or for case 3 the recorder, is
        // null.
        switch (sourceId) {
        case 3 : {
            RecordMessageFragmentVM viewModel = this.viewModel;
            if (viewModel != null) {
                MicrophoneRecorderViewModel recorder = viewModel.getRecorder();
                if (recorder != null) {
                    recorder.resetPlayback();
                }
            }
            break;
        }
        case 4 : {
            RecordMessageFragmentVM viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.reset();
            }
            break;
        }
        case 5 : {
            RecordMessageFragmentVM viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.sendRecording();
            }
            break;
        }
        }
    }

    @Override
    public final void onIndex(int sourceId) {
        // sourceId is not checked; every call starts recording when both a view model and its
        // recorder exist.
        RecordMessageFragmentVM viewModel = this.viewModel;
        if (viewModel != null) {
            MicrophoneRecorderViewModel recorder = viewModel.getRecorder();
            if (recorder != null) {
                recorder.startRecording();
            }
        }
    }

    @Override
    public final void handle(int sourceId) {
        // sourceId is not checked here either; every call stops recording when a view model and
        // recorder exist.
        RecordMessageFragmentVM viewModel = this.viewModel;
        if (viewModel != null) {
            MicrophoneRecorderViewModel recorder = viewModel.getRecorder();
            if (recorder != null) {
                recorder.stopRecording();
            }
        }
    }

    /**
     * One binding pass: snapshot the flags, derive values in masked blocks, then push only the
     * affected values to views. Bits above 0xff are set locally as branch markers for values just
     * derived; of those, only 0x40000, 0x80000 and 0x800000 or 0x2000 (as 0x802000) are read back
     * later in the pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that lands during this pass
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecordMessageFragmentVM viewModel = this.viewModel;
        // 0xc0 means the view model changed or a full rebind is pending; the style, string and
        // color values below are read only in that case.
        long viewModelDirty = dirtyFlags & 0xc0L;
        int recordIcon;
        // The icon setters run only under 0x80 or 0xc0, both of which make this nonzero, so they
        // never receive the 0.
        if (viewModelDirty != 0L) {
            recordIcon = DrawableRes.recordIcon;
        } else {
            recordIcon = 0;
        }
        // View.GONE
        int goneVisibility = 8;
        int index;
        String primaryColor;
        boolean hasDescription;
        MicrophoneRecorderViewModel recorder;
        boolean isRecording;
        Boolean recordingCompleteValue;
        int playButtonVisibility;
        boolean notRecordingComplete;
        Float recordCountdownFontSize;
        String recordSubTitleTextColor;
        String recordTitleTextColor;
        String recordDisclaimerTextColor;
        Float recordDisclaimerFontSize;
        String recordCountdownTextColor;
        Float recordMediumFontSize;
        String description;
        String recordMessageReRecord;
        String secondaryBackgroundColor;
        String recordPressRecordStart;
        String recordMessageTerms;
        String primaryBackgroundColor;
        String formattedProgress;
        String recordSend;
        int completeVisibility;
        AudioEvent.PlaybackState playbackState;
        boolean isPlaying;
        int titleVisibility;
        String accessHomeStopButton;
        LiveData<Boolean> recordingComplete;
        LiveData<Float> recordingProgress;
        Float recordingProgressValue;
        String accessHomePauseButton;
        String accessHomePlayButton;
        Float recordLargeFontSize;
        String privacyButtonTextColor;
        // 0xff is any of the eight tracked bits. With none set, the else branch fills every local
        // with a default, and every view update below sits behind a mask that is then clear.
        if ((dirtyFlags & 0xffL) != 0L) {
            if (viewModelDirty != 0L) {
                ColorCode primaryColorCode;
                Languages.Language.Strings strings;
                Styles.Style style;
                // A null view model yields null strings, colors and style and index 0, so views
                // receive cleared values.
                if (viewModel != null) {
                    primaryColorCode = viewModel.getPrimaryColor();
                    index = viewModel.getIndex();
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                } else {
                    primaryColorCode = null;
                    index = 0;
                    strings = null;
                    style = null;
                }
                if (primaryColorCode != null) {
                    primaryColor = primaryColorCode.getColor();
                } else {
                    primaryColor = null;
                }
                if (strings != null) {
                    recordPressRecordStart = strings.getRecord_press_record_start();
                    recordMessageTerms = strings.getRecord_message_terms();
                    recordSend = strings.getRecord_send();
                    accessHomePlayButton = strings.getAccess_home_play_button();
                    recordMessageReRecord = strings.getRecord_message_re_record();
                    accessHomePauseButton = strings.getAccess_home_pause_button();
                    accessHomeStopButton = strings.getAccess_home_stop_button();
                } else {
                    accessHomeStopButton = null;
                    recordPressRecordStart = null;
                    recordMessageTerms = null;
                    recordSend = null;
                    accessHomePlayButton = null;
                    recordMessageReRecord = null;
                    accessHomePauseButton = null;
                }
                if (style != null) {
                    primaryBackgroundColor = style.getPrimaryBackgroundColor();
                    recordCountdownFontSize = style.getRecordCountdownFontSize();
                    recordSubTitleTextColor = style.getRecordSubTitleTextColor();
                    recordTitleTextColor = style.getRecordTitleTextColor();
                    recordDisclaimerTextColor = style.getRecordDisclaimerTextColor();
                    recordLargeFontSize = style.getRecordLargeFontSize();
                    recordDisclaimerFontSize = style.getRecordDisclaimerFontSize();
                    recordCountdownTextColor = style.getRecordCountdownTextColor();
                    recordMediumFontSize = style.getRecordMediumFontSize();
                    secondaryBackgroundColor = style.getSecondaryBackgroundColor();
                    privacyButtonTextColor = style.getPrivacyButtonTextColor();
                } else {
                    privacyButtonTextColor = null;
                    primaryBackgroundColor = null;
                    recordCountdownFontSize = null;
                    recordSubTitleTextColor = null;
                    recordTitleTextColor = null;
                    recordDisclaimerTextColor = null;
                    recordLargeFontSize = null;
                    recordDisclaimerFontSize = null;
                    recordCountdownTextColor = null;
                    recordMediumFontSize = null;
                    secondaryBackgroundColor = null;
                }
            } else {
                // Without a model change these stay null; they are only applied under 0xc0, which
                // is clear here.
                primaryColor = null;
                index = 0;
                accessHomeStopButton = null;
                privacyButtonTextColor = null;
                recordPressRecordStart = null;
                recordMessageTerms = null;
                recordSend = null;
                accessHomePlayButton = null;
                recordMessageReRecord = null;
                accessHomePauseButton = null;
                primaryBackgroundColor = null;
                recordCountdownFontSize = null;
                recordSubTitleTextColor = null;
                recordTitleTextColor = null;
                recordDisclaimerTextColor = null;
                recordLargeFontSize = null;
                recordDisclaimerFontSize = null;
                recordCountdownTextColor = null;
                recordMediumFontSize = null;
                secondaryBackgroundColor = null;
            }
            // The feature description is re-read on 0xc8, the same mask that governs visibilities,
            // because the subtitle is shown only when a description exists.
            long featureDirty = dirtyFlags & 0xc8L;
            if (featureDirty != 0L) {
                Startup.Station.Feature feature;
                if (viewModel != null) {
                    feature = viewModel.getFeature();
                } else {
                    feature = null;
                }
                if (feature != null) {
                    description = feature.getDescription();
                } else {
                    description = null;
                }
                hasDescription = description != null;
                if (featureDirty != 0L) {
                    // 0x800000 (a description exists) later forces the completion value to be read
                    // again under 0x802000.
                    dirtyFlags |= hasDescription ? 0x800000L : 0x400000L;
                }
            } else {
                description = null;
                hasDescription = false;
            }
            // The recorder is read whenever any tracked bit is set, because every LiveData block
            // below depends on it.
            if (viewModel != null) {
                recorder = viewModel.getRecorder();
            } else {
                recorder = null;
            }
            // Recorder state matters to the countdown (0xca) and to choosing the record button's
            // progress source (0xd6); 0xde is exactly their union.
            if ((dirtyFlags & 0xdeL) != 0L) {
                LiveData<MicrophoneRecorderViewModel.RecorderState> recorderState;
                if (recorder != null) {
                    recorderState = recorder.getState();
                } else {
                    recorderState = null;
                }
                // Slot 1 follows the current recorder's state; passing null drops the earlier
                // registration.
                updateLiveDataRegistration(1, recorderState);
                // Only RECORDING counts; a null LiveData or value compares unequal and gives
                // false.
                isRecording = (recorderState != null ? recorderState.getValue() : null) == MicrophoneRecorderViewModel.RecorderState.RECORDING;
                if ((dirtyFlags & 0xcaL) != 0L) {
                    dirtyFlags |= isRecording ? 0x2000L : 0x1000L;
                }
                // 0x80000 marks that recording progress drives the record button; 0x40000 marks
                // that the view model's progress does and causes slot 2 to be observed below.
                if ((dirtyFlags & 0xd6L) != 0L) {
                    if (isRecording) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                isRecording = false;
            }
            long recordingCompleteDirty = dirtyFlags & 0xc8L;
            if (recordingCompleteDirty != 0L) {
                if (recorder != null) {
                    recordingComplete = recorder.getRecording_complete();
                } else {
                    recordingComplete = null;
                }
                updateLiveDataRegistration(3, recordingComplete);
                if (recordingComplete != null) {
                    recordingCompleteValue = recordingComplete.getValue();
                } else {
                    recordingCompleteValue = null;
                }
                // safeUnbox turns a null Boolean into false, so an unset completion value means
                // not complete.
                boolean isComplete = ViewDataBinding.safeUnbox(recordingCompleteValue);
                if (recordingCompleteDirty != 0L) {
                    if (isComplete) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
                    }
                }
                // Example: complete true gives container 0 (visible), content and re-record 0,
                // title 8 (gone); false gives 4 (invisible), 8 for both and 0 for the title.
                playButtonVisibility = isComplete ? 0 : 4;
                notRecordingComplete = !isComplete;
                if (isComplete) {
                    completeVisibility = 0;
                } else {
                    completeVisibility = 8;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    if (notRecordingComplete) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if (!notRecordingComplete) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                // These defaults go unused: the visibility block needs 0xc8, the same mask just
                // found clear.
                playButtonVisibility = 0;
                recordingComplete = null;
                recordingCompleteValue = null;
                completeVisibility = 0;
                notRecordingComplete = false;
                titleVisibility = 0;
            }
            // 0xe1 covers playback state and isPlaying. Both come from the recorder's playback
            // controller and are registered in slots 0 and 5 even when null, so observation
            // follows the current controller.
            if ((dirtyFlags & 0xe1L) != 0L) {
                PlayerViewModel playbackController;
                if (recorder != null) {
                    playbackController = recorder.getPlaybackController();
                } else {
                    playbackController = null;
                }
                LiveData<Boolean> isPlayingData;
                LiveData<AudioEvent.PlaybackState> playbackStateData;
                if (playbackController != null) {
                    playbackStateData = playbackController.getPlaybackState();
                    isPlayingData = playbackController.isPlaying();
                } else {
                    playbackStateData = null;
                    isPlayingData = null;
                }
                updateLiveDataRegistration(0, playbackStateData);
                updateLiveDataRegistration(5, isPlayingData);
                if (playbackStateData != null) {
                    playbackState = playbackStateData.getValue();
                } else {
                    playbackState = null;
                }
                isPlaying = ViewDataBinding.safeUnbox(isPlayingData != null ? isPlayingData.getValue() : null);
            } else {
                playbackState = null;
                isPlaying = false;
            }
            // 0xd0: recording progress or the model changed. The view model formats the value into
            // the countdown text; a null value unboxes to 0.0, so formatProgress receives 0.0.
            if ((dirtyFlags & 0xd0L) != 0L) {
                if (recorder != null) {
                    recordingProgress = recorder.getRecording_progress();
                } else {
                    recordingProgress = null;
                }
                updateLiveDataRegistration(4, recordingProgress);
                if (recordingProgress != null) {
                    recordingProgressValue = recordingProgress.getValue();
                } else {
                    recordingProgressValue = null;
                }
                float progress = ViewDataBinding.safeUnbox(recordingProgressValue);
                if (viewModel != null) {
                    formattedProgress = viewModel.formatProgress(progress);
                } else {
                    formattedProgress = null;
                }
            } else {
                recordingProgressValue = null;
                recordingProgress = null;
                formattedProgress = null;
            }
        } else {
            secondaryBackgroundColor = null;
            completeVisibility = 0;
            accessHomeStopButton = null;
            isRecording = false;
            playButtonVisibility = 0;
            primaryColor = null;
            accessHomePauseButton = null;
            index = 0;
            accessHomePlayButton = null;
            titleVisibility = 0;
            primaryBackgroundColor = null;
            recordingProgressValue = null;
            recordingComplete = null;
            recordingProgress = null;
            formattedProgress = null;
            playbackState = null;
            isPlaying = false;
            recordPressRecordStart = null;
            recordMessageTerms = null;
            recordSend = null;
            privacyButtonTextColor = null;
            recordLargeFontSize = null;
            recordMessageReRecord = null;
            recorder = null;
            hasDescription = false;
            recordingCompleteValue = null;
            notRecordingComplete = false;
            recordCountdownFontSize = null;
            recordSubTitleTextColor = null;
            recordTitleTextColor = null;
            recordDisclaimerTextColor = null;
            recordDisclaimerFontSize = null;
            recordCountdownTextColor = null;
            recordMediumFontSize = null;
            description = null;
        }
        // batch finished
        Float progressValue;
        // The view model's progress is observed in slot 2 only when not recording; while
        // recording, slot 2's registration is not touched in this pass.
        if ((dirtyFlags & 0x40000L) != 0L) {
            LiveData<Float> progress;
            if (viewModel != null) {
                progress = viewModel.getProgress();
            } else {
                progress = null;
            }
            updateLiveDataRegistration(2, progress);
            if (progress != null) {
                progressValue = progress.getValue();
            } else {
                progressValue = null;
            }
        } else {
            progressValue = null;
        }
        // Set when a description exists (0x800000) or recording is active (0x2000). The completion
        // value is read again and notRecordingComplete recomputed, using the value captured above
        // if the LiveData is null.
        if ((dirtyFlags & 0x802000L) != 0L) {
            if (recorder != null) {
                recordingComplete = recorder.getRecording_complete();
            }
            updateLiveDataRegistration(3, recordingComplete);
            boolean isComplete = ViewDataBinding.safeUnbox(recordingComplete != null ? recordingComplete.getValue() : recordingCompleteValue);
            if ((dirtyFlags & 0xc8L) != 0L) {
                if (isComplete) {
                    dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
                }
            }
            notRecordingComplete = !isComplete;
            if ((dirtyFlags & 0xc8L) != 0L) {
                dirtyFlags |= notRecordingComplete ? 0x8000L : 0x4000L;
            }
        }
        // View.INVISIBLE
        int countdownVisibility = 4;
        // While recording, recording progress is read again so buttonProgress below uses its
        // latest value.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (recorder != null) {
                recordingProgress = recorder.getRecording_progress();
            }
            updateLiveDataRegistration(4, recordingProgress);
            if (recordingProgress != null) {
                recordingProgressValue = recordingProgress.getValue();
            }
        }
        long countdownDirty = dirtyFlags & 0xcaL;
        // The countdown is visible (0) only while recording and not yet complete, otherwise it
        // keeps the preset 4 (invisible). Example: RECORDING with completion false gives 0;
        // RECORDING with completion true gives 4.
        if (countdownDirty != 0L) {
            boolean recordingInProgress;
            if (isRecording) {
                recordingInProgress = notRecordingComplete;
            } else {
                recordingInProgress = false;
            }
            if (countdownDirty != 0L) {
                dirtyFlags |= recordingInProgress ? 0x200000L : 0x100000L;
            }
            if (recordingInProgress) {
                countdownVisibility = 0;
            }
        } else {
            countdownVisibility = 0;
        }
        float buttonProgress;
        if ((dirtyFlags & 0xd6L) != 0L) {
            // Example: not recording with view-model progress 0.5 gives 0.5; recording with a null
            // recording progress gives 0.0 from safeUnbox.
            buttonProgress = ViewDataBinding.safeUnbox(!isRecording ? progressValue : recordingProgressValue);
        } else {
            buttonProgress = 0.0F;
        }
        long descriptionDirty = dirtyFlags & 0xc8L;
        int descriptionVisibility;
        // This must follow the countdown step because it clears notRecordingComplete when there is
        // no description, and the countdown needed the unaltered value. The subtitle is visible
        // only if a description exists and recording is not complete, and gone otherwise.
        if (descriptionDirty != 0L) {
            if (!hasDescription) {
                notRecordingComplete = false;
            }
            if (descriptionDirty != 0L) {
                dirtyFlags |= notRecordingComplete ? 0x200L : 0x100L;
            }
            descriptionVisibility = notRecordingComplete ? 0 : goneVisibility;
        } else {
            descriptionVisibility = 0;
        }
        // Listeners and the record icon are attached only on a full rebind; later passes from
        // LiveData or a new view model leave them as they are.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.container.setOnClickListener(mBackClickListener);
            this.mRecordButton.setOnStartListener(mStartListener);
            this.mRecordButton.setOnStopListener(mStopListener);
            RecordButtonBinder.setIconResource(this.mRecordButton, recordIcon, -1, null);
            this.mReRecordButton.setOnClickListener(mReRecordClickListener);
            this.mSendButton.setOnClickListener(mSendClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.container.setVisibility(playButtonVisibility);
            this.mContentLayout.setVisibility(completeVisibility);
            this.mReRecordButton.setVisibility(completeVisibility);
            this.subtitleText.setVisibility(descriptionVisibility);
            this.titleText.setVisibility(titleVisibility);
        }
        // Everything from the style, strings and primary color is applied together on 0xc0;
        // primaryColor drives the container, both buttons, the progress ring and the icon tints.
        if ((dirtyFlags & 0xc0L) != 0L) {
            ColorBindingAdapters.setBackgroundColorFromString(this.container, primaryColor);
            ColorBindingAdapters.setBackgroundColorFromHex(this.mBackgroundView, primaryBackgroundColor);
            RecordButtonBinder.setIconColorFromString(this.mRecordButton, primaryColor);
            RecordButtonBinder.setRingColorFromString(this.mRecordButton, primaryColor);
            RecordButtonBinder.setIconResourceAndColors(this.mRecordButton, recordIcon, primaryColor, secondaryBackgroundColor);
            PlayAndProgressButtonBindings.setPauseDrawableTint(this.mPlayAndProgressButton, index);
            PlayAndProgressButtonBindings.setPlayDrawableTint(this.mPlayAndProgressButton, index);
            PlayAndProgressButtonBindings.setStopDrawableTint(this.mPlayAndProgressButton, index);
            PlayAndProgressButtonBindings.setProgressColorFromString(this.mPlayAndProgressButton, primaryColor);
            // The three accessibility strings are passed in play, pause, stop order.
            PlayAndProgressButtonBindings.setLabels(this.mPlayAndProgressButton, accessHomePlayButton, accessHomePauseButton, accessHomeStopButton);
            TextViewBindingAdapter.setText(this.mReRecordButton, recordMessageReRecord);
            ButtonBindings.setTextSizeSp(this.mReRecordButton, recordLargeFontSize);
            ColorBindingAdapters.setBackgroundColorFromString(this.mReRecordButton, primaryColor);
            // Re-record and send receive the same two color strings in swapped argument order.
            ButtonBindings.setTextColorsFromStrings(this.mReRecordButton, privacyButtonTextColor, primaryColor);
            TextViewBindingAdapter.setText(this.mSendButton, recordSend);
            ButtonBindings.setTextSizeSp(this.mSendButton, recordLargeFontSize);
            ColorBindingAdapters.setBackgroundColorFromString(this.mSendButton, primaryColor);
            ButtonBindings.setTextColorsFromStrings(this.mSendButton, primaryColor, privacyButtonTextColor);
            TextViewBindingAdapter.setText(this.subtitleText, description);
            ColorBindingAdapters.setTextColorFromString(this.subtitleText, recordSubTitleTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleText, recordMediumFontSize);
            TextViewBindingAdapter.setText(this.footerText, recordMessageTerms);
            ColorBindingAdapters.setTextColorFromString(this.footerText, recordDisclaimerTextColor);
            TextViewBindings.setTextSizeSp(this.footerText, recordDisclaimerFontSize);
            ColorBindingAdapters.setTextColorFromString(this.actionText, recordCountdownTextColor);
            TextViewBindings.setTextSizeSp(this.actionText, recordCountdownFontSize);
            TextViewBindingAdapter.setText(this.titleText, recordPressRecordStart);
            ColorBindingAdapters.setTextColorFromString(this.titleText, recordTitleTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, recordLargeFontSize);
        }
        // 0xd6: progress, recording progress, recorder state or the model changed.
        if ((dirtyFlags & 0xd6L) != 0L) {
            RecordButtonBinder.setProgress(this.mRecordButton, buttonProgress);
        }
        if ((dirtyFlags & 0xe1L) != 0L) {
            PlayAndProgressButtonBindings.setState(this.mPlayAndProgressButton, playbackState, isPlaying);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, formattedProgress);
        }
        // Applied on 0xca, the same mask under which countdownVisibility was computed.
        if ((dirtyFlags & 0xcaL) != 0L) {
            this.actionText.setVisibility(countdownVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast.
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((RecordMessageFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
