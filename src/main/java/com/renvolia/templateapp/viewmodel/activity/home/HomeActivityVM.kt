/*
 * Drives the home screen. initialize wires the drawer, toolbar and play bar view models, starts
 * FeatureNavigator on the home feature, builds advert configurations from the startup advert
 * lists, binds the view, and then acts on any pending notification deep link. Toolbar and drawer
 * events come back through private listeners that either forward to the view or navigate.
 * Disposers handed out by the advert listener collect in one list. onDetach disposes that list
 * after letting FeatureNavigator notify, if its station still equals this screen's page info.
 */
package com.renvolia.templateapp.viewmodel.activity.home

import advert.AimAdProvider
import advert2.AdEvent2
import advert2.AdViewConfig
import app.controller.ActivityViewModelLazy
import app.controller.StringLists
import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.FeatureNavigator
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.notifications.NotificationTopicManager
import app.rating.RatingPrompter
import adverts.AdCallback
import adverts.AdListener
import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory
import com.renvolia.framework.adverts.google.admob.AdMobAdvertFactory
import com.renvolia.framework.adverts.triton.TritonAdvertFactory
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import com.renvolia.templateapp.viewmodel.view.toolbar.hometoolbar.HomeToolbarViewVM
import observable.BaseViewModel2
import obleno.OblenoAdvertFactory

class HomeActivityVM : BaseViewModel2<HomeActivityVM.View>() {

    companion object {

        /**
         * Returns the live private list rather than a copy, and the advert listener adds to it
         * through this.
         */
        fun getDisposables(vm: HomeActivityVM): MutableList<Disposable> {
            return vm.disposables
        }

    }

    /**
     * Set in initialize, compared against FeatureNavigator.station in onDetach, and then cleared.
     */
    private var pageInfo: NavigationView2? = null

    /**
     * Passed to the drawer setup, and null when initialize received none.
     */
    private var layoutType: Startup.LayoutType? = null

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    /**
     * Each advert config below stays null unless loadAdverts finds a matching advert source. A
     * later advert of the same source overwrites an earlier one.
     */
    var adManagerBanner: AdViewConfig? = null
        private set

    var admobBanner: AdViewConfig? = null
        private set

    var aimBanner: AdViewConfig? = null
        private set

    var audioPreRollAdvert: AdViewConfig? = null
        private set

    var tritonBanner: AdViewConfig? = null
        private set

    var oblenoCompanion: AdViewConfig? = null
        private set

    /**
     * The three child view models come from the ActivityViewModelLazy delegate, which is given
     * this model and the class to supply.
     */
    val drawerVm: DrawerVM by ActivityViewModelLazy(this, DrawerVM::class)

    val toolbarVm: HomeToolbarViewVM by ActivityViewModelLazy(this, HomeToolbarViewVM::class)

    val playBarVm: TAPlayBarVM by ActivityViewModelLazy(this, TAPlayBarVM::class)

    /**
     * Filled by eventListener.onDisposableReady and disposed in onDetach.
     */
    private val disposables = mutableListOf<Disposable>()
    private val drawerListener: DrawerVM.View = StationListener()

    /**
     * Cast changes become onToolbarAction on the home view, and back presses are forwarded
     * unchanged. bindViewModel does nothing here, since this object only relays events.
     */
    private val toolbarListener: HomeToolbarViewVM.HomeToolbarView = object : HomeToolbarViewVM.HomeToolbarView {
        override fun onCastChanged() {
            view?.onToolbarAction()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }

        override fun bindViewModel(vm: HomeToolbarViewVM) {}
    }

    /**
     * RatingPrompter decides whether anything is shown. This call only supplies the contextual
     * rating config and the store URL as the current page.
     */
    private fun showRatingPrompt() {
        RatingPrompter.maybePrompt(
            rating = TemplateAppController.getContextualRatingConfig(),
            currentPage = TemplateAppController.googlePlayStoreUrl
        )
    }

