/*
 * Backs the news detail screen. loadNewsItem looks up the item with its feature and feed, prepares
 * a player setup that matches the item's news type, and loads the item's description, wrapped in
 * styled HTML, into the shared web page view model. The attached view receives calls for link
 * taps, phone links, fullscreen changes, sharing and the options menu. Controllers and disposables
 * arrive later through listener callbacks, are kept in fields and are released in onCleared.
 * style, primaryColor and strings must be assigned before loadNewsItem or setupOptionsMenu runs,
 * because both read them.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.newsdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.action.ActionType
import actionsheet.Action
import actionsheet.ActionSheetContent
import analytics.Analytics
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.extractYouTubeVideoId
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import dates.formatDate
import dates.toDate as parseDate
import app.home.sections.GalleryCallback
import app.ids.DrawableRes
import app.imagekey.StationFeedDefaultImageKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.ShareMessages
import observable.BaseViewModel2
import playback.PlayerFactory
import app.player4.PlayerViewModel
import app.rss.MediaContent
import app.settings.model.ColorCode
import app.share.PhoneActions
import app.share.ShareSheet
import app.videoplayer.PlaybackController
import app.videoplayer.PlaybackListener
import app.videoplayer.PlayerConfig as VideoConfig
import webview.WebPageViewModel
import app.youtube2.FullScreenListener
import app.youtube2.PlaybackStateListener
import app.youtube2.PlayerConfig
import app.youtube2.PlayerController
import app.youtube2.PlayerInitListener

/**
 * Implements PlaybackListener so a playback component can hand over its controller and its
 * disposable.
 */
