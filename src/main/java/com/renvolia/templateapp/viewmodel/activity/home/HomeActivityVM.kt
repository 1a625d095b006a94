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

class HomeActivityVM : BaseViewModel2<HomeActivityVM.View2>() {

    companion object {

        fun getDisposables(vm: HomeActivityVM): MutableList<Disposable> {
            return vm.disposables
        }

    }

    private var pageInfo: NavigationView2? = null

    private var layoutType: Startup.LayoutType? = null

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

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

    val drawerVm: DrawerVM by ActivityViewModelLazy(this, DrawerVM::class)

    val toolbarVm: HomeToolbarViewVM by ActivityViewModelLazy(this, HomeToolbarViewVM::class)

    val playBarVm: TAPlayBarVM by ActivityViewModelLazy(this, TAPlayBarVM::class)

    private val disposables = mutableListOf<Disposable>()
    private val drawerListener: DrawerVM.DrawerListener = StationListener()

    private val toolbarListener: HomeToolbarViewVM.HomeToolbarView = object : HomeToolbarViewVM.HomeToolbarView {
        override fun onCastChanged() {
            view?.onToolbarAction()
        }

        override fun onBackPressed() {
            view?.onBackPressed()
        }
    }

    private fun showRatingPrompt() {
        RatingPrompter.maybePrompt(
            contextualConfig = TemplateAppController.getContextualRatingConfig(),
            storeUrl = TemplateAppController.getGooglePlayStoreUrl()
        )
    }

    private fun loadAdverts() {

        TemplateAppController.getAdvertsByType(Startup.AdvertType.BANNER).forEach {
            when (it?.source) {

                Startup.AdvertSource.DFP -> {
                    adManagerBanner = AdViewConfig(
                        provider = AdManagerAdvertFactory,
                        type = AdManagerAdvertFactory.AdvertType.BANNER,
                        placements = listOf(AdManagerAdvertFactory.Placement.BANNER, AdManagerAdvertFactory.Placement.LARGE_BANNER),
                        metadata = mutableMapOf<String, Any?>().apply {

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
                            put("ad_params", params)

                        }

                    )
                }

                Startup.AdvertSource.ADMOB -> {
                    admobBanner = AdViewConfig(
                        provider = AdMobAdvertFactory,
                        type = AdMobAdvertFactory.AdvertType.BANNER,
                        placements = listOf(AdMobAdvertFactory.Placement.BANNER),
                        metadata = mutableMapOf<String, Any?>().apply {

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
                    aimBanner = AdViewConfig(
                        provider = AimAdProvider,
                        type = AimAdProvider.Placement.BANNER
                    )
                }

                Startup.AdvertSource.TRITON -> {
                    TemplateAppController.getCurrentStation()?.hqTritonSDKConfig?.bannerSize?.apply {
                        tritonBanner = AdViewConfig(
                            provider = TritonAdvertFactory,
                            type = TritonAdvertFactory.AdvertType.BANNER,
                            placements = listOf(
                                TritonAdvertFactory.BannerPlacement.BANNER.apply {
                                    x = width
                                    y = height
                                }
                            )
                        )
                    }
                }
            }
        }

        // audio pre-roll
        TemplateAppController.getAdvertsByType(Startup.AdvertType.AUDIO_PREROLL).forEach {
            when (it?.source) {

                Startup.AdvertSource.AIM_AD_SERVER -> {
                    audioPreRollAdvert = AdViewConfig(
                        provider = AimAdProvider,
                        type = AimAdProvider.Placement.LIVE_AUDIO_PRE_ROLL
                    )
                }
            }
        }

        // server side companion advert
        TemplateAppController.getAdvertsByType(Startup.AdvertType.OBLENO_SERVER_SIDE).forEach {
            when (it?.source) {

                Startup.AdvertSource.OBLENO_SDK -> {
                    oblenoCompanion = AdViewConfig(
                        provider = OblenoAdvertFactory,
                        type = OblenoAdvertFactory.Placement.AD_COMPANION,
                        metadata = mutableMapOf<String, Any?>().apply {

                            put("ad_server_host", it.serverHost)

                            put("display_zone", it.displayZone)

                        }

                    )
                }
            }
        }
    }

    private fun handleDeepLink() {
        NotificationTopicManager.getPendingNotificationData()?.apply {
            when (type) {
                "rss" -> {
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
                    FeatureNavigator.showPageWithContent(
                        PageNavigator.Page.WEB,
                        feature = Startup.Station.Feature().apply { type = Startup.FeatureType.WEB },
                        content = Startup.Station.Link().also { link -> link.url = url }
                    )
                    NotificationTopicManager.clearMatchingPendingData(this)
                }
                else -> {

                }
            }
        }
    }

    private fun setupDrawer(navigator: FeatureNavigator) {
        drawerVm.listener = drawerListener
        drawerVm.setup(layoutType, navigator)
    }

    private fun setupPlayBar() {
        playBarVm.refreshState()
    }

    private fun setupToolbar() {
        toolbarVm.toolbarListener = toolbarListener
        toolbarVm.attachPageIndexer()
    }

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
        view?.onReady(this)
        handleDeepLink()
    }

    fun reloadFeature() {
        TemplateAppController.getHomeFeature()?.apply {
            FeatureNavigator.setPageAndNotifyListeners(PageNavigator.Page.HOME, this)
        }
    }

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

        FeatureNavigator.run {
            if (station == pageInfo) notifyChanged()
        }

        pageInfo = null

        disposables.forEach { it.dispose() }

    }

    class StationListener internal constructor() : DrawerVM.DrawerListener {
        override fun onStationSelected(stationItem: Startup.Station) {
            FeatureNavigator.showPageWithContent(PageNavigator.Page.STATION_CHANGE, content = stationItem.stationId)
        }
    }

    interface View2 : BaseViewModel2.BaseView<HomeActivityVM> {
        fun onToolbarAction()
        fun onBackPressed()
    }

}
