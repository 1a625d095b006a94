/*
 * Binds one on-demand list row to its list item view model: title, date subtitle, images, colors
 * and accessibility texts, plus the play button, progress panels and download icons, which are
 * driven by six LiveData values from the item's playlist player. Each LiveData is observed as a
 * numbered local field, and its change sets the matching bit in mDirtyFlags; setViewModel sets bit
 * 6 and invalidateAll sets bit 7. executeBindings takes a snapshot of the bits, re-registers and
 * reads only the sources whose mask is hit, and updates only the views tied to those masks. Clicks
 * on the row and on its options button come back through onItemClick and are passed to the view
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.ids.ViewIds;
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
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OdListItemBinding2 extends OdListItemBinding implements IndexedClickListener.ClickListener {

    /**
     * There are no included layouts; all sixteen views are mapped from this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 11 to 15 are found by view id instead of by binding tag.
        sViewsWithIds.put(ViewIds.overlay, 11);
        sViewsWithIds.put(ViewIds.options, 12);
        sViewsWithIds.put(ViewIds.play_button_container, 13);
        sViewsWithIds.put(ViewIds.marker, 14);
        sViewsWithIds.put(ViewIds.progress_and_info, 15);
    }

    /**
     * Bits 0 to 5 track the observed LiveData, bit 6 the view model and bit 7 a full invalidation;
     * starting at -1 marks everything pending until invalidateAll narrows it to bit 7.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    /**
     * Each listener is built with this binding and an index that onItemClick switches on: 1 for
     * the row container, 2 for the options button.
     */
    private final View.OnClickListener mMoreOptionsListener;
    private final View.OnClickListener mItemListener;

    public OdListItemBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private OdListItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Six observed local fields, in this index order: download progress, downloadable,
        // playing, playlist progress, playback state and downloading.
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
        playButton.setTag(null);
        thumbnail.setTag(null);
        icon.setTag(null);
        overlay.setTag(null);
        progressContainer.setTag(null);
        actionButton.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        verticalProgress.setTag(null);
        horizontalProgress.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The listeners are created once here and attached only on passes with bit 7 set, which
        // invalidateAll sets.
        mMoreOptionsListener = new IndexedClickListener(this, 2);
        mItemListener = new IndexedClickListener(this, 1);
        // Sets bit 7 so the first pass attaches the click listeners and binds every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits decide; there is no included binding to ask.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 7 alone hits every mask tested in executeBindings, including 0x80, which is the
            // only mask that attaches the click listeners.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case n is the index passed to updateLiveDataRegistration and sets bit n, so the three
        // must stay in step.
        switch (localFieldId) {
            case 0:
                return onChangeProgress((MutableLiveData<Float>) object, fieldId);
            case 1:
                return onChangeDownloadable((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeIsPlaying((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangePlaylistProgress((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangePlaybackState((MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
            case 5:
                return onChangeDownloading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgress(MutableLiveData<Float> observable, int fieldId) {
        // Any field id other than BR._all is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDownloadable(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPlaying(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaylistProgress(MutableLiveData<Integer> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << 3;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlaybackState(MutableLiveData<AudioEvent.PlaybackState> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDownloading(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << 5;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(final int fromClass, final View view) {
        // fromClass is the index given to each IndexedClickListener in the constructor; any other
        // value does nothing.
        switch (fromClass) {
            case 1: {
                // Reads the view model at click time; with no view model or no item view model,
                // the click is dropped.
                final ODListItemVM odListItemVM = mViewModel;
                if (odListItemVM != null) {
                    final ODItemVM odItemVM = odListItemVM.getItemVM();
                    if (odItemVM != null) {
                        odItemVM.onPlayClick();
                    }
                }
                break;
            }
            case 2: {
                final ODListItemVM odListItemVM = mViewModel;
                if (odListItemVM != null) {
                    odListItemVM.onMoreClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(final ODListItemVM viewModel) {
        // Bit 6 is in every mask except the listener mask 0x80, so a new view model rereads every
        // source and re-registers all six LiveData observers, but it does not reattach the
        // listeners.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L << 6;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and clears the flags under the lock; a LiveData change during the pass
        // sets a new bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ODListItemVM listItemVM = mViewModel;
        Float progressValue;
        AudioEvent.PlaybackState playbackState;
        String accessHomeStopButton;
        String accessMoreOptions;
        String accessHomePlayButton;
        String accessHomePauseButton;
        String imageUrl;
        String subtitleText;
        String thumbnailImageUrl;
        String listDetailTextColor;
        String listSeparatorColor;
        Integer imagePlaceholder;
        int playlistProgress;
        boolean isPlaying;
        Float listTitleFontSize;
        String primaryColor;
        Float listDetailFontSize;
        int downloadingVisibility;
        String titleText;
        int downloadVisibility;
        String listTitleTextColor;
        // 0xff is any of the eight bits; with none set, every value falls to its default and
        // nothing below is applied.
        if ((dirtyFlags & 0xffL) != 0L) {
            // Bits 6 and 7 cover values that change only with the view model: strings, style,
            // texts, colors and images.
            long viewModelFlags = dirtyFlags & 0xc0L;
            Languages.Language.Strings strings = null;
            if (viewModelFlags != 0L && listItemVM != null) {
                strings = listItemVM.getStrings();
            }
            if (strings != null) {
                accessMoreOptions = strings.getAccess_more_options();
                accessHomePlayButton = strings.getAccess_home_play_button();
                accessHomePauseButton = strings.getAccess_home_pause_button();
                accessHomeStopButton = strings.getAccess_home_stop_button();
            } else {
                accessHomeStopButton = null;
                accessMoreOptions = null;
                accessHomePlayButton = null;
                accessHomePauseButton = null;
            }
            ODItemVM itemVM;
            // The item view model is needed by the LiveData blocks too, so it is fetched on any
            // pass, not only on a view-model pass.
            if (listItemVM != null) {
                itemVM = listItemVM.getItemVM();
            } else {
                itemVM = null;
            }
            if (viewModelFlags != 0L) {
                ODItem item;
                Styles.Style style;
                ColorCode colorCode;
                if (itemVM != null) {
                    // The item id is passed to loadImage below, alongside the item and feed image
                    // URLs.
                    imagePlaceholder = itemVM.getItemId();
                    item = itemVM.getItem();
                    style = itemVM.getStyle();
                    colorCode = itemVM.getPrimaryColor();
                    subtitleText = itemVM.getDate();
                    titleText = itemVM.getTitle();
                } else {
                    imagePlaceholder = null;
                    item = null;
                    style = null;
                    colorCode = null;
                    subtitleText = null;
                    titleText = null;
                }
                Startup.Station.Feed feed;
                if (item != null) {
                    feed = item.getFeed();
                    imageUrl = item.getImageUrl();
                } else {
                    imageUrl = null;
                    feed = null;
                }
                if (style != null) {
                    listDetailTextColor = style.getListDetailTextColor();
                    listDetailFontSize = style.getListDetailFontSize();
                    listTitleTextColor = style.getListTitleTextColor();
                    listSeparatorColor = style.getListSeparatorColor();
                    listTitleFontSize = style.getListTitleFontSize();
                } else {
                    listTitleFontSize = null;
                    listDetailTextColor = null;
                    listDetailFontSize = null;
                    listTitleTextColor = null;
                    listSeparatorColor = null;
                }
                if (colorCode != null) {
                    primaryColor = colorCode.getColor();
                } else {
                    primaryColor = null;
                }
                if (feed != null) {
                    thumbnailImageUrl = feed.getThumbnailImageUrl();
                } else {
                    thumbnailImageUrl = null;
                }
            } else {
                imagePlaceholder = null;
                imageUrl = null;
                listTitleFontSize = null;
                primaryColor = null;
                subtitleText = null;
                titleText = null;
                thumbnailImageUrl = null;
                listDetailTextColor = null;
                listDetailFontSize = null;
                listTitleTextColor = null;
                listSeparatorColor = null;
            }
            // 0xdf is every bit except 5, the downloading flag, which is handled after this block.
            // Example: only downloading changed, so dirtyFlags is 0x20; 0x20 & 0xdf is zero, so
            // the player is not looked up here and only the downloading block and the overlay
            // visibility run.
            if ((dirtyFlags & 0xdfL) != 0L) {
                DownloadPlayerViewModel player;
                if (itemVM != null) {
                    player = itemVM.getPlaylistVm();
                } else {
                    player = null;
                }
                if ((dirtyFlags & 0xc1L) != 0L) {
                    LiveData data;
                    if (player != null) {
                        data = player.getDownloadProgress();
                    } else {
                        data = null;
                    }
                    // Index 0 matches onChangeProgress; passing null drops the previous
                    // observation.
                    updateLiveDataRegistration(0, data);
                    if (data != null) {
                        progressValue = (Float) data.getValue();
                    } else {
                        progressValue = null;
                    }
                } else {
                    progressValue = null;
                }
                long downloadableFlags = dirtyFlags & 0xc2L;
                if (downloadableFlags != 0L) {
                    LiveData data;
                    if (player != null) {
                        data = player.isDownloadable();
                    } else {
                        data = null;
                    }
                    updateLiveDataRegistration(1, data);
                    // safeUnbox turns a null value or a missing LiveData into false, which gives
                    // INVISIBLE below.
                    boolean downloadable = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                    if (downloadableFlags != 0L) {
                        dirtyFlags |= downloadable ? 2048L : 1024L;
                    }
                    if (!downloadable) {
                        downloadVisibility = View.INVISIBLE;
                    } else {
                        downloadVisibility = View.VISIBLE;
                    }
                } else {
                    // 0 is View.VISIBLE, but this default is never applied, because the icon
                    // visibility is set only when 0xc2 is hit.
                    downloadVisibility = 0;
                }
                // 0xd4 is bits 2 and 4 plus the view model bits: a change to either the playing
                // flag or the playback state re-registers and rereads both, because the play
                // button takes them together.
                if ((dirtyFlags & 0xd4L) != 0L) {
                    LiveData playingData;
                    LiveData stateData;
                    if (player != null) {
                        playingData = player.isPlaying();
                        stateData = player.getPlaybackState();
                    } else {
                        playingData = null;
                        stateData = null;
                    }
                    updateLiveDataRegistration(2, playingData);
                    updateLiveDataRegistration(4, stateData);
                    Boolean playing = playingData != null ? (Boolean) playingData.getValue() : null;
                    if (stateData != null) {
                        playbackState = (AudioEvent.PlaybackState) stateData.getValue();
                    } else {
                        playbackState = null;
                    }
                    // A null playing value counts as false.
                    isPlaying = ViewDataBinding.safeUnbox(playing);
                } else {
                    playbackState = null;
                    isPlaying = false;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    LiveData data;
                    if (player != null) {
                        data = player.getProgressValue();
                    } else {
                        data = null;
                    }
                    updateLiveDataRegistration(3, data);
                    // A null progress becomes 0.
                    playlistProgress = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
                } else {
                    playlistProgress = 0;
                }
            } else {
                progressValue = null;
                playbackState = null;
                playlistProgress = 0;
                downloadVisibility = 0;
                isPlaying = false;
            }
            // 0xe0 is bit 5 plus the view model bits.
            long downloadingFlags = dirtyFlags & 0xe0L;
            if (downloadingFlags != 0L) {
                LiveData data;
                if (itemVM != null) {
                    data = itemVM.getPlaylistVm().isDownloading();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                boolean downloading = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (downloadingFlags != 0L) {
                    dirtyFlags |= downloading ? 512L : 256L;
                }
                // The overlay is visible while downloading and otherwise GONE, so it then takes no
                // layout space.
                downloadingVisibility = downloading ? View.VISIBLE : View.GONE;
            } else {
                downloadingVisibility = 0;
            }
        } else {
            titleText = null;
            primaryColor = null;
            listDetailFontSize = null;
            accessHomePlayButton = null;
            accessHomePauseButton = null;
            listTitleTextColor = null;
            listDetailTextColor = null;
            listTitleFontSize = null;
            accessHomeStopButton = null;
            listSeparatorColor = null;
            subtitleText = null;
            imageUrl = null;
            thumbnailImageUrl = null;
            imagePlaceholder = null;
            accessMoreOptions = null;
            playbackState = null;
            progressValue = null;
            playlistProgress = 0;
            downloadingVisibility = 0;
            downloadVisibility = 0;
            isPlaying = false;
        }
        // Values driven by the view model are applied together; a LiveData-only pass skips all of
        // them.
        if ((dirtyFlags & 0xc0L) != 0L) {
            PlayAndProgressButtonBindings.setColor(playButton, primaryColor);
            PlayAndProgressButtonBindings.setContentDescriptions(playButton, accessHomePlayButton, accessHomePauseButton, accessHomeStopButton);
            ImageBindingAdapter.loadImage(thumbnail, imageUrl, thumbnailImageUrl, imagePlaceholder, null, null, null, null, null);
            ImageViewBindings.setColor(icon, primaryColor);
            ImageViewBindings.setColor(overlay, primaryColor);
            ColorBindingAdapters.setColor(progressContainer, listSeparatorColor);
            ColorBindingAdapters.setColor(verticalProgress, primaryColor);
            ColorBindingAdapters.setColor(horizontalProgress, primaryColor);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
            ColorBindingAdapters.setTextColor(this.subtitleText, listDetailTextColor);
            TextViewBindings.setFontSize(this.subtitleText, listDetailFontSize);
            TextViewBindingAdapter.setText(this.titleText, titleText);
            ColorBindingAdapters.setTextColor(this.titleText, listTitleTextColor);
            TextViewBindings.setFontSize(this.titleText, listTitleFontSize);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                actionButton.setContentDescription(accessMoreOptions);
            }
        }
        if ((dirtyFlags & 0xd4L) != 0L) {
            PlayAndProgressButtonBindings.setPlaybackState(playButton, playbackState, isPlaying);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            icon.setVisibility(downloadVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            overlay.setVisibility(downloadingVisibility);
        }
        // Only bit 7 reaches here, so the listeners are attached on invalidateAll passes,
        // including the first, and not on every view model change.
        if ((dirtyFlags & 0x80L) != 0L) {
            actionButton.setOnClickListener(mMoreOptionsListener);
            container.setOnClickListener(mItemListener);
        }
        // Example: download progress emits, so dirtyFlags is 0x1; of the apply blocks, only this
        // one matches, so only the vertical progress panel is updated.
        if ((dirtyFlags & 0xc1L) != 0L) {
            VerticalProgressBindings.setProgressValue(verticalProgress, progressValue);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            HorizontalProgressBindings.setProgress(horizontalProgress, playlistProgress);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): progress
    //   flag 1 (0x2L): downloadable
    //   flag 2 (0x4L): isPlaying
    //   flag 3 (0x8L): playlistProgress
    //   flag 4 (0x10L): playbackState
    //   flag 5 (0x20L): downloading
    //   flag 6 (0x40L): viewModel
    //   flag 7 (0x80L): null
    // flag mapping end

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((ODListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