    /**
     * Reads three advert lists from TemplateAppController and fills the matching config fields.
     * Entries that are null, or whose source is not handled, fall into the empty else branches and
     * are skipped.
     */
    private fun loadAdverts() {

        TemplateAppController.getAdverts(Startup.AdvertType.BANNER).forEach {
            when (it?.source) {

                Startup.AdvertSource.DFP -> {
                    // Ad Manager banners offer both the banner and large banner placements. The
                    // metadata carries the ad unit id and the custom parameters.
                    adManagerBanner = AdViewConfig(
                        advertProvider = AdManagerAdvertFactory,
                        advertType = AdManagerAdvertFactory.AdvertType.BANNER,
                        advertSizes = listOf(AdManagerAdvertFactory.Placement.BANNER, AdManagerAdvertFactory.Placement.LARGE_BANNER),
                        metadata = hashMapOf<String, Any?>().apply {

                            // publisher id
                            put("ad_unit_id", it.publisherId)

                            // custom params
                            val params = mutableListOf<AdManagerAdvertFactory.param>().also { p ->
                                it.customParameters?.forEach { cParam ->
                                    p.add(AdManagerAdvertFactory.param(
                                        cParam.key ?: "",
                                        StringLists.splitValues(cParam.value ?: "")
                                    ))
                                }
                            }
                            // A null key becomes an empty string and a null value is split as an
                            // empty string, so each custom parameter yields one entry. For
                            // example, two customParameters give a list of two params.
                            put("ad_params", params)

                        }

                    )
                }

                Startup.AdvertSource.ADMOB -> {
                    // Uses the same metadata shape as the Ad Manager case, but offers only the
                    // standard banner placement.
                    admobBanner = AdViewConfig(
                        advertProvider = AdMobAdvertFactory,
                        advertType = AdMobAdvertFactory.AdvertType.BANNER,
                        advertSizes = listOf(AdMobAdvertFactory.Placement.BANNER),
                        metadata = hashMapOf<String, Any?>().apply {

                            // publisher id
                            put("ad_unit_id", it.publisherId)

                            // custom params
                            val params = mutableListOf<AdMobAdvertFactory.param>().also { p ->
                                it.customParameters?.forEach { cParam ->
                                    p.add(AdMobAdvertFactory.param(
                                        cParam.key ?: "",
                                        StringLists.splitValues(cParam.value ?: "")
                                    ))
                                }
                            }
                            put("ad_params", params)

                        }

                    )
                }

                Startup.AdvertSource.AIM_AD_SERVER -> {
                    // The AIM banner needs only the provider and a placement, with no metadata.
                    aimBanner = AdViewConfig(
                        advertProvider = AimAdProvider,
                        advertType = AimAdProvider.Placement.BANNER
                    )
                }

                Startup.AdvertSource.TRITON -> {
                    // The Triton config is built only when the current station has an HQ Triton
                    // SDK config with a banner size. Otherwise tritonBanner keeps whatever value
                    // it had.
                    TemplateAppController.currentStation?.getHQTritonSDKConfig()?.bannerSize?.apply {
                        tritonBanner = AdViewConfig(
                            advertProvider = TritonAdvertFactory,
                            advertType = TritonAdvertFactory.AdvertType.BANNER,
                            advertSizes = listOf(
                                TritonAdvertFactory.BannerPlacement.BANNER.apply {
                                    // x and y are assigned inside BANNER.apply, so the placement
                                    // object itself is changed before it goes into the list.
                                    x = width
                                    y = height
                                }
                            )
                        )
                    }
                }
                else -> {}
            }
        }

        // audio pre-roll
        TemplateAppController.getAdverts(Startup.AdvertType.AUDIO_PREROLL).forEach {
            // Only AIM pre-roll adverts are recognised here, and they fill audioPreRollAdvert.
            when (it?.source) {

                Startup.AdvertSource.AIM_AD_SERVER -> {
                    audioPreRollAdvert = AdViewConfig(
                        advertProvider = AimAdProvider,
                        advertType = AimAdProvider.Placement.LIVE_AUDIO_PRE_ROLL
                    )
                }
                else -> {}
            }
        }

        // server side companion advert
        TemplateAppController.getAdverts(Startup.AdvertType.OBLENO_SERVER_SIDE).forEach {
            when (it?.source) {

                Startup.AdvertSource.OBLENO_SDK -> {
                    // The companion config carries the advert's server host and display zone as
                    // metadata.
                    oblenoCompanion = AdViewConfig(
                        advertProvider = OblenoAdvertFactory,
                        advertType = OblenoAdvertFactory.Placement.AD_COMPANION,
                        metadata = hashMapOf<String, Any?>().apply {

                            put("ad_server_host", it.serverHost)

                            put("display_zone", it.displayZone)

                        }

                    )
                }
                else -> {}
            }
        }
    }

