/*
 * Binds one list row to an ODListItemVM. executeBindings copies text, colours, font sizes, image
 * sources and accessibility labels from the view model and its item VM, and observes six player
 * LiveData values so that each one refreshes only the views that depend on it. Each source owns
 * one bit in mDirtyFlags: 0x1 to 0x20 for LiveData slots 0 to 5, 0x40 for setViewModel and 0x80
 * for invalidateAll. executeBindings snapshots and clears those bits, then applies only the view
 * groups whose mask they hit. Clicks on the row and on the overlay go through IndexedClickListener
 * back to onItemClick, which forwards them to the view model.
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

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.ViewIds;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.DownloadPlayerViewModel;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.HorizontalProgressBindings;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.ui.bindings.VerticalProgressBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.od.ODItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

public class OdListItemBinding3 extends ODListItemBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts, so mapBindings receives null for that part.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag, mapped to array slots 11 to 15; none of them
     * is changed in executeBindings, they are only handed to the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.itemContent, 11);
        sViewsWithIds.put(ViewIds.actionButton, 12);
        sViewsWithIds.put(ViewIds.imageFrame, 13);
        sViewsWithIds.put(ViewIds.iconImage, 14);
        sViewsWithIds.put(ViewIds.detailsLayout, 15);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * Index 1 listener, attached to rootLayout; its clicks arrive as sourceId 1 and call
     * onPlayClick on the item VM.
     */
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and fills a 16-slot array, one slot per view index 0 to 15, which the
     * private constructor casts into the typed fields.
     */
    public OdListItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private OdListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 given to super is the count of local observable slots, matching localFieldId 0 to
        // 5 in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (AIMPlayAndProgressButton) bindings[4]
            , (ImageButton) bindings[12]
            , (AIMImageView) bindings[2]
            , (AIMImageView) bindings[8]
            , (AIMImageView) bindings[5]
            , (ImageView) bindings[14]
            , (FrameLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[15]
            , (FrameLayout) bindings[13]
            , (RelativeLayout) bindings[11]
            , (AIMVerticalProgressPanel) bindings[3]
            , (AIMHorizontalProgressPanel) bindings[10]
            , (AimTextView) bindings[7]
            , (AimTextView) bindings[6]
            );
        // Binding tags have done their job once mapBindings located the views, so they are cleared
        // and the views keep no leftover tag.
        this.playButton.setTag(null);
        this.artworkImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.badgeImage.setTag(null);
        this.progressFrame.setTag(null);
        this.overlayLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verticalProgress.setTag(null);
        this.horizontalProgress.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets only bit 0x80 and schedules a rebind, so the first executeBindings attaches the
        // listeners and fills every view group once.
        invalidateAll();
    }
    /**
     * Slot 5 handler (isDownloading LiveData): marks 0x20 so the next pass recomputes only the
     * badge visibility. Returning true makes the base class schedule a rebind; any id other than
     * BR._all returns false and nothing is scheduled.
     */
    private boolean onChangeVmFlag20(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 2 handler (isPlaying LiveData): marks 0x4, which reaches the play button state block
     * through mask 0xd4.
     */
    private boolean onChangeVmFlag4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 0 handler (download progress LiveData): marks 0x1, which refreshes only the vertical
     * progress panel through mask 0xc1.
     */
    private boolean onChangeVmFlag1(androidx.lifecycle.MutableLiveData<java.lang.Float> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 1 handler (isDownloadable LiveData): marks 0x2, which refreshes only thumbnailImage
     * visibility through mask 0xc2.
     */
    private boolean onChangeVmFlag2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 4 handler (playback state LiveData): marks 0x10, which together with 0x4 drives the
     * play button state.
     */
    private boolean onChangeVmFlag16(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
        return false;
    }

    /**
     * Slot 3 handler (progress value LiveData): marks 0x8, which refreshes only the horizontal
     * progress panel through mask 0xc8.
     */
    private boolean onChangeVmFlag8(androidx.lifecycle.MutableLiveData<java.lang.Integer> property, int id) {
        if (id == BR._all) {
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFlag1((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeVmFlag2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmFlag4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmFlag8((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmFlag16((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 5 :
                return onChangeVmFlag20((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // viewModel
                ODListItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMoreClick();
                }
                break;
            }
            case 1: {
                // viewModel.getItemVM()
                ODItemVM viewModelItemVM = null;
                // viewModel
                ODListItemVM viewModel = mViewModel;
                // viewModel.getItemVM() != null
                boolean viewModelItemVMJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelItemVM = viewModel.getItemVM();

                    viewModelItemVMJavaLangObjectNull = (viewModelItemVM) != (null);
                    if (viewModelItemVMJavaLangObjectNull) {

                        viewModelItemVM.onPlayClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ODListItemVM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings instead of running it now, so several changes before the
        // next frame share one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock the handlers use, so a change arriving
        // during this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ODListItemVM viewModel = mViewModel;
        // viewModel.getItemVM().getPlayerVM().getProgress().getValue()
        Float playerProgress;
        // viewModel.getItemVM().getPlayerVM().getPlaybackState().getValue()
        AudioEvent.PlaybackState playbackState;
        String accessHomeStopButton;
        String accessMoreOptions;
        String accessHomePlayButton;
        String accessHomePauseButton;
        String imageUrl;
        String detailText;
        String thumbnailImageUrl;
        String listDetailTextColor;
        String listSeparatorColor;
        Integer placeholderImage;
        int progressPercent;
        boolean loading;
        Float listTitleFontSize;
        // viewModel.getItemVM().getIconColor().getColor()
        String iconColor;
        Float listDetailFontSize;
        int badgeVisibility;
        String title;
        int indicatorVisibility;
        String listTitleTextColor;

        // 0xff covers all eight source bits. With none set, every local takes null, 0 or false,
        // and no apply block below runs, because each of their masks lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc0 means the model was replaced (0x40) or a full refresh was requested (0x80);
            // only then are strings, item, style and colours re-read.
            long viewModelDirtyFlags = dirtyFlags & 0xc0L;
            Languages.Language.Strings strings = null;
            if (viewModelDirtyFlags != 0 && viewModel != null) {
                // read viewModel.getStrings()
                strings = viewModel.getStrings();
            }
            if (strings != null) {
                accessMoreOptions = strings.getAccess_more_options();
                accessHomePlayButton = strings.getAccess_home_play_button();
                accessHomePauseButton = strings.getAccess_home_pause_button();
                accessHomeStopButton = strings.getAccess_home_stop_button();
            }
            else {
                accessHomeStopButton = null;
                accessMoreOptions = null;
                accessHomePlayButton = null;
                accessHomePauseButton = null;
            }
            // read viewModel.getItemVM()
            ODItemVM itemVM;
            // itemVM is read whenever any bit is set, because the player LiveData below are
            // reached through it even when only one LiveData fired.
            if (viewModel != null) {
                itemVM = viewModel.getItemVM();
            }
            else {
                itemVM = null;
            }
            // Example: if only the progress LiveData fired (dirty 0x1), this branch is skipped and
            // all styling locals become null. The 0xc0 apply block is skipped as well, so those
            // nulls never reach the views.
            if (viewModelDirtyFlags != 0) {
                ODItem item;
                Styles.Style style;
                ColorCode colorCode;
                if (itemVM != null) {
                    // The item id is what loadImage later receives as its placeholder argument.
                    placeholderImage = itemVM.getItemId();
                    item = itemVM.getItem();
                    style = itemVM.getStyle();
                    colorCode = itemVM.getPrimaryColor();
                    detailText = itemVM.getDate();
                    title = itemVM.getTitle();
                }
                else {
                    placeholderImage = null;
                    item = null;
                    style = null;
                    colorCode = null;
                    detailText = null;
                    title = null;
                }
                Startup.Station.Feed feed;
                if (item != null) {
                    feed = item.getFeed();
                    imageUrl = item.getImageUrl();
                }
                else {
                    imageUrl = null;
                    feed = null;
                }
                if (style != null) {
                    listDetailTextColor = style.getListDetailTextColor();
                    listDetailFontSize = style.getListDetailFontSize();
                    listTitleTextColor = style.getListTitleTextColor();
                    listSeparatorColor = style.getListSeparatorColor();
                    listTitleFontSize = style.getListTitleFontSize();
                }
                else {
                    listTitleFontSize = null;
                    listDetailTextColor = null;
                    listDetailFontSize = null;
                    listTitleTextColor = null;
                    listSeparatorColor = null;
                }
                if (colorCode != null) {
                    iconColor = colorCode.getColor();
                }
                else {
                    iconColor = null;
                }
                // The feed's thumbnail URL becomes the second image source for artworkImage, next
                // to the item's own imageUrl.
                if (feed != null) {
                    thumbnailImageUrl = feed.getThumbnailImageUrl();
                }
                else {
                    thumbnailImageUrl = null;
                }
            }
            else {
                placeholderImage = null;
                imageUrl = null;
                listTitleFontSize = null;
                iconColor = null;
                detailText = null;
                title = null;
                thumbnailImageUrl = null;
                listDetailTextColor = null;
                listDetailFontSize = null;
                listTitleTextColor = null;
                listSeparatorColor = null;
            }
            // 0xdf is every bit except 0x20, the downloading badge, whose LiveData is read further
            // down without going through playerVM.
            if ((dirtyFlags & 0xdfL) != 0) {
                // read viewModel.getItemVM().getPlayerVM()
                DownloadPlayerViewModel playerVM;
                if (itemVM != null) {
                    playerVM = itemVM.getPlaylistVm();
                }
                else {
                    playerVM = null;
                }
                // 0xc1 means the progress LiveData changed, or a model or full refresh.
                // Registration runs even with null, which drops any observer on slot 0 when there
                // is no player VM.
                if ((dirtyFlags & 0xc1L) != 0) {
                    LiveData progressData;
                    if (playerVM != null) {
                        progressData = playerVM.getDownloadProgress();
                    }
                    else {
                        progressData = null;
                    }
                    updateLiveDataRegistration(0, progressData);
                    if (progressData != null) {
                        playerProgress = (Float) progressData.getValue();
                    }
                    else {
                        playerProgress = null;
                    }
                }
                else {
                    playerProgress = null;
                }
                // 0xc2 gates the downloadable flag. A null LiveData or a null value unboxes to
                // false, which gives INVISIBLE (4).
                long indicatorDirtyFlags = dirtyFlags & 0xc2L;
                if (indicatorDirtyFlags != 0) {
                    LiveData indicatorData;
                    if (playerVM != null) {
                        indicatorData = playerVM.isDownloadable();
                    }
                    else {
                        indicatorData = null;
                    }
                    updateLiveDataRegistration(1, indicatorData);
                    boolean indicatorVisible = ViewDataBinding.safeUnbox(indicatorData != null ? (Boolean) indicatorData.getValue() : null);
                    if (indicatorDirtyFlags != 0) {
                        if (indicatorVisible) {
                            dirtyFlags |= 0x800L;
                        }
                        else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                    // invisible rather than gone, so the layout keeps its space
                    if (!indicatorVisible) {
                        indicatorVisibility = 4;
                    }
                    else {
                        indicatorVisibility = 0;
                    }
                }
                else {
                    indicatorVisibility = 0;
                }
                // 0xd4 joins slots 2 and 4 (0x4 and 0x10) because setState needs both the playback
                // state and the playing flag, so a change in either re-reads both.
                if ((dirtyFlags & 0xd4L) != 0) {
                    LiveData loadingData;
                    LiveData playbackStateData;
                    if (playerVM != null) {
                        loadingData = playerVM.isPlaying();
                        playbackStateData = playerVM.getPlaybackState();
                    }
                    else {
                        loadingData = null;
                        playbackStateData = null;
                    }
                    updateLiveDataRegistration(2, loadingData);
                    updateLiveDataRegistration(4, playbackStateData);
                    Boolean loadingValue = loadingData != null ? (Boolean) loadingData.getValue() : null;
                    if (playbackStateData != null) {
                        playbackState = (AudioEvent.PlaybackState) playbackStateData.getValue();
                    }
                    else {
                        playbackState = null;
                    }
                    // safeUnbox turns a null Boolean into false, so a missing value shows the
                    // non-playing state.
                    loading = ViewDataBinding.safeUnbox(loadingValue);
                }
                else {
                    playbackState = null;
                    loading = false;
                }
                // 0xc8 covers the progress value; a null LiveData or null value becomes 0 through
                // safeUnbox.
                if ((dirtyFlags & 0xc8L) != 0) {
                    LiveData progressPercentData;
                    if (playerVM != null) {
                        progressPercentData = playerVM.getProgressValue();
                    }
                    else {
                        progressPercentData = null;
                    }
                    updateLiveDataRegistration(3, progressPercentData);
                    progressPercent = ViewDataBinding.safeUnbox(progressPercentData != null ? (Integer) progressPercentData.getValue() : null);
                }
                else {
                    progressPercent = 0;
                }
            }
            else {
                playerProgress = null;
                playbackState = null;
                progressPercent = 0;
                indicatorVisibility = 0;
                loading = false;
            }
            // 0xe0 covers the badge: VISIBLE (0) while the LiveData holds true, GONE (8)
            // otherwise, so unlike the indicator the badge gives up its space.
            long badgeDirtyFlags = dirtyFlags & 0xe0L;
            if (badgeDirtyFlags != 0) {
                LiveData badgeData;
                if (itemVM != null) {
                    // Takes the LiveData from getPlaylistVm() on itemVM, the same call that
                    // produced playerVM above.
                    badgeData = itemVM.getPlaylistVm().isDownloading();
                }
                else {
                    badgeData = null;
                }
                updateLiveDataRegistration(5, badgeData);
                boolean badgeVisible = ViewDataBinding.safeUnbox(badgeData != null ? (Boolean) badgeData.getValue() : null);
                if (badgeDirtyFlags != 0) {
                    if (badgeVisible) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                badgeVisibility = badgeVisible ? 0 : 8;
            }
            else {
                badgeVisibility = 0;
            }
        }
        else {
            title = null;
            iconColor = null;
            listDetailFontSize = null;
            accessHomePlayButton = null;
            accessHomePauseButton = null;
            listTitleTextColor = null;
            listDetailTextColor = null;
            listTitleFontSize = null;
            accessHomeStopButton = null;
            listSeparatorColor = null;
            detailText = null;
            imageUrl = null;
            thumbnailImageUrl = null;
            placeholderImage = null;
            accessMoreOptions = null;
            playbackState = null;
            playerProgress = null;
            progressPercent = 0;
            badgeVisibility = 0;
            indicatorVisibility = 0;
            loading = false;
        }
        // Styling block, run only on a model change or full refresh. titleText receives the date
        // text with the detail colour and size, and subtitleText receives the title with the title
        // colour and size.
        if ((dirtyFlags & 0xc0L) != 0) {
            PlayAndProgressButtonBindings.setProgressColorFromString(this.playButton, iconColor);
            PlayAndProgressButtonBindings.setLabels(this.playButton, accessHomePlayButton, accessHomePauseButton, accessHomeStopButton);
            // loadImage receives imageUrl, the feed thumbnail URL and the item id as placeholder;
            // the five remaining arguments are null.
            ImageBindingAdapter.loadImage(this.artworkImage, imageUrl, thumbnailImageUrl, placeholderImage, null, null, null, null, null);
            ImageViewBindings.setImageTintFromString(this.thumbnailImage, iconColor);
            ImageViewBindings.setImageTintFromString(this.badgeImage, iconColor);
            ColorBindingAdapters.setViewColor(this.progressFrame, listSeparatorColor);
            ColorBindingAdapters.setViewColor(this.verticalProgress, iconColor);
            ColorBindingAdapters.setViewColor(this.horizontalProgress, iconColor);
            TextViewBindingAdapter.setText(this.titleText, detailText);
            ColorBindingAdapters.setTextColor(this.titleText, listDetailTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, listDetailFontSize);
            TextViewBindingAdapter.setText(this.subtitleText, title);
            ColorBindingAdapters.setTextColor(this.subtitleText, listTitleTextColor);
            TextViewBindings.setTextSizeSp(this.subtitleText, listTitleFontSize);
            // setContentDescription needs API level 4 or later, hence the guard.
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.overlayLayout.setContentDescription(accessMoreOptions);
            }
        }
        // Runs when the playback state (0x10) or the playing flag (0x4) changed, or on a model or
        // full refresh.
        if ((dirtyFlags & 0xd4L) != 0) {
            PlayAndProgressButtonBindings.setState(this.playButton, playbackState, loading);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.thumbnailImage.setVisibility(indicatorVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.badgeImage.setVisibility(badgeVisibility);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers. They read
        // mViewModel at click time, so a new model needs no new listeners.
        if ((dirtyFlags & 0x80L) != 0) {
            this.overlayLayout.setOnClickListener(mCallback2);
            this.rootLayout.setOnClickListener(mCallback1);
        }
        // A null progress value is passed as is when there is no player VM or no value.
        if ((dirtyFlags & 0xc1L) != 0) {
            VerticalProgressBindings.setProgressValue(this.verticalProgress, playerProgress);
        }
        // Receives 0 when there is no player VM or the LiveData holds null.
        if ((dirtyFlags & 0xc8L) != 0) {
            HorizontalProgressBindings.setProgressIfChanged(this.horizontalProgress, progressPercent);
        }
    }
    // value fields
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
