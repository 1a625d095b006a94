/*
 * Sets up a news screen: openPage resolves optional feature and feed ids through
 * TemplateAppController, hands them with the requested page to NewsDetailNavigator, refreshes the
 * play bar, then registers a listener on the NewsPlayer and starts its load before binding the
 * view. The listener relays the player's close and back events to whatever view is attached.
 * Clearing the view model calls NewsDetailNavigator.notifyChanged.
 */
package com.renvolia.templateapp.viewmodel.activity.news

import app.navigation.NavigationView2
import app.navigation.NewsDetailNavigator
import app.navigation.PageNavigator

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM

import observable.BaseViewModel2

import news.NewsPlayer

class NewsActivityVM : BaseViewModel2<NewsActivityVM.NewsView>() {

    interface NewsView : BaseViewModel2.BaseView<NewsActivityVM> {
        fun onClose()
        fun onBackPressed()
        fun onPageOpened()
    }

    // Style
    lateinit var style: Styles.Style

    // Strings
    lateinit var strings: Languages.Language.Strings

    // Enabled
    var enabled = false

    // Views
    val playBar by ActivityViewModelLazy(this, TAPlayBarVM::class)

    // Player
    val player by ActivityViewModelLazy(this, NewsPlayer::class)
    /**
     * Events go through getView()?, so a close or back event that arrives while no view is
     * attached is dropped.
     */
    private var listener = object : NewsPlayer.Listener {
        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

    /**
     * Every openPage call runs this again with the same listener object.
     */
    private fun attachListener() {
        player.addListener(listener)
        player.load()
    }

    fun openPage(
        navigationView: NavigationView2,
        featureId: String?,
        feedId: String?,
        page: PageNavigator.Page
    ) {

        // Select the relevant feature and feed, if requested
        var selectedFeature: Startup.Station.Feature? = null
        var selectedFeed: Startup.Station.Feed? = null
        if (featureId != null) {
            selectedFeature = TemplateAppController.getFeatureById(featureId)
        }
        // A feed is looked up only inside a resolved feature, so feedId "x" with a null or unknown
        // featureId leaves both selections null.
        if (feedId != null && selectedFeature != null) {
            selectedFeed = selectedFeature.getFeedById(feedId)
        }

        // Set up the navigator
        NewsDetailNavigator.init(
            navigationView,
            page,
            selectedFeature,
            selectedFeed
        )

        refreshPlayBar()

        // Every page except NEWS_ITEM_DETAIL triggers onPageOpened.
        if (page != PageNavigator.Page.NEWS_ITEM_DETAIL) getView()?.onPageOpened()

        attachListener()

        // Binding comes last, after the navigator, play bar and player listener are set up.
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        NewsDetailNavigator.notifyChanged()
    }

    /** Refresh the play bar state */
    private fun refreshPlayBar() {
        playBar.refreshState()
    }

    override fun onStart() {
        super.onStart()
    }
}
