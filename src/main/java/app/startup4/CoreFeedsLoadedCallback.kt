/*
 * Finishes app startup once a set of core feeds has finished loading, running only when every feed
 * in the wrapper has completed and the app is not yet marked ready. On failure it reports an
 * unexpected-error status to the startup helper; on success it configures player strings, cast,
 * location, station preferences, adverts, analytics and login in sequence. Station initialisation
 * is deferred until login completes and, when location matters, until the first location update or
 * failure. The wrapper, startup helper, app components and config source are shared by every step.
 */
package app.startup4

import advert3.AdvertFeedLoader
import ui.alarmsettings.AlarmSettingsFragment
import app.analytics2.AnalyticsTracker
import app.hilt.base.AreasFragment
import areaselect.AreaSelectFragment
import com.renvolia.framework.feed.MultiFeedChannelWrapper
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.splashad.SplashAdActivity
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import contacts3.ContactsFragment
import app.controller.TemplateAppController
import app.startup.ConfigElementSource
import downloads.OnDemandDownloadsFragment
import app.feed4.FeedResult
import frequencies.FrequenciesFragment
import hilt.fragment.main.HomeFragment
import app.home2.Home2Fragment
import app.location4.LocationProvider
import app.location2.LocationConfig
import app.location2.LocationManager2
import app.context.LocationController
import app.context.LocationConfig as FusedLocationConfig
import app.location3.LocationEvent
import app.location3.LocationEventListener
import logging.logInfo
import app.launch.LaunchDelegate
import app.launch.LoginHandler
import newsarticle.NewsArticleFragment
import app.newsdetail.NewsDetailFragment
import newsfeed.NewsFeedFragment
import app.newssearch.NewsSearchFragment
import ondemandchannels.OnDemandChannelListFragment
import app.ondemand2.OnDemandFragment
import otherapps.OtherAppsFragment
import media.PlayerLanguageStrings
import app.hilt.RecordMessageFragment
import app.ids.AppBootstrap
import app.ids.AppBootstrap.AppComponents
import res.R
import schedule.DayScheduleFragment
import app.hilt.fragment.ScheduleDetailFragment
import ui.settings.SettingsFragment
import sleeptimer.SleepTimerFragment
import app.hilt.injector.SocialFragment
import app.station.StationPrefs
import app.webview.WebViewFragment
import tracks.TracksFragment
import youtube.YouTubeFragment
import hilt.fragment.alt.YouTubeDetailFragment

/**
 * Used as a function type so it can be passed directly as a feed-result callback; each delivered
 * result triggers a completion check.
 */
