/*
 * Binds an on-demand list row to an ODListItemVM and keeps it live by observing six LiveData
 * values from the item's DownloadPlayerViewModel: download progress, downloadable, playing,
 * progress percent, playback state and downloading. Each LiveData has a local field index from 0
 * to 5, and a change to it sets the matching dirty bit, 0x1 to 0x20. setViewModel sets 0x40 and
 * invalidateAll sets 0x80. executeBindings snapshots the bits, recomputes only the values whose
 * masks intersect them, re-registers the LiveData observers and applies the results to the views.
 * Two indexed click listeners route taps on the left container and on the whole row to the view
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ids.BR;
import app.ids.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.IndexedClickListener;
import app.image.ImageBindingAdapter;
import app.media.AudioEvent;
import app.player4.DownloadPlayerViewModel;
import app.settings.model.ColorCode;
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

/**
 * Serves as the callback for both IndexedClickListener instances, which onItemClick tells apart by
 * source index.
 */
public class OdListItemBindingImpl extends OdListItemBinding implements IndexedClickListener.ClickListener
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static
    {
        // Ids for views without a binding expression. Their values are array slots 11 to 15, after
        // slots 0 to 10, which hold the eleven views found by binding tag.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ViewIds.textLayout, 11);
        viewIdsMap.put(ViewIds.moreOptionsButton, 12);
        viewIdsMap.put(ViewIds.imageContainer, 13);
        viewIdsMap.put(ViewIds.overlayImage, 14);
        viewIdsMap.put(ViewIds.contentLayout, 15);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Source index 2. It is attached to leftContainer, and onItemClick routes it to onMoreClick.
     */
    @NonNull
    private final View.OnClickListener clickListener2;
    /**
     * Source index 1. It is attached to the row root, and onItemClick routes it to the item view
     * model's onPlayClick.
     */
    @NonNull
    private final View.OnClickListener clickListener1;
    // bits 0x1-0x20: observed LiveData, 0x40: view model, 0x80: invalidate all
    private long dirtyFlags = -1L;

    public OdListItemBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root)
    {
        // Sixteen slots, one per view, matching indices 0 to 15 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdsMap));
    }

    private OdListItemBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings)
    {
        // The 6 is the number of LiveData slots that updateLiveDataRegistration fills in
        // executeBindings, indices 0 to 5.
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
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.icon.setTag(null);
        this.overlay.setTag(null);
        this.progressContainer.setTag(null);
        this.leftContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verticalProgress.setTag(null);
        this.horizontalProgress.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Tags on the eleven tagged views are cleared first, since they were only needed by
        // mapBindings. setRootTag then ties the root to this binding.
        setRootTag(root);
        clickListener2 = new IndexedClickListener(this, 2);
        clickListener1 = new IndexedClickListener(this, 1);
        // Replaces the -1 initial flags with 0x80, so the first bind runs every block, including
        // the one that attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Bit 0x80 alone reaches every block in executeBindings because each mask used there
            // includes it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object,
            final int fieldId)
    {
        // localFieldId is the index that was given to updateLiveDataRegistration. Each case casts
        // to the LiveData type registered at that index and sets one dirty bit; unknown indices
        // return false.
        switch(localFieldId)
        {
            case 0:
                return onChangeFlagBit0((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 1:
                return onChangeFlagBit1((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeFlagBit2((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeFlagBit3((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangeFlagBit4((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 5:
                return onChangeFlagBit5((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFlagBit0(androidx.lifecycle.MutableLiveData<Float> Flag, int fieldId)
    {
        // LiveData changes are reported with BR._all. Only then is bit 0x1 set and true returned,
        // which makes the base class schedule a rebind.
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, the downloadable flag, sets bit 0x2, which feeds the state icon's visibility.
     */
    private boolean onChangeFlagBit1(androidx.lifecycle.MutableLiveData<Boolean> Flag, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, the playing flag, sets bit 0x4. Through mask 0xd4 it reruns the play button
     * state together with field 4.
     */
    private boolean onChangeFlagBit2(androidx.lifecycle.MutableLiveData<Boolean> Flag, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, the progress percent, sets bit 0x8 for the horizontal progress panel.
     */
    private boolean onChangeFlagBit3(androidx.lifecycle.MutableLiveData<Integer> Flag, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, the playback state, sets bit 0x10. Mask 0xd4 reloads it alongside the playing
     * flag.
     */
    private boolean onChangeFlagBit4(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> Flag, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, the downloading flag, sets bit 0x20 for the overlay badge.
     */
    private boolean onChangeFlagBit5(androidx.lifecycle.MutableLiveData<Boolean> Flag, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized(this)
            {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final ODListItemVM viewModel)
    {
        this.mViewModel = viewModel;
        synchronized(this)
        {
            // Bit 0x40 reruns every value block, since each of those masks includes 0x40. Only the
            // click-listener block, masked by 0x80 alone, is skipped.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View callbackArg_0)
    {
        // Case 2 is the more-options tap on leftContainer, and case 1 is the row tap that starts
        // playback through the item view model. A null view model or item view model makes the tap
        // do nothing.
        switch(sourceId)
        {
            case 2:
            {
                final ODListItemVM viewModel = this.mViewModel;
                if (viewModel != null)
                {
                    viewModel.onMoreClick();
                }
                break;
            }

            case 1:
            {
                final ODListItemVM viewModel = this.mViewModel;
                if (viewModel != null)
                {
                    final ODItemVM itemVM = viewModel.getItemVM();
                    if (itemVM != null)
                    {
                        itemVM.onPlayClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized(this)
        {
            // Snapshot and reset under the lock, so LiveData changes that arrive during this pass
            // set new bits and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final ODListItemVM viewModel = this.mViewModel;
        Float progress = null;
        AudioEvent.PlaybackState playbackState = null;
        String accessHomeStopButton = null;
        String accessMoreOptions = null;
        String accessHomePlayButton = null;
        String accessHomePauseButton = null;
        String imageUrl = null;
        String detail = null;
        String thumbnailImageUrl = null;
        String listDetailTextColor = null;
        String listSeparatorColor = null;
        Integer placeholderResId = null;
        int progressPercent = 0;
        boolean isActive = false;
        Float listTitleFontSize = null;
        String tintColor = null;
        Float listDetailFontSize = null;
        int badgeVisibility = 0;
        String title = null;
        int stateIconVisibility = 0;
        String listTitleTextColor = null;

        // 0xff covers all eight source bits. Each inner mask combines one LiveData bit with 0xc0,
        // so a single LiveData change recomputes only its own value, while a new view model or
        // full invalidation recomputes them all.
        if ((dirtyFlags & 0xffL) != 0)
        {
            if ((dirtyFlags & 0xc0L) != 0)
            {
                Languages.Language.Strings strings = null;
                if (viewModel != null)
                {
                    strings = viewModel.getStrings();
                }
                if (strings != null)
                {
                    accessMoreOptions = strings.getAccess_more_options();
                    accessHomePlayButton = strings.getAccess_home_play_button();
                    accessHomePauseButton = strings.getAccess_home_pause_button();
                    accessHomeStopButton = strings.getAccess_home_stop_button();
                }
            }

            // itemVM is fetched on every pass because the LiveData blocks below need it even when
            // only a LiveData bit is dirty.
            ODItemVM itemVM = null;
            if (viewModel != null)
            {
                itemVM = viewModel.getItemVM();
            }

            // The static row data (texts, image URLs, colours, font sizes) depends only on the
            // view model. It is read only when 0x40 or 0x80 is set, and otherwise stays null.
            if ((dirtyFlags & 0xc0L) != 0)
            {
                ODItem item = null;
                Styles.Style style = null;
                ColorCode theme = null;
                if (itemVM != null)
                {
                    // The value from getItemId is passed as the placeholder argument of
                    // ImageBindingAdapter.loadImage further down.
                    placeholderResId = itemVM.getItemId();
                    item = itemVM.getItem();
                    style = itemVM.getStyle();
                    theme = itemVM.getPrimaryColor();
                    detail = itemVM.getDate();
                    title = itemVM.getTitle();
                }
                Startup.Station.Feed feed = null;
                if (item != null)
                {
                    feed = item.getFeed();
                    imageUrl = item.getImageUrl();
                }
                if (style != null)
                {
                    listDetailTextColor = style.getListDetailTextColor();
                    listDetailFontSize = style.getListDetailFontSize();
                    listTitleTextColor = style.getListTitleTextColor();
                    listSeparatorColor = style.getListSeparatorColor();
                    listTitleFontSize = style.getListTitleFontSize();
                }
                if (theme != null)
                {
                    tintColor = theme.getColor();
                }
                if (feed != null)
                {
                    thumbnailImageUrl = feed.getThumbnailImageUrl();
                }
            }

            // 0xdf is 0xc0 plus bits 0x1 to 0x10, which are the LiveData taken from playerState.
            // Bit 0x20 is handled in a separate block through itemVM.
            if ((dirtyFlags & 0xdfL) != 0)
            {
                DownloadPlayerViewModel playerState = null;
                if (itemVM != null)
                {
                    playerState = itemVM.getPlaylistVm();
                }

                if ((dirtyFlags & 0xc1L) != 0)
                {
                    LiveData<Float> progressData = null;
                    if (playerState != null)
                    {
                        progressData = playerState.getDownloadProgress();
                    }
                    // Registers progressData as local field 0, replacing whatever LiveData was
                    // there, so its later changes reach onChangeFlagBit0. Passing null removes the
                    // observer.
                    updateLiveDataRegistration(0, progressData);
                    if (progressData != null)
                    {
                        progress = progressData.getValue();
                    }
                }

                if ((dirtyFlags & 0xc2L) != 0)
                {
                    LiveData<Boolean> stateIconVisibleData = null;
                    if (playerState != null)
                    {
                        stateIconVisibleData = playerState.isDownloadable();
                    }
                    updateLiveDataRegistration(1, stateIconVisibleData);
                    // safeUnbox turns a missing value into false, so with no LiveData or no value
                    // the state icon is hidden.
                    final boolean stateIconVisible = ViewDataBinding.safeUnbox(
                            stateIconVisibleData != null ? stateIconVisibleData.getValue() : null);
                    if ((dirtyFlags & 0xc2L) != 0)
                    {
                        dirtyFlags |= stateIconVisible ? 0x800L : 0x400L;
                    }
                    // View.INVISIBLE (4) keeps the icon's space in the row, whereas the overlay
                    // badge below uses View.GONE (8).
                    stateIconVisibility = stateIconVisible ? 0 : 4;
                }

                if ((dirtyFlags & 0xd4L) != 0)
                {
                    LiveData<Boolean> isActiveData = null;
                    LiveData<AudioEvent.PlaybackState> playbackStateData = null;
                    if (playerState != null)
                    {
                        isActiveData = playerState.isPlaying();
                        playbackStateData = playerState.getPlaybackState();
                    }
                    // Playing and playback state are registered together because setPlaybackState
                    // needs both. Mask 0xd4 makes a change to either one reload both values.
                    updateLiveDataRegistration(2, isActiveData);
                    updateLiveDataRegistration(4, playbackStateData);
                    final Boolean isActiveValue = isActiveData != null ? isActiveData.getValue() : null;
                    if (playbackStateData != null)
                    {
                        playbackState = playbackStateData.getValue();
                    }
                    // A null playing value unboxes to false, so the button treats a missing value
                    // as not playing.
                    isActive = ViewDataBinding.safeUnbox(isActiveValue);
                }

                if ((dirtyFlags & 0xc8L) != 0)
                {
                    LiveData<Integer> progressPercentData = null;
                    if (playerState != null)
                    {
                        progressPercentData = playerState.getProgressValue();
                    }
                    updateLiveDataRegistration(3, progressPercentData);
                    // Example: with no LiveData or a null value, progressPercent becomes 0 and the
                    // horizontal panel shows zero progress.
                    progressPercent = ViewDataBinding.safeUnbox(
                            progressPercentData != null ? progressPercentData.getValue() : null);
                }
            }

            // The downloading flag uses mask 0xe0, bit 0x20 plus 0xc0, and is registered as local
            // field 5.
            if ((dirtyFlags & 0xe0L) != 0)
            {
                LiveData<Boolean> badgeVisibleData = null;
                if (itemVM != null)
                {
                    badgeVisibleData = itemVM.getPlaylistVm().isDownloading();
                }
                updateLiveDataRegistration(5, badgeVisibleData);
                final boolean badgeVisible = ViewDataBinding.safeUnbox(
                        badgeVisibleData != null ? badgeVisibleData.getValue() : null);
                if ((dirtyFlags & 0xe0L) != 0)
                {
                    dirtyFlags |= badgeVisible ? 0x200L : 0x100L;
                }
                // The overlay is View.VISIBLE (0) while downloading and View.GONE (8) otherwise,
                // so it takes no space when hidden.
                badgeVisibility = badgeVisible ? 0 : 8;
            }
        }

        // The tint from the item's primary colour drives the play button, both tinted images and
        // both progress panel backgrounds. The separator colour fills the progress container.
        if ((dirtyFlags & 0xc0L) != 0)
        {
            PlayAndProgressButtonBindings.setColor(this.playButton, tintColor);
            PlayAndProgressButtonBindings.setContentDescriptions(this.playButton, accessHomePlayButton,
                    accessHomePauseButton, accessHomeStopButton);
            ImageBindingAdapter.loadImage(this.thumbnail, imageUrl, thumbnailImageUrl, placeholderResId,
                    null, null, null, null, null);
            ImageViewBindings.setTintColor(this.icon, tintColor);
            ImageViewBindings.setTintColor(this.overlay, tintColor);
            ColorBindingAdapters.setBackgroundColor(this.progressContainer, listSeparatorColor);
            ColorBindingAdapters.setBackgroundColor(this.verticalProgress, tintColor);
            ColorBindingAdapters.setBackgroundColor(this.horizontalProgress, tintColor);
            TextViewBindingAdapter.setText(this.subtitleText, detail);
            ColorBindingAdapters.setTextColor(this.subtitleText, listDetailTextColor);
            TextViewBindings.setTextSize(this.subtitleText, listDetailFontSize);
            TextViewBindingAdapter.setText(this.titleText, title);
            ColorBindingAdapters.setTextColor(this.titleText, listTitleTextColor);
            TextViewBindings.setTextSize(this.titleText, listTitleFontSize);
            // The content description is set only when the build SDK level is 4 or above.
            if (ViewDataBinding.getBuildSdkInt() >= 4)
            {
                this.leftContainer.setContentDescription(accessMoreOptions);
            }
        }
        if ((dirtyFlags & 0xd4L) != 0)
        {
            // Runs when the playing flag (0x4), the playback state (0x10), the view model or a
            // full invalidation is dirty.
            PlayAndProgressButtonBindings.setPlaybackState(this.playButton, playbackState, isActive);
        }
        if ((dirtyFlags & 0xc2L) != 0)
        {
            this.icon.setVisibility(stateIconVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0)
        {
            this.overlay.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0)
        {
            // Listeners are attached only on a full invalidation. They read mViewModel at click
            // time, so a new view model needs no re-attachment.
            this.leftContainer.setOnClickListener(clickListener2);
            this.rootLayout.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0xc1L) != 0)
        {
            // The vertical panel gets the boxed Float as is, so a missing value arrives as null.
            // The horizontal panel below gets the unboxed int.
            VerticalProgressBindings.setProgressValue(this.verticalProgress, progress);
        }
        if ((dirtyFlags & 0xc8L) != 0)
        {
            HorizontalProgressBindings.setProgress(this.horizontalProgress, progressPercent);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false. A value that is not an
        // ODListItemVM fails the cast.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
