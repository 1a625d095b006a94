/*
 * Binds a news gallery item layout to its view model: depending on the media kind it shows a play
 * button with a second image, a video view, or a first image, and it drives the play button from
 * the audio item's playing and playback-state LiveData. A dirty-flag bit mask records what
 * changed, and it is guarded by synchronizing on this binding. Bit 0x1 marks the playing LiveData,
 * 0x2 the playback state, 0x8 a new view model and 0x10 a full invalidation. setViewModel,
 * invalidateAll and the LiveData change callbacks set bits and request a rebind. executeBindings
 * then takes and clears the mask and refreshes only the views tied to the bits that were set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.bindings.PlayAndProgressButtonBindings;
import app.callback.IndexedClickListener;
import app.ids.BR;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.rss.MediaContent;
import app.settings.model.ColorCode;
import app.videoplayer.PlayerConfig;
import app.videoplayer.PlayerExtensionsKt;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.NewsGalleryItemFragmentVM;

public class NewsGalleryItemFragmentBinding2 extends NewsGalleryItemFragmentBinding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    private final AIMVideoView videoView;
    private final ImageView imageViewFirst;
    private final ImageView imageViewSecond;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Maps five views from the root; indices 0 to 4 are the ones the private constructor casts and
     * keeps.
     */
    public NewsGalleryItemFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NewsGalleryItemFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding observes, matching local ids 0 and 1
        // in onFieldChange and updateLiveDataRegistration; the view at index 4 is handed to the
        // superclass as playButton.
        super(bindingComponent, root, 2
                , (AIMPlayAndProgressButton) bindings[4]);
        // Each captured view has its layout binding tag cleared.
        playButton.setTag(null);
        aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[0];
        aspectRatioLayout.setTag(null);
        videoView = (AIMVideoView) bindings[1];
        videoView.setTag(null);
        imageViewFirst = (ImageView) bindings[2];
        imageViewFirst.setTag(null);
        imageViewSecond = (ImageView) bindings[3];
        imageViewSecond.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // Sets bit 0x10 so the first executeBindings applies both the one-time setup and every
        // view-model-dependent value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 held before invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x10 alone still passes the
            // 0x1b, 0x18 and 0x10 checks in executeBindings, so nothing is skipped.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the isPlaying LiveData and 1 the playback state, the same ids given to
        // updateLiveDataRegistration; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIsPlaying((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeMediaState((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsPlaying(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsPlaying, int fieldId) {
        // Only a BR.all notification dirties the binding, and returning true tells the base class
        // a rebind is needed; any other field id is ignored.
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> viewModelPlaybackState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // localize variables for null checks
        final NewsGalleryItemFragmentVM viewModel = this.mViewModel;
        // With a null view model or a null audio item the click does nothing; otherwise it calls
        // retry on the audio item.
        final boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            final PlayerViewModel audioItem = viewModel.getAudioItem();
            final boolean audioItemNotNull = (audioItem != null);
            if (audioItemNotNull) {
                audioItem.retry();
            }
        }
    }

    @Override
    public void setViewModel(NewsGalleryItemFragmentVM viewModel) {
        // The view model is stored before the flag is set, so the rebind that follows reads the
        // new instance.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is read and cleared under the lock, so changes arriving while views are being
        // bound set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // view models
        final NewsGalleryItemFragmentVM viewModel = this.mViewModel;
        // observables
        LiveData<Boolean> viewModelIsPlaying = null;
        LiveData<AudioEvent.PlaybackState> viewModelPlaybackState = null;
        // values
        Languages.Language.Strings viewModelStrings = null;
        boolean audioItemNotNull = false;
        PlayerViewModel audioItem = null;
        Boolean viewModelIsPlayingValue = null;
        boolean viewModelIsPlayingGet = false;
        AudioEvent.PlaybackState viewModelPlaybackStateGet = null;
        String viewModelStringsAccess_home_play_button = null;
        String viewModelStringsAccess_home_pause_button = null;
        String viewModelStringsAccess_home_stop_button = null;
        PlayerConfig viewModelMediaItem = null;
        ColorCode viewModelPrimaryColor = null;
        String viewModelPrimaryColorGetColor = null;
        MediaContent viewModelMediaGroupItem = null;
        String viewModelMediaGroupItemGetUrl = null;
        MediaContent.MediaKind viewModelMediaGroupItemGetKind = null;
        boolean isAudio = false;
        boolean isVideo = false;
        boolean isImage = false;
        int audioVisibility = 0;
        int videoVisibility = 0;
        int imageVisibility = 0;

        // 0x1b is 0x1, 0x2, 0x8 and 0x10 combined, so any LiveData change, a new view model or a
        // full invalidation rereads the audio item.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (viewModel != null) {
                // read viewModel.audioItem
                audioItem = viewModel.getAudioItem();
            }
            audioItemNotNull = (audioItem != null);
            if (audioItemNotNull) {
                // read viewModel.audioItem.isPlaying
                viewModelIsPlaying = audioItem.isPlaying();

                // read viewModel.audioItem.playbackState
                viewModelPlaybackState = audioItem.getPlaybackState();
            }
            // Registration is redone on each pass, so observers follow the current audio item;
            // passing null drops the previous registration.
            updateLiveDataRegistration(0, viewModelIsPlaying);
            updateLiveDataRegistration(1, viewModelPlaybackState);

            if (viewModelIsPlaying != null) {
                // read viewModel.audioItem.isPlaying.getValue()
                viewModelIsPlayingValue = viewModelIsPlaying.getValue();
            }
            if (viewModelPlaybackState != null) {
                // read viewModel.audioItem.playbackState.getValue()
                viewModelPlaybackStateGet = viewModelPlaybackState.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewModel.audioItem.isPlaying.getValue())
            viewModelIsPlayingGet = ViewDataBinding.safeUnbox(viewModelIsPlayingValue);
        }
        // 0x18 covers only a new view model or a full invalidation, so LiveData changes alone
        // leave strings, color, media item and visibilities as last bound.
        if ((dirtyFlags & 0x18L) != 0) {


            if (viewModel != null) {
                // read viewModel.strings
                viewModelStrings = viewModel.getStrings();
                // read viewModel.mediaItem
                viewModelMediaItem = viewModel.getMediaItem();
                // read viewModel.primaryColor
                viewModelPrimaryColor = viewModel.getPrimaryColor();
                // read viewModel.mediaGroupItem
                viewModelMediaGroupItem = viewModel.getMediaGroupItem();
            }

            if (viewModelStrings != null) {
                // read viewModel.strings.access_home_play_button
                viewModelStringsAccess_home_play_button = viewModelStrings.getAccess_home_play_button();
                // read viewModel.strings.access_home_pause_button
                viewModelStringsAccess_home_pause_button = viewModelStrings.getAccess_home_pause_button();
                // read viewModel.strings.access_home_stop_button
                viewModelStringsAccess_home_stop_button = viewModelStrings.getAccess_home_stop_button();
            }

            if (viewModelPrimaryColor != null) {
                // read viewModel.primaryColor.color
                viewModelPrimaryColorGetColor = viewModelPrimaryColor.getColor();
            }
            // A null media group item leaves the kind null, so all three kind comparisons are
            // false and every media view is set to GONE.
            if (viewModelMediaGroupItem != null) {
                // read viewModel.mediaGroupItem.kind
                viewModelMediaGroupItemGetKind = viewModelMediaGroupItem.getKind();
                // read viewModel.mediaGroupItem.url
                viewModelMediaGroupItemGetUrl = viewModelMediaGroupItem.getUrl();
            }

            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.AUDIO
            isAudio = (viewModelMediaGroupItemGetKind) == (MediaContent.MediaKind.AUDIO);
            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.VIDEO
            isVideo = (viewModelMediaGroupItemGetKind) == (MediaContent.MediaKind.VIDEO);
            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.IMAGE
            isImage = (viewModelMediaGroupItemGetKind) == (MediaContent.MediaKind.IMAGE);
            if ((dirtyFlags & 0x18L) != 0) {
                if (isAudio) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (isVideo) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (isImage) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.AUDIO ? View.VISIBLE : View.GONE
            audioVisibility = ((isAudio) ? (View.VISIBLE) : (View.GONE));
            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.VIDEO ? View.VISIBLE : View.GONE
            videoVisibility = ((isVideo) ? (View.VISIBLE) : (View.GONE));
            // read viewModel.mediaGroupItem.kind == MediaContent.MediaKind.IMAGE ? View.VISIBLE : View.GONE
            imageVisibility = ((isImage) ? (View.VISIBLE) : (View.GONE));
        }
        // Only a full invalidation reaches this block, so the click listener and the fixed 1.6
        // aspect ratio are set once per invalidateAll, not on each view model change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.playButton.setOnClickListener(clickListener);
            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        // Example: kind AUDIO makes audioVisibility VISIBLE and the other two GONE, so the play
        // button and the second image show while the video view and the first image are hidden;
        // kind VIDEO shows only the video view.
        if ((dirtyFlags & 0x18L) != 0) {

            PlayAndProgressButtonBindings.setColor(this.playButton, viewModelPrimaryColorGetColor);
            this.playButton.setVisibility(audioVisibility);
            PlayAndProgressButtonBindings.setAccessibilityLabels(this.playButton, viewModelStringsAccess_home_play_button, viewModelStringsAccess_home_pause_button, viewModelStringsAccess_home_stop_button);
            this.videoView.setVisibility(videoVisibility);
            PlayerExtensionsKt.applyConfig(this.videoView, viewModelMediaItem, viewModel);
            this.imageViewFirst.setVisibility(imageVisibility);
            // The URL is null when there is no media group item; the remaining seven loader
            // parameters are always passed as null.
            ImageBindingAdapter.loadImage(this.imageViewFirst, viewModelMediaGroupItemGetUrl, null, null, null, null, null, null, null);
            this.imageViewSecond.setVisibility(audioVisibility);
        }
        // Uses the same 0x1b mask as the first block, so the playing flag and playback state
        // applied here were reread in this pass.
        if ((dirtyFlags & 0x1bL) != 0) {

            PlayAndProgressButtonBindings.setPlaybackState(this.playButton, viewModelPlaybackStateGet, viewModelIsPlayingGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsGalleryItemFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