class CoreFeedsLoadedCallback(private val wrapper: MultiFeedChannelWrapper,
                              private val startup: StartupHelper,
                              private val appInstance: AppComponents,
                              private val configSource: ConfigElementSource): (FeedResult<*>) -> Unit {

    override fun invoke(result: FeedResult<*>) {
        onFeedsCompleted(result)
    }

    /**
     * The result argument itself is not inspected: completion and success are read from the
     * wrapper, so a call before the last feed arrives simply returns.
     */
    fun onFeedsCompleted(result: FeedResult<*>) {
        if (!wrapper.isComplete()) return

        // A null bootstrap state does not count as ready, so the setup still runs; a ready state
        // stops a second run from repeating initialisation.
        if (AppBootstrap.state?.isReady == true) return

        logInfo(wrapper, "Template app core Feeds finished loading")
        // Disposal happens before the success check, so the wrapper is released on both the
        // failure and success paths.
        wrapper.dispose()

        if (!wrapper.allResultsPresentSuccessful()) {
            logInfo(wrapper, "Not all template app core feeds were able to load")
            startup.notifyCallbacks(StartupHelper.Callback.Status.STATUS_UNEXPECTED_ERROR)
            return
        }

        logInfo(wrapper, "All template app core feeds loaded successfully")

        // Missing language entries fall back to empty strings, so the player config always
        // receives non-null error texts.
        val config = appInstance.playerConfig
        val languageStrings = PlayerLanguageStrings(AppBootstrap.state?.context)
        languageStrings.connectionError = LanguagesFeedRepo.strings.misc_no_connection ?: ""
        languageStrings.playbackError = LanguagesFeedRepo.strings.error ?: ""
        config.languageStrings = languageStrings

        startup.initCastProvider()

        // the location stack: the location manager asks the fused location provider while the app is in use
        LocationManager2.init(appInstance.context)
        // The manager is initialised before its config is set; the config wraps a single
        // fused-provider controller driven by the lifecycle manager.
        LocationManager2.setConfig(LocationConfig(AppLifecycleManager, listOf(LocationController(FusedLocationConfig(AppLifecycleManager)))))
        // The provider must be initialised here because the login callback below may add listeners
        // and request a location from it.
        LocationProvider.init(LanguagesFeedRepo.strings)

        StationPrefs.init(appInstance)

        appInstance.playerProviderResolver.setObleNoSdk(TemplateAppController.obleNoSdk)

        // Advert feeds are started from the same config source used for the core feeds.
        AdvertFeedLoader.loadFeeds(configSource, "example", "YOUR_APP_ID", appInstance.context)

        // Initialise analytics
        AnalyticsTracker.init(
            AppBootstrap.state?.context,
            TemplateAppController.analytics,
            appInstance.context.getString(R.string.analytics_mapping_file_url),
            mapOf(
                // The key is the class of the page
                // The value is the page name that must be used with analytics calls
                Home2Fragment::class.java to "homePage",
                HomeFragment::class.java to "homePage",
                AlarmSettingsFragment::class.java to "alarmPage",
                OnDemandDownloadsFragment::class.java to "ondemandDownloadsListPage",
                OnDemandChannelListFragment::class.java to "ondemandChannelListPage",
                OnDemandFragment::class.java to "ondemandEpisodeListPage",
                FrequenciesFragment::class.java to "frequenciesPage",
                TracksFragment::class.java to "tracksPage",
                SocialFragment::class.java to "socialPage",
                SettingsFragment::class.java to "settingsPage",
                DayScheduleFragment::class.java to "schedulePage",
                ScheduleDetailFragment::class.java to "scheduleDetailsPage",
                YouTubeFragment::class.java to "youtubePage",
                YouTubeDetailFragment::class.java to "youtubePlayerPage",
                SleepTimerFragment::class.java to "sleepTimerPage",
                NewsSearchFragment::class.java to "rssSearchResultsPage",
                NewsFeedFragment::class.java to "rssPage",
                NewsDetailFragment::class.java to "rssArticlePage",
                NewsArticleFragment::class.java to "rssArticlePage",
                RecordMessageFragment::class.java to "recordMessagePage",
                AreasFragment::class.java to "otherStationsPage",
                OtherAppsFragment::class.java to "otherAppsPage",
                HomeDrawerLayout::class.java to "menuPage",
                SplashAdActivity::class.java to "interstitialPage",
                AreaSelectFragment::class.java to "areaSelectPage",
                ContactsFragment::class.java to "contactPage",
                WebViewFragment::class.java to "webPage",
                LaunchDelegate.loginPage to "firebaseLoginPage",
                LaunchDelegate.createUserPage to "firebaseCreateUserPage",
                LaunchDelegate.enterPasswordPage to "firebaseEnterPasswordPage",
                LaunchDelegate.resetPasswordPage to "firebaseResetPasswordPage",
                LaunchDelegate.userDetailsPage to "firebaseUserDetailsPage"
            ),
            if (TemplateAppController.hasNineGroupSSOLogin()) {
                // With the SSO login configured, the login handler is handed to analytics;
                // otherwise the launch delegate is used.
                LoginHandler
            }
            else {
                LaunchDelegate
            }
        )

        // Routes the current activity onwards once login is complete
        val loginCompleteLaunchHome: () -> Unit = {
            AppLifecycleManager.getCurrentActivity()?.let { activity ->
                StartupNavigator.routeStartup(activity)
            }
        }

        // Runs as the final login callback; the login handler is initialised on every call,
        // whatever the login type, and is given the routing lambda to call on completion.
        fun onLoginComplete(success: Boolean) {
            LoginHandler.init(TemplateAppController.nineGroupSSOLogin, appInstance.preferences, loginCompleteLaunchHome)

            if (TemplateAppController.hasNineGroupSSOLogin()) {
                logInfo(wrapper, "App uses Northwind's SSO login, configure core so that user id is taken from northwind user record")
                // Only in the SSO case is the logged-in user id taken from the login handler.
                TemplateAppController.setLoggedInUserIdProvider(LoginHandler)
            }

            val stationStreamsRequireLatLon = TemplateAppController.hasHqOrLqLocationStream()
            val stationSelectionUsesLocation = TemplateAppController.usesLocationSelection()

            val currentActivity = AppLifecycleManager.getCurrentActivity()

            // Both conditions need an activity to request a location from; with no current
            // activity the station is initialised at once without waiting, even when location
            // would be needed.
            if ((stationStreamsRequireLatLon || stationSelectionUsesLocation) && currentActivity != null) {
                logInfo(wrapper, "Location is required at startup (stationStreamsRequireLatLonParameters = $stationStreamsRequireLatLon, stationSelectionUsesLocation = $stationSelectionUsesLocation)")

                LocationProvider.addListener(object : LocationEventListener {
                    override fun onLocationEvent(evt: LocationEvent) {
                        when (evt.event) {
                            // A failed request is treated like an update, so startup continues
                            // without a location instead of stalling; for example a denied request
                            // still reaches station initialisation.
                            LocationEvent.EventType.UPDATED, LocationEvent.EventType.REQUEST_FAILED -> {
                                // The listener removes itself first so that later location updates
                                // cannot initialise the station a second time.
                                LocationProvider.removeListener(this)
                                startup.initialiseStation(appInstance)
                            }

                            else -> {
                                // Other event types are ignored and the listener stays registered
                                // until an update or a failure arrives.
                                return
                            }
                        }
                    }
                })

                // The listener is registered before the request so an immediate result is not
                // missed.
                LocationProvider.requestLocation(currentActivity)
            } else {
                startup.initialiseStation(appInstance)
            }
        }

        // Initialise login
        LaunchDelegate.startLogin(TemplateAppController.loginConfig, {
            // Returns the first activity for a template app user depending on the home feature
            when (TemplateAppController.getHomeFeature()?.type) {
                // Both branches return the same activity, so the home feature type does not change
                // the first screen at present.
                Startup.FeatureType.HOME2 -> {
                    HomeActivity::class.java
                }
                else -> {
                    HomeActivity::class.java
                }
            }
        }, loginCompleteLaunchHome, appInstance.loginResolver, ::onLoginComplete)
    }
}
