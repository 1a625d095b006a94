/*
 * Binds a news-detail screen's views to a NewsDetailFragmentVM, a Fragment and a FragmentManager.
 * It picks which media views show from the news item's type, then pushes styles, text, images,
 * player setup, gallery pages and HTML into those views. Setters and LiveData observers do not
 * touch views; they OR a bit into mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, recomputes only the values whose masks match, and applies them.
 * Five LiveData sources are observed through local slots 0 to 4, re-registered each time their
 * values are read, and clicks on four views reach the view model through onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMNestedWebViewAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.framework.youtube.AIMYouTubePlayerView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.news.NewsItem;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.NewsDetailNestedWebView;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;

import app.ids.BR;
import app.ids.ViewIds;
import app.callback.IndexedClickListener;
import app.home.sections.GalleryCallback;
import app.home.sections.NewsGalleryBindingsKt;
import app.media.AudioEvent;
import app.player4.PlayerViewModel;
import app.rss.MediaContent;
import app.rss.RssItem;
import app.settings.model.ColorCode;
import app.ui.bindings.PlayAndProgressButtonBindings;
import app.ui.bindings.TextViewBindings;
import app.ui.bindings.WebViewBindings;
import app.ui.bindings.WebViewCallback;
import app.image.ImageBindingAdapter;
import app.youtube2.FullScreenListener;
import app.youtube2.PlayerConfig;
import app.youtube2.PlayerInitListener;
import app.youtube2.PlayerViewExtKt;
import app.youtube2.PlaybackStateListener;
import app.videoplayer.PlayerExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import webview.WebPageViewModel;

import java.util.List;

/**
 * The superclass constructor receives twelve views from the 23-slot bindings array and this class
 * keeps the other eleven in private fields, making 23 in all. Implementing
 * IndexedClickListener.ClickListener lets each of the four click listeners created here call back
 * into onItemClick with its own source id.
 */
