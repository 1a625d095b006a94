/*
 * Turns page changes reported by a FeatureNavigator into toolbar state: an enabled flag,
 * complementary home and not-home flags, and a title and visibility pushed into the shared
 * ToolbarViewVM. attachPageIndexer has to run first: it installs an adapter view on the toolbar
 * view model, records header data for the current station and registers this object as a page
 * listener. Cast and back events from the toolbar reach this view model's own view through that
 * adapter, and onCleared unregisters the listener.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.hometoolbar

import androidx.lifecycle.MutableLiveData
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.imagekey.StationHeaderLogoKey
import app.navigation.FeatureNavigator
import app.navigation.PageNavigator.Page
import app.navigation.PageNavigator.PageListener
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import observable.BaseViewModel2

class HomeToolbarViewVM : BaseViewModel2<HomeToolbarViewVM.HomeToolbarView>(), PageListener {
    /**
     * Holds the resource id that StationHeaderLogoKey derives from the current station's id, not
     * the station id itself.
     */
    private var stationId: Int? = null
    /**
     * Holds TemplateAppController.headerLogoUrl as read in attachPageIndexer.
     */
    var stationName: String? = null
        private set
    /**
     * isHomePage and isNotHomePage are always set together as opposites, for bindings that need
     * either sense.
     */
    val isHomePage = MutableLiveData<Boolean>()
    val isNotHomePage = MutableLiveData<Boolean>()
    private var pageIndexer: FeatureNavigator? = null
    private var currentPage: Page? = null
    val toolbarEnabled = MutableLiveData<Boolean>()


    val toolbarViewModel by ActivityViewModelLazy(this, ToolbarViewVM::class)

    /**
     * Adapter installed on the toolbar view model; it forwards cast and back events to this view
     * model's view.
     */
    private val toolbarListener = object : ToolbarViewVM.ToolbarView {

        override fun goBack() {
            // Does nothing if no indexer has been attached or its station is null.
            pageIndexer?.station?.openDownloads()
        }

        override fun onToolbarAttached(vm: ToolbarViewVM) {
            super.onToolbarAttached(vm)
        }

        override fun onCastChanged() {
            view?.onCastChanged()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }

        // Nothing is stored here; the toolbar view model is reached through toolbarViewModel
        // instead.
        override fun bindViewModel(vm: ToolbarViewVM) {}

    }

    /**
     * The default argument is the FeatureNavigator object itself.
     */
    fun attachPageIndexer(
        homePageIndexer: FeatureNavigator = FeatureNavigator
    ) {
        // The adapter is set before setTitle, so the onCastChanged and onToolbarAttached calls
        // made by setTitle reach it.
        toolbarViewModel.setView(toolbarListener)
        toolbarViewModel.setTitle(null)
        stationName = TemplateAppController.headerLogoUrl
        // A null current station leaves stationId null.
        stationId = TemplateAppController.currentStation?.stationId?.let {
            StationHeaderLogoKey(it).getResId()
        }
        pageIndexer = homePageIndexer
        homePageIndexer.addListener(this)
        view?.onHomeIndexerAttached(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the navigator from calling a cleared view model.
        pageIndexer?.removeListener(this)
    }

    override fun onPageChanged(
        page: Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        currentPage = page
        updateForPage(page, feature, feed)
    }

    private fun updateForPage(
        page: Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        // Only NEWS_FEEDS, SCHEDULE and HOME2PAGER disable the toolbar; every other page enables
        // it.
        when (page) {
            Page.NEWS_FEEDS,
            Page.SCHEDULE,
            Page.HOME2PAGER -> toolbarEnabled.value = false
            else -> toolbarEnabled.value = true
        }
        // HOME2PAGER counts as a home page even though the branch above disables the toolbar for
        // it.
        isHomePage.value =
            (((page == Page.HOME) || (page == Page.HOME2)) || (page == Page.HOME2PAGER))
        isNotHomePage.value =
            (page != Page.HOME) && (page != Page.HOME2) && (page != Page.HOME2PAGER)
        when (page) {
            // The settings, alarm and record pages set only a localized title and keep whatever
            // visibility was set before.
            Page.SETTINGS -> toolbarViewModel.setTitleText(LanguagesFeedRepo.getStrings().settings_page_title)
            Page.ALARM -> toolbarViewModel.setTitleText(LanguagesFeedRepo.getStrings().alarm_page_title)
            Page.RECORD_MESSAGE -> toolbarViewModel.setTitleText(LanguagesFeedRepo.getStrings().record_page_title)
            Page.ON_DEMAND -> {
                toolbarViewModel.setToolbarVisible(true)
                // The feed title wins, e.g. feed "Podcast" and feature "Shows" gives "Podcast";
                // with no feed the feature title is used, and with neither the title becomes null.
                toolbarViewModel.setTitleText(feed?.title ?: feature?.title)
            }
            Page.ON_DEMAND_CHANNELS -> {
                toolbarViewModel.setToolbarVisible(true)
                // With no feature the previous title stays in place.
                feature?.let {
                    toolbarViewModel.setTitleText(feature.title)
                }
            }
            else -> {
                // Every other page, e.g. HOME with feature "News", gets the feature title but a
                // hidden toolbar.
                feature?.let {
                    toolbarViewModel.setTitleText(feature.title)
                }
                toolbarViewModel.setToolbarVisible(false)
            }
        }
    }

    /**
     * onHomeIndexerAttached has an empty default, so implementers must provide only the cast and
     * back callbacks.
     */
    interface HomeToolbarView : BaseViewModel2.BaseView<HomeToolbarViewVM> {

        fun onCastChanged()

        fun onBackPressed()

        fun onHomeIndexerAttached(vm: HomeToolbarViewVM) {

        }

    }

}