    private fun handleDeepLink() {
        // Acts on the notification data NotificationTopicManager holds as pending, if there is
        // any, and picks the page from its type.
        NotificationTopicManager.pendingNotificationData?.apply {
            when (type) {
                "rss" -> {
                    // Navigates only when the news repository finds an item for this topic and
                    // article id.
                    NewsFeedRepo.getNewsItemForId(topic, articleId)?.also {
                        FeatureNavigator.showPageWithContent(
                            PageNavigator.Page.NEWS_ITEM_DETAIL,
                            feature = feature,
                            feed = feed,
                            content = it
                        )
                    }
                }
                "web" -> {
                    // A web deep link carries no stored feature, so a WEB feature and a link
                    // holding the notification url are built on the spot.
                    FeatureNavigator.showPageWithContent(
                        PageNavigator.Page.WEB,
                        feature = Startup.Station.Feature().apply { type = Startup.FeatureType.WEB },
                        content = Startup.Station.Link().also { link -> link.url = url }
                    )
                    // Cleared after navigating, so a later initialize does not open the same link
                    // again.
                    NotificationTopicManager.clearPendingNotificationData(this)
                }
                else -> {

                }
            }
        }
    }

    private fun setupDrawer(navigator: FeatureNavigator) {
        // The listener is set before setup runs, so it is in place once the drawer is configured.
        drawerVm.setView(drawerListener)
        drawerVm.setup(layoutType, navigator)
    }

    private fun setupPlayBar() {
        playBarVm.refreshState()
    }

    private fun setupToolbar() {
        // setView comes first, so toolbar events have a receiver once the page indexer is
        // attached.
        toolbarVm.setView(toolbarListener)
        toolbarVm.attachPageIndexer()
    }

    /**
     * The order matters. layoutType must be stored before setupDrawer reads it, and
     * FeatureNavigator is started on the home page before the drawer is handed it. Adverts are
     * loaded before binding, so the configs are already filled when the view is bound, and the
     * deep link is handled last. If there is no home feature, FeatureNavigator.init is skipped.
     */
    fun initialize(layoutType: Startup.LayoutType?, fpi: NavigationView2) {
        this.layoutType = layoutType
        pageInfo = fpi
        TemplateAppController.getHomeFeature()?.apply {
            FeatureNavigator.init(fpi, PageNavigator.Page.HOME, this)
        }
        showRatingPrompt()
        setupToolbar()
        setupPlayBar()
        setupDrawer(FeatureNavigator)
        loadAdverts()
        view?.bindViewModel(this)
        handleDeepLink()
    }

    /**
     * Sets the home page again with the current home feature and notifies the navigator's
     * listeners. It does nothing when there is no home feature.
     */
    fun reloadFeature() {
        TemplateAppController.getHomeFeature()?.apply {
            FeatureNavigator.setPageAndNotifyListeners(PageNavigator.Page.HOME, this)
        }
    }

    /**
     * Handed to advert views. Callbacks are run as they arrive, generic events are ignored, and
     * each disposer is kept until onDetach.
     */
    val eventListener = object : AdListener {
        override fun onAdEvent(c: AdCallback?) {
            c?.run()
        }

        override fun onEvent(event: AdEvent2) {

        }

        override fun onDisposableReady(disposer: Disposable) {
            getDisposables(this@HomeActivityVM).add(disposer)
        }

    }

    override fun onDetach() {
        super.onDetach()

        // Notifies only when the navigator's station equals the navigation view this screen passed
        // to initialize; that reference is dropped right after.
        FeatureNavigator.run {
            if (station == pageInfo) notifyChanged()
        }

        pageInfo = null

        // Releases every advert disposer that eventListener collected.
        disposables.forEach { it.dispose() }

    }

    /**
     * A station picked in the drawer navigates to the station change page, with the station id as
     * the content.
     */
    class StationListener internal constructor() : DrawerVM.View {
        override fun onStationSelected(stationItem: Startup.Station) {
            FeatureNavigator.showPageWithContent(PageNavigator.Page.STATION_CHANGE, content = stationItem.stationId)
        }

        override fun bindViewModel(vm: DrawerVM) {}
    }

    interface View : BaseViewModel2.BaseView<HomeActivityVM> {
        fun onToolbarAction()
        fun onBackPressed()
    }

}