public class NewsDetailFragmentBinding2 extends NewsDetailFragmentBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts are merged, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for the three views found by id; the other
     * twenty slots hold views located by tag, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: slot 20 is read as
        // the app bar, 21 as the Toolbar and 22 as the ProgressBar.
        sViewsWithIds.put(ViewIds.appBar, 20);
        sViewsWithIds.put(ViewIds.toolbar, 21);
        sViewsWithIds.put(ViewIds.progressBar, 22);
    }

    // views
    @NonNull
    private final AimTextView titleText;
    /**
     * Slot 11; clicks on it request full screen through source id 3.
     */
    @NonNull
    private final AIMImageView fullScreenImage;
    /**
     * Slot 12; shown only for YOUTUBE items and given a fixed 1.6 aspect ratio on a full bind.
     */
    @NonNull
    private final AIMAspectRatioFrameLayout coverAspectFrame;
    /**
     * Slot 13; loads the news item's own image url, not the RSS item's.
     */
    @NonNull
    private final AIMImageView thumbnailImage;
    /**
     * Slot 14; initialised with the FragmentManager and the view model's YouTube config, and given
     * its full-screen and playback listeners.
     */
    @NonNull
    private final AIMYouTubePlayerView youTubePlayerView;
    /**
     * Slot 2; this class sets only its aspect ratio, not its visibility.
     */
    @NonNull
    private final AIMAspectRatioFrameLayout videoAspectFrame;
    /**
     * Slot 3; visible only for VIDEO items and configured from the view model's video state.
     */
    @NonNull
    private final AIMVideoView videoView;
    /**
     * Slot 4; visible for AUDIO and TEXT items, showing the RSS item's image or, when that url is
     * null, its thumbnail.
     */
    @NonNull
    private final ImageView audioIcon;
    /**
     * Slot 5; uses audioVisibility, so it shows only for AUDIO items, not TEXT ones.
     */
    @NonNull
    private final ImageView imageIcon;
    /**
     * Slot 7; its visibility follows the GALLERY type.
     */
    @NonNull
    private final FrameLayout loadingContainer;
    /**
     * Slot 9; clicks release the view model's controller through source id 2.
     */
    @NonNull
    private final AIMImageView playButtonImage;
    // listeners
    @NonNull
    private final View.OnClickListener playClickListener;
    /**
     * Source ids 1 to 4 are the case labels in onItemClick; the id a listener is built with
     * decides which view-model call its click makes.
     */
    @NonNull
    private final View.OnClickListener fullScreenClickListener;
    /**
     * Id 1: retries the audio player.
     */
    @NonNull
    private final View.OnClickListener playAndProgressClickListener;
    /**
     * Id 4: opens the options menu.
     */
    @NonNull
    private final View.OnClickListener moreClickListener;
    // values
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills a 23-slot array, placing tagged views by
     * their tag and the three id-mapped views at slots 20 to 22; the filled array goes to the
     * private constructor.
     */
    public NewsDetailFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to a fixed view type, so slot order must match the layout the array was
     * built from; a mismatch fails here with ClassCastException.
     */
    private NewsDetailFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observer slots, matching the five LiveData ids used with
        // updateLiveDataRegistration and handled in onFieldChange.
        super(bindingComponent, root, 5, (AIMNestedWebViewAppBarLayout) bindings[20],
                (CollapsingToolbarLayout) bindings[1], (AIMPlayAndProgressButton) bindings[6], (ImageButton) bindings[15],
                (CoordinatorLayout) bindings[0], (ViewPager2) bindings[8], (ProgressBar) bindings[22], (Toolbar) bindings[21],
                (AimTextView) bindings[17], (AimTextView) bindings[18], (AimTextView) bindings[16],
                (NewsDetailNestedWebView) bindings[19]);
        // Clears the tags mapBindings used to locate views; the twenty tagged slots, 0 to 19, are
        // all cleared here and below.
        collapsingToolbar.setTag(null);
        playAndProgressButton.setTag(null);
        moreButton.setTag(null);
        coordinatorLayout.setTag(null);
        titleText = (AimTextView) bindings[10];
        titleText.setTag(null);
        fullScreenImage = (AIMImageView) bindings[11];
        fullScreenImage.setTag(null);
        coverAspectFrame = (AIMAspectRatioFrameLayout) bindings[12];
        coverAspectFrame.setTag(null);
        thumbnailImage = (AIMImageView) bindings[13];
        thumbnailImage.setTag(null);
        youTubePlayerView = (AIMYouTubePlayerView) bindings[14];
        youTubePlayerView.setTag(null);
        videoAspectFrame = (AIMAspectRatioFrameLayout) bindings[2];
        videoAspectFrame.setTag(null);
        videoView = (AIMVideoView) bindings[3];
        videoView.setTag(null);
        audioIcon = (ImageView) bindings[4];
        audioIcon.setTag(null);
        imageIcon = (ImageView) bindings[5];
        imageIcon.setTag(null);
        loadingContainer = (FrameLayout) bindings[7];
        loadingContainer.setTag(null);
        playButtonImage = (AIMImageView) bindings[9];
        playButtonImage.setTag(null);
        pagerGallery.setTag(null);
        rssDate.setTag(null);
        startDate.setTag(null);
        title.setTag(null);
        webView.setTag(null);
        // Marks the root as belonging to this binding so the binding can later be looked up from
        // the root view.
        setRootTag(root);
        // The numbers passed here are the source ids onItemClick switches on; swapping them would
        // reroute the clicks.
        playClickListener = new IndexedClickListener(this, 2);
        fullScreenClickListener = new IndexedClickListener(this, 3);
        playAndProgressClickListener = new IndexedClickListener(this, 1);
        moreClickListener = new IndexedClickListener(this, 4);
        // Sets the 0x100 bit, which every mask gating a view update includes, so the first bind
        // applies everything, including the one-time listener and aspect-ratio setup.
        invalidateAll();
    }

    /**
     * Any set bit, whether from a setter, a LiveData change or invalidateAll, means
     * executeBindings still has work to do; the lock matches the writers of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces rather than ORs the flags: 256 is 0x100, the full-rebind bit, and because every
     * view-update mask contains it, any other pending bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256;
        }
        requestRebind();
    }

    /**
     * Called when an observed LiveData changes; localFieldId is the slot passed to
     * updateLiveDataRegistration, so this switch must stay in step with those calls: 0 page
     * counter, 1 page index, 2 HTML, 3 is-playing, 4 playback state. Returning true asks for a
     * rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmInteger((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeVmString((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeVmBoolean((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeVmPlayerState((androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 1, the page index. Only whole-value notifications (BR.allFields) count; any other field
     * id leaves the flags alone and returns false. Bit 0x2 falls only in the 0x182 mask, which
     * repositions the gallery pager.
     */
    private boolean onChangeVmInteger(androidx.lifecycle.MutableLiveData<Integer> viewModelInteger, int fieldId) {
        if (fieldId == BR.allFields) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, the page counter: bit 0x1 is in the 0x181 mask, so a change reruns only the
     * titleText update, not the whole item bind.
     */
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == BR.allFields) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, is-playing: bit 0x8 shares the 0x198 mask with 0x10, so the play button's state is
     * rebound from both values.
     */
    private boolean onChangeVmBoolean(androidx.lifecycle.MutableLiveData<Boolean> viewModelBoolean, int fieldId) {
        if (fieldId == BR.allFields) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, playback state: bit 0x10 shares the 0x198 mask with is-playing, so both values are
     * re-read together.
     */
    private boolean onChangeVmPlayerState(androidx.lifecycle.MutableLiveData<AudioEvent.PlaybackState> viewModelPlayerState, int fieldId) {
        if (fieldId == BR.allFields) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the HTML: bit 0x4 is in the 0x184 mask, which reloads the web view with the new
     * markup.
     */
    private boolean onChangeVmString(androidx.lifecycle.MutableLiveData<String> viewModelString, int fieldId) {
        if (fieldId == BR.allFields) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a click by the id its IndexedClickListener was built with; the view argument is not
     * read. With no view model set, each case does nothing, and case 1 also does nothing while the
     * view model has no audio player.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                NewsDetailFragmentVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    PlayerViewModel viewModelBAudioPlayer = viewModel.getAudioPlayer();
                    boolean viewModelBAudioPlayerJavaLangObjectNull = (viewModelBAudioPlayer) != (null);
                    if (viewModelBAudioPlayerJavaLangObjectNull) {




                        viewModelBAudioPlayer.retry();
                    }
                }
                break;
            }
            case 2: {
                NewsDetailFragmentVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 2 comes from playButtonImage.
                    viewModel.releaseController();
                }
                break;
            }
            case 3: {
                NewsDetailFragmentVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 3 comes from fullScreenImage; this method passes true and has no path
                    // that turns full screen off.
                    viewModel.setFullScreen(true);
                }
                break;
            }
            case 4: {
                NewsDetailFragmentVM viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 4 comes from moreButton.
                    viewModel.setupOptionsMenu();
                }
                break;
            }
        }
    }

    /**
     * Each setter stores its value, marks its own bit and requests a rebind instead of touching
     * views; notifyPropertyChanged lets listeners on this binding see the change. Bit 0x40 falls
     * only in the 0x1c0 mask, so a new FragmentManager re-reads the YouTube config and
     * re-initialises the player.
     */
    @Override
    public void setFragmentManager(@Nullable androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.fragmentManager);
        super.requestRebind();
    }

    /**
     * Bit 0x20 falls only in the 0x1a0 mask, so a new Fragment refreshes the gallery pager without
     * recomputing visibilities or styles.
     */
    @Override
    public void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Bit 0x80 is in every mask except the 0x100-only setup step, so a new view model re-reads all
     * derived values and re-registers all five LiveData observers; a null view model turns them
     * into nulls and defaults.
     */
    @Override
    public void setViewModel(@Nullable NewsDetailFragmentVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Snapshots the dirty bits and clears them under the lock, so a change that arrives while
     * views are being updated sets fresh bits and triggers another pass rather than being lost.
     * Each section then recomputes its values only when its mask overlaps the snapshot, and each
     * view update below uses the same mask as the computation that feeds it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fragment fragment = this.fragment;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        NewsDetailFragmentVM viewModel = this.viewModel;
        // Bits 0x100, 0x80 and 0x20: a full rebind, a new view model or a new Fragment all require
        // the gallery inputs to be re-read.
        long dirtyFlagsAnd1a0 = dirtyFlags & 0x1a0L;
        Startup.Station.Feed feed;
        Startup.Station.Feature feature;
        GalleryCallback galleryCallback;
        List<MediaContent> galleryItems;
        boolean isTextType;
        int youTubeVisibility;
        boolean itemImageUrlMissing;
        boolean isAudioType;
        app.videoplayer.PlayerConfig videoConfig;
        Float rssDetailTitleFontSize;
        String rssDetailTitleTextColor;
        String rssDetailBackgroundColor;
        PlayerConfig youTubePlayerConfig;
        PlayerInitListener youTubePlayerListener;
        boolean isPlaying;
        AudioEvent.PlaybackState playbackState;
        String vmTitle;
        String itemTitle;
        String startDateText;
        String access_home_play_button;
        Integer galleryPosition;
        int galleryVisibility;
        String itemDate;
        String buttonColor;
        String access_home_stop_button;
        PlaybackStateListener playbackStateListener;
        String html;
        String id;
        int videoVisibility;
        String access_home_pause_button;
        RssItem item;
        FullScreenListener fullScreenListener;
        int currentIndex;
        String itemImageUrl;
        int audioVisibility;
        WebViewCallback webViewCallback;
        int notYouTubeVisibility;
        String imageUrl;
        String rssDetailDateTextColor;
        Float rssDetailDateFontSize;
        // 0x1ff covers all nine bits that setters, observers and invalidateAll can set; with none
        // present, every value takes the defaults in the final else and no view update runs.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // A null view model or web-page model yields a null LiveData; registering null on slot
            // 2 drops any earlier observer, and html becomes null.
            if ((dirtyFlags & 0x184L) != 0) {
                WebPageViewModel webPageVM;
                if (viewModel != null) {
                    webPageVM = viewModel.getWebView();
                } else {
                    webPageVM = null;
                }
                LiveData htmlData;
                if (webPageVM != null) {
                    htmlData = webPageVM.getHtml();
                    webViewCallback = webPageVM.getCallbacks();
                } else {
                    htmlData = null;
                    webViewCallback = null;
                }
                // Registration comes before getValue so later HTML changes reach onFieldChange
                // slot 2 and set bit 0x4.
                updateLiveDataRegistration(2, htmlData);
                if (htmlData != null) {
                    html = (String) htmlData.getValue();
                } else {
                    html = null;
                }
            } else {
                html = null;
                webViewCallback = null;
            }
            // Page counter string from slot 0, shown in titleText.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData titleData;
                if (viewModel != null) {
                    titleData = viewModel.getPageCounter();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    vmTitle = (String) titleData.getValue();
                } else {
                    vmTitle = null;
                }
            } else {
                vmTitle = null;
            }
            if (dirtyFlagsAnd1a0 != 0) {
                NewsItem newsItem;
                if (viewModel != null) {
                    newsItem = viewModel.getNewsItem();
                    feed = viewModel.getFeed();
                    feature = viewModel.getFeature();
                    currentIndex = viewModel.getCurrentIndex();
                    galleryCallback = viewModel.getDisposerListener();
                    galleryItems = viewModel.getGalleryItems();
                } else {
                    currentIndex = 0;
                    newsItem = null;
                    feed = null;
                    feature = null;
                    galleryCallback = null;
                    galleryItems = null;
                }
                // Only a full rebind or a new view model recomputes the type-dependent state. A
                // Fragment-only change still re-reads the gallery inputs above but keeps the
                // defaults below, which never reach views because the view updates use the same
                // 0x180 mask.
                long dirtyFlagsAnd180 = dirtyFlags & 0x180L;
                if (dirtyFlagsAnd180 != 0) {
                    NewsItem.NewsType newsItemNewsType;
                    if (newsItem != null) {
                        newsItemNewsType = newsItem.getNewsType();
                        item = newsItem.getItem();
                        imageUrl = newsItem.getImageUrl();
                    } else {
                        newsItemNewsType = null;
                        item = null;
                        imageUrl = null;
                    }
                    // A null news item or type leaves every flag false, giving the non-YouTube
                    // layout with all media views gone. For a YOUTUBE item, notYouTubeVisibility
                    // is GONE and youTubeVisibility is VISIBLE, which hides moreButton and shows
                    // coverAspectFrame.
                    boolean isYouTubeType = newsItemNewsType == NewsItem.NewsType.YOUTUBE;
                    isTextType = newsItemNewsType == NewsItem.NewsType.TEXT;
                    boolean isGalleryType = newsItemNewsType == NewsItem.NewsType.GALLERY;
                    isAudioType = newsItemNewsType == NewsItem.NewsType.AUDIO;
                    boolean isVideoType = newsItemNewsType == NewsItem.NewsType.VIDEO;

                    // The bits from 0x200 upward are written only to the local snapshot, not to
                    // mDirtyFlags, so they last only for this pass; of them, 0x40000 is read later
                    // to decide whether the thumbnail url is fetched.
                    if (dirtyFlagsAnd180 != 0) {
                        if (isYouTubeType) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                        }
                    }
                    if ((dirtyFlags & 0x180L) != 0) {
                        if (isTextType) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x180L) != 0) {
                        if (isGalleryType) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x180L) != 0) {
                        if (isAudioType) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x180L) != 0) {
                        if (isVideoType) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    if (item != null) {
                        itemImageUrl = item.getImageUrl();
                        itemDate = item.getPubDateText();
                        itemTitle = item.getTitle();
                    } else {
                        itemImageUrl = null;
                        itemDate = null;
                        itemTitle = null;
                    }
                    notYouTubeVisibility = isYouTubeType ? View.GONE : View.VISIBLE;
                    youTubeVisibility = isYouTubeType ? View.VISIBLE : View.GONE;
                    galleryVisibility = isGalleryType ? View.VISIBLE : View.GONE;
                    audioVisibility = isAudioType ? View.VISIBLE : View.GONE;
                    videoVisibility = isVideoType ? View.VISIBLE : View.GONE;
                    // A null RSS item also counts as a missing image url and sets 0x40000, but the
                    // thumbnail lookup then finds item null and yields null.
                    itemImageUrlMissing = itemImageUrl == null;
                    if ((dirtyFlags & 0x180L) != 0) {
                        if (itemImageUrlMissing) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    isAudioType = false;
                    videoVisibility = 0;
                    itemImageUrl = null;
                    youTubeVisibility = 0;
                    isTextType = false;
                    galleryVisibility = 0;
                    itemDate = null;
                    item = null;
                    imageUrl = null;
                    itemTitle = null;
                    notYouTubeVisibility = 0;
                    audioVisibility = 0;
                    itemImageUrlMissing = false;
                }
                // The id is read whenever the gallery inputs are, including on a Fragment-only
                // change.
                if (newsItem != null) {
                    id = newsItem.getId();
                } else {
                    id = null;
                }
            } else {
                isAudioType = false;
                videoVisibility = 0;
                itemImageUrl = null;
                id = null;
                youTubeVisibility = 0;
                isTextType = false;
                galleryVisibility = 0;
                feed = null;
                feature = null;
                currentIndex = 0;
                galleryCallback = null;
                galleryItems = null;
                itemDate = null;
                item = null;
                imageUrl = null;
                itemTitle = null;
                notYouTubeVisibility = 0;
                audioVisibility = 0;
                itemImageUrlMissing = false;
            }
            // Styling, strings, listeners and video config change only with the view model, so
            // they share the 0x180 mask.
            if ((dirtyFlags & 0x180L) != 0) {
                ColorCode colorCode;
                Languages.Language.Strings strings;
                Styles.Style style;
                if (viewModel != null) {
                    fullScreenListener = viewModel.getPlaybackListener();
                    colorCode = viewModel.getPrimaryColor();
                    videoConfig = viewModel.getVideoState();
                    startDateText = viewModel.getFormattedDate();
                    strings = viewModel.getStrings();
                    style = viewModel.getStyle();
                    playbackStateListener = viewModel.getVideoPlayerListener();
                } else {
                    fullScreenListener = null;
                    colorCode = null;
                    videoConfig = null;
                    startDateText = null;
                    strings = null;
                    style = null;
                    playbackStateListener = null;
                }
                // A null color, strings or style object turns each value derived from it into
                // null, which is passed to the binding adapters as it is.
                if (colorCode != null) {
                    buttonColor = colorCode.getColor();
                } else {
                    buttonColor = null;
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
                    rssDetailDateTextColor = style.getRssDetailDateTextColor();
                    rssDetailTitleFontSize = style.getRssDetailTitleFontSize();
                    rssDetailTitleTextColor = style.getRssDetailTitleTextColor();
                    rssDetailBackgroundColor = style.getRssDetailBackgroundColor();
                    rssDetailDateFontSize = style.getRssDetailDateFontSize();
                } else {
                    rssDetailDateFontSize = null;
                    rssDetailDateTextColor = null;
                    rssDetailTitleFontSize = null;
                    rssDetailTitleTextColor = null;
                    rssDetailBackgroundColor = null;
                }
            } else {
                fullScreenListener = null;
                buttonColor = null;
                videoConfig = null;
                startDateText = null;
                access_home_stop_button = null;
                rssDetailDateFontSize = null;
                playbackStateListener = null;
                access_home_play_button = null;
                access_home_pause_button = null;
                rssDetailDateTextColor = null;
                rssDetailTitleFontSize = null;
                rssDetailTitleTextColor = null;
                rssDetailBackgroundColor = null;
            }
            // The YouTube config and listener are also re-read when only the FragmentManager
            // changes, because initialize takes all three together; with no view model both become
            // null.
            if ((dirtyFlags & 0x1c0L) != 0 && viewModel != null) {
                youTubePlayerConfig = viewModel.getYouTubePlayer();
                youTubePlayerListener = viewModel.getYouTubeListener();
            } else {
                youTubePlayerConfig = null;
                youTubePlayerListener = null;
            }
            // Page index from slot 1, used only to position the gallery pager.
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData galleryPositionData;
                if (viewModel != null) {
                    galleryPositionData = viewModel.getPageIndex();
                } else {
                    galleryPositionData = null;
                }
                updateLiveDataRegistration(1, galleryPositionData);
                if (galleryPositionData != null) {
                    galleryPosition = (Integer) galleryPositionData.getValue();
                } else {
                    galleryPosition = null;
                }
            } else {
                galleryPosition = null;
            }
            // The audio player's is-playing and playback-state LiveData are registered on slots 3
            // and 4 together, so a change to either re-reads both.
            if ((dirtyFlags & 0x198L) != 0) {
                PlayerViewModel audioPlayer;
                if (viewModel != null) {
                    audioPlayer = viewModel.getAudioPlayer();
                } else {
                    audioPlayer = null;
                }
                LiveData playbackStateData;
                LiveData isPlayingData;
                if (audioPlayer != null) {
                    isPlayingData = audioPlayer.isPlaying();
                    playbackStateData = audioPlayer.getPlaybackState();
                } else {
                    isPlayingData = null;
                    playbackStateData = null;
                }
                updateLiveDataRegistration(3, isPlayingData);
                updateLiveDataRegistration(4, playbackStateData);
                Boolean isPlayingValue = isPlayingData != null ? (Boolean) isPlayingData.getValue() : null;
                playbackState = playbackStateData != null ? (AudioEvent.PlaybackState) playbackStateData.getValue() : null;
                // safeUnbox turns a null Boolean, such as a LiveData that has no value yet, into
                // false.
                isPlaying = ViewDataBinding.safeUnbox(isPlayingValue);
            } else {
                playbackState = null;
                isPlaying = false;
            }
        } else {
            fullScreenListener = null;
            playbackStateListener = null;
            rssDetailBackgroundColor = null;
            audioVisibility = 0;
            videoVisibility = 0;
            access_home_pause_button = null;
            notYouTubeVisibility = 0;
            youTubeVisibility = 0;
            access_home_stop_button = null;
            isTextType = false;
            buttonColor = null;
            access_home_play_button = null;
            feed = null;
            feature = null;
            itemImageUrl = null;
            galleryCallback = null;
            galleryItems = null;
            html = null;
            currentIndex = 0;
            webViewCallback = null;
            item = null;
            imageUrl = null;
            itemImageUrlMissing = false;
            id = null;
            galleryPosition = null;
            vmTitle = null;
            playbackState = null;
            isPlaying = false;
            itemTitle = null;
            startDateText = null;
            rssDetailDateFontSize = null;
            isAudioType = false;
            itemDate = null;
            galleryVisibility = 0;
            rssDetailDateTextColor = null;
            rssDetailTitleFontSize = null;
            rssDetailTitleTextColor = null;
            videoConfig = null;
            youTubePlayerConfig = null;
            youTubePlayerListener = null;
        }
        // Derives the audio icon's visibility after the type flags. Example: for a TEXT item
        // isAudioType becomes true here, so audioIcon is VISIBLE, while audioVisibility, computed
        // earlier, stays GONE for the play button and imageIcon.
        long dirtyFlagsAnd180 = dirtyFlags & 0x180L;
        int audioIconVisibility;
        if (dirtyFlagsAnd180 != 0) {
            // text items show the icon as well
            if (isTextType) {
                isAudioType = true;
            }
            if (dirtyFlagsAnd180 != 0) {
                if (isAudioType) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            audioIconVisibility = isAudioType ? View.VISIBLE : View.GONE;
        } else {
            audioIconVisibility = 0;
        }
        // fall back to the alternate image when the item has no image url
        String alternateImageUrl = (dirtyFlags & 0x40000L) != 0 && item != null ? item.getThumbnailUrl() : null;
        // Example: an AUDIO item whose RSS item has a null image url set 0x40000 above, so
        // alternateImageUrl holds the thumbnail url and audioIcon loads it; when an image url is
        // present, the thumbnail is not requested.
        long dirtyFlagsAnd180Image = dirtyFlags & 0x180L;
        String audioIconImageUrl = dirtyFlagsAnd180Image != 0 ? (itemImageUrlMissing ? alternateImageUrl : itemImageUrl) : null;
        // View updates for everything derived from the news item, style and strings; both date
        // views share the date color and size, while rssDate shows the RSS publication text and
        // startDate the view model's formatted date.
        if (dirtyFlagsAnd180Image != 0) {
            ColorBindingAdapters.bindBackgroundColor(collapsingToolbar, rssDetailBackgroundColor);
            playAndProgressButton.setVisibility(audioVisibility);
            PlayAndProgressButtonBindings.bindColor(playAndProgressButton, buttonColor);
            PlayAndProgressButtonBindings.bindContentDescriptions(playAndProgressButton, access_home_play_button, access_home_pause_button, access_home_stop_button);
            moreButton.setVisibility(notYouTubeVisibility);
            ColorBindingAdapters.bindBackgroundColor(coordinatorLayout, rssDetailBackgroundColor);
            coverAspectFrame.setVisibility(youTubeVisibility);
            // thumbnailImage takes the news item's image url, while audioIcon below uses the RSS
            // item's url or its thumbnail.
            ImageBindingAdapter.loadImage(thumbnailImage, imageUrl, null, null, null, null, null, null, null);
            youTubePlayerView.setPlayerFullScreenListener(fullScreenListener);
            youTubePlayerView.setPlayerPlaybackEventListener(playbackStateListener);
            videoView.setVisibility(videoVisibility);
            PlayerExtensionsKt.applyConfig(videoView, videoConfig, viewModel);
            audioIcon.setVisibility(audioIconVisibility);
            ImageBindingAdapter.loadImage(audioIcon, audioIconImageUrl, null, null, null, null, null, null, null);
            imageIcon.setVisibility(audioVisibility);
            loadingContainer.setVisibility(galleryVisibility);
            TextViewBindingAdapter.setText(rssDate, itemDate);
            ColorBindingAdapters.bindTextColor(rssDate, rssDetailDateTextColor);
            TextViewBindings.bindFontSize(rssDate, rssDetailDateFontSize);
            TextViewBindingAdapter.setText(startDate, startDateText);
            ColorBindingAdapters.bindTextColor(startDate, rssDetailDateTextColor);
            TextViewBindings.bindFontSize(startDate, rssDetailDateFontSize);
            TextViewBindingAdapter.setText(title, itemTitle);
            ColorBindingAdapters.bindTextColor(title, rssDetailTitleTextColor);
            TextViewBindings.bindFontSize(title, rssDetailTitleFontSize);
        }
        // 0x100 is set only by invalidateAll, so the click listeners, the fixed 1.6 aspect ratios
        // and the transparent web-view background are applied on the first bind and on later full
        // rebinds, not on ordinary value changes.
        if ((dirtyFlags & 0x100L) != 0) {
            this.playAndProgressButton.setOnClickListener(playAndProgressClickListener);
            this.moreButton.setOnClickListener(moreClickListener);
            this.fullScreenImage.setOnClickListener(fullScreenClickListener);
            this.coverAspectFrame.setAspectRatio(1.6f);
            this.videoAspectFrame.setAspectRatio(1.6f);
            this.playButtonImage.setOnClickListener(playClickListener);
            this.webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        if ((dirtyFlags & 0x198L) != 0) {
            // Runs on either audio LiveData change or a new view model; a null state with
            // isPlaying false is passed through unchanged.
            PlayAndProgressButtonBindings.bindPlaybackState(playAndProgressButton, playbackState, isPlaying);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(titleText, vmTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Re-runs on a new FragmentManager or view model, passing nulls when the view model is
            // missing.
            PlayerViewExtKt.initialize(youTubePlayerView, fragmentManager, youTubePlayerConfig, youTubePlayerListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Only moves the pager to the observed page; the items themselves are set by the next
            // step.
            NewsGalleryBindingsKt.setCurrentGalleryItem(pagerGallery, galleryPosition);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Rebuilt when the Fragment or view model changes; with no view model currentIndex is
            // 0 and the other inputs are null.
            NewsGalleryBindingsKt.setNewsGalleryItems(pagerGallery, feature, feed, id, galleryItems, currentIndex, fragment, galleryCallback);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Reloads on each HTML change from slot 2, passing the web-page callbacks along with
            // it.
            WebViewBindings.loadHtml(webView, html, webViewCallback);
        }
    }

    /**
     * Dispatches a generic variable id to the typed setter and returns false for ids this binding
     * does not handle, so callers can tell the value was ignored; a value of the wrong type fails
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.fragmentManager == variableId) {
            setFragmentManager((androidx.fragment.app.FragmentManager) variable);
        } else if (app.ids.BR.fragment == variableId) {
            setFragment((Fragment) variable);
        } else if (app.ids.BR.viewModel == variableId) {
            setViewModel((NewsDetailFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