class NewsDetailFragmentVM : BaseViewModel2<NewsDetailFragmentVM.NewsDetailView>(),
    PlaybackListener {

    /**
     * Every call to the view goes through the nullable view, so it is skipped while no view is
     * attached.
     */
    interface NewsDetailView : BaseViewModel2.BaseView<NewsDetailFragmentVM> {
        fun onPlaybackStarted()
        fun dialPhone(intent: PhoneActions)
        fun openExternalBrowser(url: String)
        fun isFullScreen(): Boolean
        fun shareContent(shareSheet: ShareSheet)
        fun showOptionsMenu(contentHeader: ActionSheetContent, shareSheet: List<Action>)
        fun isResumed(): Boolean
        fun showControls()
        fun openLink(url:String, featureName:String?)
        fun setPlaying(isPlaying:Boolean)
    }

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    lateinit var strings: Languages.Language.Strings
    var feature: Startup.Station.Feature? = null
        private set
    var feed: Startup.Station.Feed? = null
        private set
    private var navigationListener: PageNavigator? = null
    var newsItem: NewsItem? = null
        private set
    var formattedDate: String? = null
        private set
    private var disposable: Disposable? = null
    private var secondDisposable: Disposable? = null
    private var galleryAdapter: PlaybackController? = null
    var audioPlayer: PlayerViewModel? = null
        private set
    var videoState: VideoConfig? = null
        private set
    var youTubePlayer: PlayerConfig? = null
        private set
    private var playerController: PlayerController? = null
    val webView: WebPageViewModel by ActivityViewModelLazy(this, WebPageViewModel::class)
    /**
     * Stays -1 for non-gallery items, and also when the default media is not found in the gallery
     * list.
     */
    var currentIndex = -1
        private set
    /**
     * pageIndex stays null until the first paging call, so the paging methods start from
     * currentIndex until then.
     */
    val pageIndex = MutableLiveData<Int>()
    val pageCounter = MutableLiveData<String>()

    /**
     * Leaving fullscreen shows the controls and pauses the YouTube player. Entering fullscreen
     * reports that playback started. setPlaying receives the fullscreen flag itself.
     */
    val playbackListener = object : FullScreenListener {
        override fun onFullScreenChanged(isFullScreen: Boolean) {
            view?.setPlaying(isFullScreen)
            if (!isFullScreen) {
                view?.showControls()
                playerController?.pause()
            } else {
                view?.onPlaybackStarted()
            }
        }
    }

    var galleryItems: List<MediaContent>? = null
        private set

    /**
     * Disposes both disposables and the YouTube controller, then drops the references so the
     * cleared model holds no controllers.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        galleryAdapter = null
        secondDisposable?.dispose()
        secondDisposable = null
        playerController?.dispose()
        playerController = null
    }

    /**
     * The gallery's disposable is kept in secondDisposable, apart from the one delivered through
     * PlaybackListener.
     */
    val disposerListener = object : GalleryCallback {
        override fun onDisposableReady(disposer: Disposable) {
            secondDisposable = disposer
        }
    }

    /**
     * Example: pageIndex is null, currentIndex is 2 and there are 5 items, so index becomes 3 and
     * the counter reads "4/5". On the last item, index 5 fails the bound, so pageIndex stays the
     * same while the counter is still rewritten.
     */
    fun showNextPage() {
        var index = if (pageIndex.value != null) pageIndex.value!! + 1 else currentIndex + 1
        if (index < (galleryItems?.size ?: 0)) pageIndex.value = index
        pageCounter.value = "${(pageIndex.value?:0)+1}/${galleryItems?.size}"
    }

    /**
     * Example: pageIndex is null and currentIndex is 0, so index -1 is rejected. The counter then
     * shows page 1, because a null pageIndex counts as 0.
     */
    fun showPreviousPage() {
        var index = if (pageIndex.value != null) pageIndex.value!! - 1 else currentIndex - 1
        if (index >= 0 && index < (galleryItems?.size ?: 0)) pageIndex.value = index
        pageCounter.value = "${(pageIndex.value?:0)+1}/${galleryItems?.size}"
    }

    /**
     * This is the disposable from PlaybackListener. onCleared disposes it.
     */
    override fun onDisposableReady(disposer: Disposable) {
        disposable = disposer
    }

    /**
     * Returns true for every URL, so the web view never navigates by itself. A null URL is
     * consumed with no action. "tel:123" has the "tel:" text removed and goes to the dialer as
     * "123". Any other URL opens either in the external browser or inside the app, depending on
     * the feature setting.
     */
    private val urlListener = object : WebPageViewModel.PageListener {
        override fun shouldOverrideUrl(url: String?): Boolean {
            if (url == null) return true
            if (url.startsWith("tel:")) {
                view?.dialPhone(PhoneActions(url.replace("tel:", "")))
            } else if (feature?.openLinksInExternalBrowser == true) {
                view?.openExternalBrowser(url)
            } else {
                view?.openLink(url, feature?.title)
            }
            return true
        }
    }

    /**
     * Only onEnded acts: when a landscape-oriented video ends outside fullscreen, it asks the
     * player to go fullscreen.
     */
    val videoPlayerListener = object : PlaybackStateListener {
        override fun onProgress(progress: Int) {
        }

        override fun onEnded() {
            if (feature?.videoOrientationAndroid == Startup.Orientation.LANDSCAPE && view?.isFullScreen() == false) playerController?.setFullScreen(
                true
            )
        }

        override fun onReady() {
        }

        override fun onPlayingChanged(isPlaying: Boolean) {
        }

        override fun onBuffering() {
        }
    }

    /**
     * onPlayerCreated must run before onInitialised, because the video can only be loaded once
     * playerController is set.
     */
    val youTubeListener = object : PlayerInitListener {
        override fun onInitError(name: String?, userRecoverableError: Boolean?, errorCode: Int?) {
        }

        override fun onInitialised(initialised: Boolean) {
            // The video id is taken from the enclosure URL. It falls back to an empty string when
            // there is no item, no URL or no id.
            val videoId =
                newsItem?.item?.enclosureUrl?.let { urlString -> urlString.extractYouTubeVideoId() }
                    ?: ""
            playerController?.loadVideo(videoId, newsItem?.title)
        }

        override fun onPlayerCreated(controller: PlayerController) {
            playerController = controller
        }
    }

    /**
     * Order matters here: the item, feature and feed are resolved first, then navigation is
     * notified, then the player is set up, then the HTML is loaded, and the view is bound last so
     * it reads fields that are already filled.
     */
    fun loadNewsItem(
        featureId: String?,
        feedId: String?,
        itemGuid: String?,
        htmlDetailDisplayWidth: Int,
        listener: PageNavigator?,
        youTubeApiKey:String
    ) {
        this.navigationListener = listener
        // May return null. The type switch below then treats the item as TEXT, and the body
        // becomes empty.
        this.newsItem = NewsFeedRepo.getNewsItemForId(feedId, itemGuid)
        // Stays null when there is no publication text or when parsing fails.
        this.formattedDate =
            newsItem?.item?.let { item -> item.pubDateText?.let { date -> date.parseDate() }?.let { d ->
                d.formatDate(
                    pattern = "d MMM yyyy HH:mm") } }
        (featureId)?.let { TemplateAppController.getFeatureById(it) }.also { feature = it }
        (feedId)?.let { feature?.getFeedById(it) }.also { feed = it }
        listener?.setPageAndNotifyListeners(
            PageNavigator.Page.NEWS_ITEM_DETAIL,
            feature,
            feed
        )

        // A null news type is handled like TEXT, so no player is created.
        when (newsItem?.newsType ?: NewsItem.NewsType.TEXT) {
            NewsItem.NewsType.GALLERY -> {
                galleryItems = newsItem?.item?.mediaGroup?.mediaList
                // Example: if the default media is the third of five entries, currentIndex is 2
                // and the counter reads "3/5". If the default is not in the list, indexOf gives -1
                // and the counter reads "0/5".
                currentIndex = newsItem?.item?.mediaGroup?.mediaList?.let { it1 ->
                    it1.indexOf(newsItem?.item?.mediaGroup?.defaultMedia)
                }
                    ?: -1
                pageCounter.value = "${currentIndex+1}/${galleryItems?.size}"
            }

            // The audio player gets the item as its own single-entry queue.
            NewsItem.NewsType.AUDIO -> newsItem?.let { item ->
                audioPlayer = PlayerViewModel().apply { setup(item, listOf(item), item.player) }
            }

            NewsItem.NewsType.VIDEO -> videoState = VideoConfig(PlayerFactory)

            NewsItem.NewsType.YOUTUBE -> {
                // YouTube items show the controls here. Every other type shows them on the line
                // after this switch.
                view?.showControls()
                youTubePlayer = PlayerConfig(youTubeApiKey,0, true, Analytics)
            }

            else -> { /* Nothing to do */
            }
        }

        if (newsItem?.newsType != NewsItem.NewsType.YOUTUBE) view?.showControls()

        // The viewport and the maximum widths of the body, iframes and images all use
        // htmlDetailDisplayWidth. Font size and text colour come from style, and link colour from
        // primaryColor. The description is inserted into the body unchanged.
        val html = "" +
                "<html>" +
                "   <meta name=\"viewport\" content=\"width=$htmlDetailDisplayWidth !important, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                "   <head>" +
                "      <style>" +
                "         body {" +
                "            margin-left:8px;" +
                "            margin-right:8px;" +
                "            font-size:${style.rssDetailBodyFontSize};" +
                "            color:${style.rssDetailBodyTextColor};" +
                "            max-width:${htmlDetailDisplayWidth}; !important" +
                "         }" +
                "         iframe {" +
                "            width: 100%;" +
                "            max-width:$htmlDetailDisplayWidth; !important" +
                "         }" +
                "         img {" +
                "            width: 100%;" +
                "            max-width:$htmlDetailDisplayWidth; !important" +
                "         }" +
                "         a {" +
                "            color:${primaryColor.color};" +
                "         }" +
                "      </style>" +
                "   </head>" +
                "   <body>${newsItem?.item?.description ?: ""}</body>" +
                "</html>"
        // urlListener receives every link tap from the loaded page.
        webView.loadHtml(html, urlListener)
        view?.bindViewModel(this@NewsDetailFragmentVM)
    }

    /**
     * The header shows the item image, a fallback image, and a placeholder drawable keyed by
     * station, feature and feed ids. Missing ids become empty strings.
     */
    fun setupOptionsMenu() {
        val stationId = TemplateAppController.currentStation?.stationId ?: ""
        view?.showOptionsMenu(
            ActionSheetContent(
                imageUrl = newsItem?.theImageUrl,
                altImageUrl = newsItem?.imageErrorUrl,
                placeholder = newsItem?.let { StationFeedDefaultImageKey(stationId, it.feature.id ?:"", it.feed.id ?: "").getResId() },
                title = (newsItem?.title?:""),
                subtitle = newsItem?.item?.pubDateText?.parseDate()?.formatDate(pattern = "d MMM yyyy HH:mm") ?: ""
            ), listOf(
                Action(
                    DrawableRes.ic_share,
                    strings.options_menu_share ?: "",
                    ActionType.SHARE,
                    {
                        // Sharing does nothing while there is no current station.
                        TemplateAppController.currentStation?.let { station ->
                            view?.shareContent(
                                ShareMessages.shareArticle(
                                    newsItem?.title, strings.share_article_text ?: "",
                                    station.name ?: "", station.twitterHandle, newsItem?.item?.link?:""
                                )
                            )
                        }
                    }), Action(
                    DrawableRes.ic_open_link,
                    strings.options_menu_open_link ?: "",
                    ActionType.SHARE,
                    {
                        // Does nothing when the item has no link. Otherwise the link opens through
                        // the navigator's station.
                        newsItem?.item?.link?.let { uri ->
                            navigationListener?.station?.openUrlExternally(uri)
                        }
                    })
            )
        )
    }

    /**
     * Stores the controller and queues this news item as a one-entry list starting at position 0.
     */
    override fun attachController(controller: PlaybackController?) {
        galleryAdapter = controller
        newsItem?.let {
            controller?.setQueue(listOf(it), 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Releases the YouTube player but keeps the reference. onCleared disposes it later.
     */
    fun releaseController() {
        playerController?.release()
    }

    /**
     * Waits one second and initialises the player only if the view is still resumed by then.
     * viewModelScope cancels the wait if the model is cleared.
     */
    fun onResume() {
        viewModelScope.launch {
            delay(1000)
            if(view?.isResumed() == true) {
                playerController?.initialise()
            }
        }
    }

    /**
     * Has no effect until onPlayerCreated has supplied a controller.
     */
    fun setFullScreen(isFullScreen: Boolean) {
        playerController?.setFullScreen(isFullScreen)
    }
}
