/*
 * Binds a YouTube video detail screen to a YouTubeDetailFragmentVM and a FragmentManager. It fills
 * the title, date and description texts and their style, loads the video thumbnail, and attaches
 * the view model's full-screen and playback listeners to the player view before calling
 * PlayerViewExtKt.initialize. Each setter ORs a dirty bit and requests a rebind; executeBindings
 * takes and clears the bits and reruns only the groups whose mask matches. No LiveData is
 * observed, so views change only through a setter or invalidateAll. The aspect ratio is set only
 * on full invalidation, while initialize is called again whenever the fragment manager or view
 * model changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.youtube2.PlayerConfig;
import app.youtube2.PlayerViewExtKt;
import app.youtube2.PlaybackStateListener;
import app.youtube2.FullScreenListener;
import app.youtube2.VideoItem;
import app.ui.bindings.TextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.framework.youtube.AIMYouTubePlayerView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.youtube.YouTubeItem;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

public class YouTubeDetailFragmentBinding extends YouTubeDetailBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The view with id ViewIds.rootLayout has no binding expression; mapBindings puts it in
        // slot 7, which the constructor hands to the superclass as the ProgressBar.
        sViewsWithIds.put(ViewIds.rootLayout, 7);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    /**
     * Receives only a fixed aspect ratio, on full invalidation.
     */
    private final AIMAspectRatioFrameLayout aspectRatioLayout;
    private final AIMImageView thumbnailImageView;
    /**
     * Gets both listeners from the view model and is passed to initialize with the fragment
     * manager, config and view model.
     */
    private final AIMYouTubePlayerView youTubePlayerView;
    // dirty bits: 0x1 fragment, 0x2 viewModel, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public YouTubeDetailFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills an 8-slot array (indices 0–7) with the views of this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private YouTubeDetailFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 is the count of observable slots, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0, (android.widget.ProgressBar) bindings[7], (AimTextView) bindings[5],
                (AimTextView) bindings[6], (AimTextView) bindings[4]);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aspectRatioLayout = (AIMAspectRatioFrameLayout) bindings[1];
        this.aspectRatioLayout.setTag(null);
        this.thumbnailImageView = (AIMImageView) bindings[2];
        this.thumbnailImageView.setTag(null);
        this.youTubePlayerView = (AIMYouTubePlayerView) bindings[3];
        this.youTubePlayerView.setTag(null);
        dateText.setTag(null);
        bodyText.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, which sets the aspect ratio and calls initialize.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside every mask used (0x7, 0x6, 0x4), so it alone refreshes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts BR.fragment and BR.viewModel; any other id leaves variableSet false.
        if (BR.fragment == variableId) {
            setFragment((androidx.fragment.app.FragmentManager) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((YouTubeDetailFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so there is no change to turn into a
        // dirty bit.
        return false;
    }

    // fragment

    @Override
    public void setFragment(final androidx.fragment.app.FragmentManager fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // 0x1 is only in mask 0x7, so a new fragment manager reruns the config read and
            // initialize but not the texts, styles or listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    // viewModel

    @Override
    public void setViewModel(final YouTubeDetailFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls in both 0x6 and 0x7: texts, styles, listeners and initialize all rerun.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.fragment.app.FragmentManager fragment = null;
        YouTubeDetailFragmentVM viewModel = null;
        // Flags are copied and zeroed under the lock so bits set during this pass trigger another
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        fragment = this.fragment;
        viewModel = this.viewModel;

        FullScreenListener viewModelFullScreenListener = null;
        Styles.Style viewModelStyle = null;
        PlaybackStateListener viewModelPlaybackEventListener = null;
        String viewModelDate = null;
        Float rssDetailDateFontSize = null;
        String rssDetailDateTextColor = null;
        YouTubeItem viewModelYouTubeItem = null;
        String rssDetailBackgroundColor = null;
        Float rssDetailTitleFontSize = null;
        String rssDetailTitleTextColor = null;
        String rssDetailBodyTextColor = null;
        Float rssDetailBodyFontSize = null;
        VideoItem videoItem = null;
        String videoItemDescription = null;
        String videoItemThumbnailUrl = null;
        String videoItemTitle = null;
        PlayerConfig viewModelPlayerConfig = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Worked case: after setFragment alone the flags are 0x1, and 0x1 & 0x6 == 0, so this
            // block and the matching apply step are both skipped.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStateListener()
                    viewModelFullScreenListener = viewModel.getStateListener();
                    // read viewModel.getStyle()
                    viewModelStyle = viewModel.getStyle();
                    // read viewModel.getPlaybackStateListenerPlaceholder()
                    viewModelPlaybackEventListener = viewModel.getPlaybackStateListenerPlaceholder();
                    // read viewModel.getFormattedDate()
                    viewModelDate = viewModel.getFormattedDate();
                    // read viewModel.getYouTubeItem()
                    viewModelYouTubeItem = viewModel.getYouTubeItem();
                }


                if (viewModelStyle != null) {
                    // read viewModel.getStyle().getRssDetailDateFontSize()
                    rssDetailDateFontSize = viewModelStyle.getRssDetailDateFontSize();
                    // read viewModel.getStyle().getRssDetailDateTextColor()
                    rssDetailDateTextColor = viewModelStyle.getRssDetailDateTextColor();
                    // read viewModel.getStyle().getRssDetailTitleFontSize()
                    rssDetailTitleFontSize = viewModelStyle.getRssDetailTitleFontSize();
                    // read viewModel.getStyle().getRssDetailBackgroundColor()
                    rssDetailBackgroundColor = viewModelStyle.getRssDetailBackgroundColor();
                    // read viewModel.getStyle().getRssDetailTitleTextColor()
                    rssDetailTitleTextColor = viewModelStyle.getRssDetailTitleTextColor();
                    // read viewModel.getStyle().getRssDetailBodyFontSize()
                    rssDetailBodyFontSize = viewModelStyle.getRssDetailBodyFontSize();
                    // read viewModel.getStyle().getRssDetailBodyTextColor()
                    rssDetailBodyTextColor = viewModelStyle.getRssDetailBodyTextColor();
                }
                if (viewModelYouTubeItem != null) {
                    // read viewModel.getYouTubeItem().getItem()
                    videoItem = viewModelYouTubeItem.getItem();
                }


                if (videoItem != null) {
                    // read viewModel.getYouTubeItem().getItem().getDescription()
                    videoItemDescription = videoItem.getDescription();
                    // read viewModel.getYouTubeItem().getItem().getThumbnailUrl()
                    videoItemThumbnailUrl = videoItem.getThumbnailUrl();
                    // read viewModel.getYouTubeItem().getItem().getTitle()
                    videoItemTitle = videoItem.getTitle();
                }
            }
            // Read for any dirty bit, because the 0x7 initialize step needs it even when only the
            // fragment manager changed.
            if (viewModel != null) {
                // read viewModel.getPlayerConfig()
                viewModelPlayerConfig = viewModel.getPlayerConfig();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All style values may be null when the view model or style is null; the adapters then
            // receive nulls.
            ColorBindingAdapters.setBackgroundColor(this.rootLayout, rssDetailBackgroundColor);
            // Only the thumbnail URL is given; every other image option is null.
            ImageBindingAdapter.loadImage(this.thumbnailImageView, videoItemThumbnailUrl, null, null, null, null, null, null, null);
            // Both listeners are attached before the initialize call at the end of the same pass.
            this.youTubePlayerView.setPlayerFullScreenListener(viewModelFullScreenListener);
            this.youTubePlayerView.setPlayerPlaybackEventListener(viewModelPlaybackEventListener);
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            ColorBindingAdapters.setTextColor(this.dateText, rssDetailDateTextColor);
            TextViewBindings.setFontSize(this.dateText, rssDetailDateFontSize);
            TextViewBindingAdapter.setText(this.bodyText, videoItemDescription);
            ColorBindingAdapters.setTextColor(this.bodyText, rssDetailBodyTextColor);
            TextViewBindings.setFontSize(this.bodyText, rssDetailBodyFontSize);
            TextViewBindingAdapter.setText(this.titleText, videoItemTitle);
            ColorBindingAdapters.setTextColor(this.titleText, rssDetailTitleTextColor);
            TextViewBindings.setFontSize(this.titleText, rssDetailTitleFontSize);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The fixed ratio 1.6f depends on no variable, so it is applied only on full
            // invalidation.
            this.aspectRatioLayout.setAspectRatio(1.6f);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any dirty bit and receives the current fragment manager, player config and
            // view model, any of which may be null.
            PlayerViewExtKt.initialize(this.youTubePlayerView, fragment, viewModelPlayerConfig, viewModel);
        }
    }
}
