/*
 * Backs a screen that shows one YouTube feed item and its embedded player. load looks up the item
 * and its feature, formats the published date, builds the player config, reports the page to the
 * navigator and then binds itself to the view. Through PlayerInitListener, onPlayerCreated stores
 * the controller and onInitialised loads the item's video into it. For landscape features, the two
 * listeners tie fullscreen state to UI visibility and playback. onCleared disposes the controller
 * and drops it.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail

import analytics.Analytics
import app.controller.TemplateAppController
import app.navigation.PageNavigator
import app.youtube2.FullScreenListener
import app.youtube2.PlaybackStateListener
import app.youtube2.PlayerConfig as YouTubePlayerConfig
import app.youtube2.PlayerController
import app.youtube2.PlayerInitListener
import androidx.lifecycle.viewModelScope
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import observable.BaseViewModel2 as BaseViewModel
import observable.BaseViewModel2.BaseView
import dates.formatDate
import dates.toDate

class YouTubeDetailFragmentVM : BaseViewModel<YouTubeDetailFragmentVM.YouTubeDetailFragmentView>(), PlayerInitListener {

    var youTubeItem: YouTubeItem? = null
        private set
    private var feature: Startup.Station.Feature? = null
    private var controller: PlayerController? = null
    var formattedDate: String? = null
        private set
    var playerConfig: YouTubePlayerConfig? = null
        private set
    val playbackStateListenerPlaceholder = object :
        PlaybackStateListener {
        override fun onReady() {}
        override fun onPlayingChanged(isPlaying: Boolean) {}
        override fun onBuffering() {}
        override fun onEnded() {
            // When playback ends in a landscape feature and the view is not fullscreen, the player
            // is forced into fullscreen; with no view attached, null == false is false, so nothing
            // happens.
            if (feature?.videoOrientationAndroid == Startup.Orientation.LANDSCAPE && view?.isFullScreen() == false) {
               controller?.setFullScreen(true)
            }
        }
        override fun onProgress(positionMs: Int) {}
    }
    val stateListener = object :
        FullScreenListener {
        override fun onFullScreenChanged(fullScreen: Boolean) {
            // The loading indicator follows the fullscreen flag for every orientation.
            view?.showLoading(fullScreen)
            if (feature?.videoOrientationAndroid == Startup.Orientation.LANDSCAPE) {
                // In landscape features, leaving fullscreen hides the UI and pauses playback, and
                // entering fullscreen shows the UI again.
                if (!fullScreen) {
                    view?.hideUi()
                    controller?.pause()
                } else {
                    view?.showUi()
                }
            }
        }
    }
    lateinit var style: Styles.Style

    override fun onCleared() {
        super.onCleared()
        // Nulling the controller after dispose turns later play, release or setFullScreen calls
        // into no-ops through the safe calls.
        controller?.dispose()
        controller = null
    }

    fun load(featureId: String?, feedId: String?, itemId: String?, navigator: PageNavigator?, apiKey: String) {
        youTubeItem = YouTubeFeedRepo.getYouTubeItemFor(feedId, itemId)
        // Stays null if the item, its published text or the parse result is null.
        formattedDate = youTubeItem?.item?.publishedText?.let { date ->
            date.toDate()
        }?.let { parsed -> parsed.formatDate(pattern = "d MMM yyyy HH:mm") }

        feature = featureId?.let { TemplateAppController.getFeatureById(it) }
        val feed: Startup.Station.Feed? = feedId?.let { feature?.getFeedById(it) }
        // player control setting, cleared for landscape features
        var showFullscreenButton = 5

        // Landscape features start with the UI hidden and pass 0 instead of 5 as the fullscreen
        // button setting.
        if (feature?.videoOrientationAndroid == Startup.Orientation.LANDSCAPE) {
            view?.hideUi()
            showFullscreenButton = 0
        }

        // Set before bindViewModel, so playerConfig already holds a value when the view is bound.
        playerConfig = YouTubePlayerConfig(
            apiKey,
            showFullscreenButton,
            true,
            Analytics
        )
        navigator?.setPageAndNotifyListeners(PageNavigator.Page.YOU_TUBE_ITEM_DETAIL, feature, feed)

        view?.bindViewModel(this)
    }

    override fun onPlayerCreated(controller: PlayerController) {
        this.controller = controller
    }

    override fun onInitError(msg: String?, restrictedEmbedding: Boolean?, errCode: Int?) {
    }

    fun getVideoTitle() : String {
        // Returns an empty string when the item or its title is missing.
        return youTubeItem?.item?.title ?: ""
    }

    fun play() {
        controller?.play()
    }

    override fun release() {
        controller?.release()
    }

    fun resumePlayback() {
        // Launched in viewModelScope, so the one-second wait is cancelled if the ViewModel is
        // cleared; the controller is re-initialised only if the view is still visible afterwards.
        viewModelScope.launch {
            delay(1000)
            if (view?.isVisible() == true) {
                controller?.initialise()
            }
        }
    }

    fun setFullScreen(Fullscreen : Boolean) {
        controller?.setFullScreen(Fullscreen)
    }

    override fun onInitialised(initialised: Boolean) {
        // The initialised flag is ignored; loading happens whenever a videoId exists and a
        // controller has been stored.
        youTubeItem?.item?.videoId?.let { videoId ->
            controller?.loadVideo(
                videoId,
                youTubeItem?.item?.title)
        }
    }

    interface YouTubeDetailFragmentView : BaseView<YouTubeDetailFragmentVM> {
        fun showLoading(show: Boolean)
        fun hideUi()
        fun showUi()
        fun isFullScreen() : Boolean
        fun isVisible(): Boolean
    }
}
