/*
 * Drives a YouTube screen. openFeed looks up an optional feature and feed by id and loads them
 * into the shared StationHolder along with the page. It then refreshes the play bar, attaches the
 * player with a listener and finally binds itself to the view. Close and back events from the
 * player pass straight to the view's callback. Clearing the view model resets StationHolder.
 */
package com.renvolia.templateapp.viewmodel.activity.youtube

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.StationHolder
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import observable.BaseViewModel2
import player.youtube.YouTubePlayer

class YouTubeActivityVM : BaseViewModel2<YouTubeActivityVM.Callback>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    private var feature: Startup.Station.Feature? = null
    var playing = false

    interface Callback : BaseViewModel2.BaseView<YouTubeActivityVM> {
        fun onClose()

        fun onBackPressed()

        fun onRetry()
    }

    val playBarVM: TAPlayBarVM by ActivityViewModelLazy(this, TAPlayBarVM::class)
    val player: YouTubePlayer by ActivityViewModelLazy(this, YouTubePlayer::class)

    private var listener = object : YouTubePlayer.Listener {
        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

    private fun setupPlayer() {
        player.setListener(listener)
        player.attach()
    }

    fun openFeed(navigationView: NavigationView2, page: PageNavigator.Page, featureName: String?, feedName: String?, ) {
        // A null featureName leaves feature null. The feed is then null too, even when feedName is
        // given, because the feed is looked up on the feature.
        feature = featureName?.let { TemplateAppController.getFeatureById(it) }
        StationHolder.init(navigationView, page, feature, feedName?.let { fname -> feature?.getFeedById(fname) })
        refreshPlayBar()
        // Every page except the item detail page asks the view to retry before the player is
        // attached.
        if (page != PageNavigator.Page.YOU_TUBE_ITEM_DETAIL) {
            getView()?.onRetry()
        }
        setupPlayer()
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        StationHolder.reset()
    }

    private fun refreshPlayBar() {
        playBarVM.refreshState()
    }
}
