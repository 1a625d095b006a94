/*
 * Sets up an on-demand screen: openPage resolves an optional feature and feed, initialises
 * OnDemandNavigator on the ON_DEMAND page, refreshes the play bar, wires the toolbar with the
 * feed's title, and binds the view. The toolbar listener relays the toolbar's bind, close and back
 * requests to this view model's view. The resolved feature and feed are kept in private fields.
 * Clearing the view model calls OnDemandNavigator.notifyChanged.
 */
package com.renvolia.templateapp.viewmodel.activity.ondemand

import app.navigation.NavigationView2
import app.navigation.OnDemandNavigator
import app.navigation.PageNavigator

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM

import observable.BaseViewModel2

class OnDemandActivityVM : BaseViewModel2<OnDemandActivityVM.OnDemandView>() {

    interface OnDemandView : BaseViewModel2.BaseView<OnDemandActivityVM> {
        fun onClose()
        fun onBackPressed()
    }

    // Strings
    lateinit var strings: Languages.Language.Strings

    // Style
    lateinit var style: Styles.Style

    // Views
    val toolbar by ActivityViewModelLazy(this, OnDemandToolbarViewVM::class)
    val playBar by ActivityViewModelLazy(this, TAPlayBarVM::class)

    // selected feature and feed
    private var feature: Startup.Station.Feature? = null
    private var feed: Startup.Station.Feed? = null

    // Toolbar
    private var toolbarListener = object : OnDemandToolbarViewVM.Listener {
        // The toolbar view model passed in is ignored; the activity's view is rebound with this
        // activity view model instead.
        override fun bindViewModel(vm: OnDemandToolbarViewVM) {
            getView()?.bindViewModel(this@OnDemandActivityVM)
        }

        override fun onClose() {
            getView()?.onClose()
        }

        override fun onBackPressed() {
            getView()?.onBackPressed()
        }
    }

    /**
     * The toolbar gets its listener before the page indexer is bound.
     */
    private fun attachToolbar(title: String?, navigator: OnDemandNavigator) {
        toolbar.setView(toolbarListener)
        toolbar.bindPageIndexer(title, navigator)
    }

    fun openPage(
        featureId: String?,
        feedId: String?,
        navigationView: NavigationView2
    ) {

        // Select the relevant feature and feed, if requested
        feature = featureId?.let { TemplateAppController.getFeatureById(it) }
        // The feed stays null when feedId is null or when no feature was found, even if the feed
        // id exists elsewhere.
        feed = feedId?.let { id ->
            feature?.let { it.getFeedById(id) }
        }

        // Set up the navigator
        OnDemandNavigator.init(
            navigationView,
            PageNavigator.Page.ON_DEMAND,
            feature,
            feed
        )

        refreshPlayBar()

        // The title is null whenever no feed was resolved.
        attachToolbar(feed?.title, OnDemandNavigator)

        // Binding comes last, after the navigator, play bar and toolbar are set up.
        getView()?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
        OnDemandNavigator.notifyChanged()
    }

    /** Refresh the play bar state */
    private fun refreshPlayBar() {
        playBar.refreshState()
    }
}
