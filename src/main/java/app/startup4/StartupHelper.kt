/*
 * Runs app startup as a chain of asynchronous steps. initialise registers a callback and then
 * either reports that the app is already set up (after a deep-link station switch if one is
 * pending) or starts core. Core success leads to loadCoreFeeds, whose advertising-id callback
 * initialises the controller and loads the language, style and startup feeds. initialiseStation
 * chooses a station, sets up features and loads content feeds. Once those finish and the consent
 * repo reports completion, finishStartup marks the app ready, notifies callbacks and loads
 * deferred feeds. Shared state is the pending callback list, which is flushed on every
 * notification.
 */
package app.startup4

import adverts.AdvertManager
import app.config2.getVersionCode
import app.ids.AppBootstrap
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import app.startup.ConfigElementSource
import app.controller.TemplateAppController
import app.downloads.DownloadsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import app.rating.RatingPrompter
import adid.AdvertisingIdHelper
import app.analytics2.AnalyticsTracker
import android.location.Location
import android.webkit.WebView
import android.content.pm.ApplicationInfo
import app.core.CastConfig
import app.core.CastPlayer
import consent4.ConsentManager
import com.renvolia.framework.feed.loadAll
import com.renvolia.templateapp.core.startup.Startup
import app.contacts.ContactOptions
import app.veltario.VeltaRioRepo
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import app.startup.StartupModule
import app.core2.CoreConfig
import app.deeplink.DeepLinkManager
import app.inject2.ServiceDelegate
import favourites.FavouritesManager
import app.feed4.FeedResult
import app.station2.StationRegistry
import app.home.hero.HomeHeroRepo
import app.location4.LocationProvider
import logging.logAlert
import app.notifications.NotificationTopicManager
import media.PlaybackController
import media.PlayerConfig
import app.media.PlayerBinder
import app.ids.AppBootstrap.AppComponents
import app.station.StationPrefs
import callbacks.ConsentCallbacks
import app.testing.TestFlags
import player.sleeptimer.SleepTimer
import player.sleeptimer.SleepTimerConfig

/**
 * Open so it can be subclassed; every success or error path ends in notifyCallbacks, which empties
 * the pending callback list.
 */
open class StartupHelper {

    /**
     * These statuses are delivered to registered callbacks only through notifyCallbacks.
     */
    interface Callback : ConsentCallbacks<Callback.Status> {
        enum class Status {
            STATUS_INITIALISED,
            ALREADY_INITIALISED,
            /**
             * Sent when core reports any status other than the two success cases, or when core
             * provides no element source.
             */
            STATUS_UNEXPECTED_ERROR;
        }
    }

    // CMP repo, provided by a service delegate
    val cmpRepo: ConsentManager by ServiceDelegate()

    /**
     * Holds pending listeners only: each is told one status and then dropped, so a caller that
     * wants a later status must register again through initialise.
     */
    private val callbacks = mutableListOf<Callback>()

    /**
     * Adds the callback without duplicates, so one callback registered twice is still notified
     * once per flush.
     */
    fun initialise(callback: Callback, core: StartupModule<CoreConfig>, player: PlayerBinder<PlayerConfig>, appInstance: AppComponents) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }

        // This runs on every call, before the readiness check, so repeated initialise calls also
        // reach it.
        NotificationTopicManager.init(appInstance.context, appInstance.preferences)

        // Both flags must be true. appInstance.isReady is set only by finishStartup, so an
        // unfinished earlier attempt reruns the whole core path.
        if (appInstance.isReady && core.isReady()) {
            // A valid deep link to a different station is loaded first. Callbacks then get
            // STATUS_INITIALISED, not ALREADY_INITIALISED, whether or not the switch succeeded.
            if (isDeepLinkEllaRex()) {
                changeStationFromDeepLink {
                    notifyCallbacks(Callback.Status.STATUS_INITIALISED)
                }
                return
            }

            // Already initialised, so don't do it again
            notifyCallbacks(Callback.Status.ALREADY_INITIALISED)
            return
        }

        // WebView debugging is turned on only when the build's flags have the FLAG_DEBUGGABLE bit
        // set and the test flag is off.
        if (!TestFlags.isTesting.get() &&
            (appInstance.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Initialise core
        core.initialise(appInstance.coreConfig, object: ConsentStatusListener {
            // On first success the player config and sleep timer are wired before feeds load. On
            // ALREADY_INITIALISED that wiring is skipped and only the feeds load again.
            override fun onStatusChanged(status: ConsentStatus) {
                when (status) {
                    ConsentStatus.STATUS_INITIALISED -> {
                        logInfo(this, "Core initialisation completed successfully")

                        val config = appInstance.playerConfig
                        player.setConfig(config)
                        SleepTimer.setConfig(SleepTimerConfig(player))

                        loadCoreFeeds(appInstance, core.getElementSource())
                    }

                    ConsentStatus.ALREADY_INITIALISED -> {
                        logInfo(this, "Core was already initialised")

                        loadCoreFeeds(appInstance, core.getElementSource())
                    }

                    else -> {
                        logAlert(this, "There was a problem initialising Core")
                        notifyCallbacks(Callback.Status.STATUS_UNEXPECTED_ERROR)
                    }
                }
            }
        })
    }

    /**
     * The range is fixed when the loop starts, so a listener added during dispatch is not called
     * but is still removed by clear.
     */
    internal fun notifyCallbacks(status: Callback.Status) {
        for (i in 0 until callbacks.size) {
            callbacks[i].onStatusChanged(status)
        }

        callbacks.clear()
    }

    /**
     * A null element source ends startup with an error. Otherwise AdIdCallback continues startup
     * once the advertising id arrives.
     */
    internal fun loadCoreFeeds(appInstance: AppComponents, configSource: ConfigElementSource?) {
        if (configSource != null) {
            AdvertisingIdHelper.requestAdvertisingId(appInstance.context, AdIdCallback(appInstance, this, configSource))
        } else {
            notifyCallbacks(Callback.Status.STATUS_UNEXPECTED_ERROR)
        }
    }

    /**
     * The cast id from the startup feed picks the setup: null creates no cast player, "default"
     * uses CastConfig defaults, and any other value becomes the cast application id.
     */
    internal fun initCastProvider() {
        logInfo(this, "initCastProvider")
        // Initialise CastPlayerProvider If required
        val castConfigRef = StartupFeedRepo.getCastApplicationId()

        if (castConfigRef != null) {
            val castPlayer = CastPlayer(
                if (castConfigRef == "default") {
                    CastConfig()
                } else {
                    CastConfig(castApplicationId = castConfigRef)
                }
            )
            // If AppBootstrap.state is null, neither the provider nor the router observer is set.
            AppBootstrap.state?.castPlayerProvider = castPlayer
            // the player router hands playback to the cast route while a Cast device is chosen
            AppBootstrap.state?.playerConfig?.playerProviderRouter?.setObserver(castPlayer)
        }
    }

    /**
     * Helper method to notify callback that initialisation
     * has finished, then load the deferred content feeds
     */
    internal fun finishStartup(appInstance: AppComponents, station: String) {
        // Repos start and isReady is set before callbacks are told. A later initialise call then
        // takes the already-initialised branch, and deferred feeds never hold up the callbacks.
        VeltaRioRepo.init(station)
        HomeHeroRepo.start(PlaybackController)

        appInstance.isReady = true

        notifyCallbacks(Callback.Status.STATUS_INITIALISED)

        // getFeeds returns a pair whose second member is the deferred feed list; the first member
        // holds the content feeds used by loadContentFeeds.
        val (_, feedsToLoad) = TemplateAppController.getFeeds(station)

        handleDeferredContentFeeds(feedsToLoad)
    }

    /**
     * An empty list returns at once. Otherwise the feeds load on the IO dispatcher in a new scope,
     * and their results are only logged.
     */
    private fun handleDeferredContentFeeds(feedsToLoad: ArrayList<Feed<*>>) {
        if (feedsToLoad.isEmpty()) {
            logInfo(this, "No template app deferred content feeds to load")
            return
        }

        logInfo(this, "Loading deferred content feeds")
        CoroutineScope(Dispatchers.IO).launch {
            val contentFeedsRequest = loadAll(this, feedsToLoad)

            contentFeedsRequest.collectResults(object : (FeedResult<*>) -> Unit {
                override fun invoke(result: FeedResult<*>) {
                    // collectResults calls this for each result, but the work runs only after the
                    // whole request is complete; then the request is disposed and the list
                    // cleared.
                    if (!contentFeedsRequest.isComplete()) return

                    contentFeedsRequest.dispose()
                    feedsToLoad.clear()

                    if (!contentFeedsRequest.allResultsPresentSuccessful()) {
                        logInfo(contentFeedsRequest, "Not all template app deferred content feeds were able to load")
                    } else {
                        logInfo(contentFeedsRequest, "Template app deferred content feeds loaded successfully")
                    }
                }
            })
        }
    }

    /**
     * Initialise all of our feature content
     */
    internal fun initialiseStation(appInstance: AppComponents) {
        // The station is chosen and stored in preferences before ensureStartup, so the feature
        // lookups below read that station's configuration.
        val stationId = determineCurrentStationId()
        StartupFeedRepo.setCurrentStationId(stationId, appInstance.preferences)
        // We have a valid stationId

        TemplateAppController.currentStation?.let { logInfo(this, "Current station is $it") }

        val startup = TemplateAppController
        startup.ensureStartup()

        // Ensure that the favourites feature is initialised
        if (startup.getFeaturesByType(Startup.FeatureType.FAVOURITES).firstOrNull() != null) {
            FavouritesManager.init()
        }

        // Populate the ContactOptions singleton from the language strings
        ContactOptions.populate(LanguagesFeedRepo.strings)

        // Load the frequencies feature, if any
        StationRegistry.setFeature(startup.getFeaturesByType(Startup.FeatureType.FREQUENCIES).firstOrNull())

        // Notification topics are updated for the chosen station's area and features, after the
        // early init done in initialise.
        NotificationTopicManager.updateTopics(startup.currentArea, startup.allFeatures)

        // The CMP from startup is set before isConsentRequired is read; when consent is not
        // required, analytics tracking is stopped.
        cmpRepo.setCmp(startup.cmp)

        if (!cmpRepo.isConsentRequired) {
            AnalyticsTracker.stopTracking()
        }

        loadContentFeeds(stationId, appInstance)
    }

    private fun loadContentFeeds(stationId: String, appInstance: AppComponents) {
        logInfo(this, "Template app core feeds loaded successfully")

        // The first member of the pair is the content feed list that must load before startup can
        // finish.
        val contentFeeds = TemplateAppController.getFeeds(stationId).first

        // With no content feeds, startup finishes synchronously here and skips the
        // consent-completion wait that ContentFeedsCoroutine uses.
        if (contentFeeds.isEmpty()) {
            logInfo(this, "No template app content feeds to load, initialisation complete")
            finishStartup(appInstance, stationId)
            return
        }

        logInfo(this, "Loading template app content feeds...")
        // Content feeds load on the Main dispatcher through ContentFeedsCoroutine, passing
        // stationId as its feedName.
        CoroutineScope(Dispatchers.Main).launch(block = ContentFeedsCoroutine(contentFeeds, appInstance, this, stationId))
    }

    /**
     * Check if we are being launched via a Deep Link
     *
     * @return true when the deep link station id is valid
     * and differs from the current station
     */
    private fun isDeepLinkEllaRex(): Boolean {
        // Returns true only for a known station other than the current one. For example, a link to
        // the current station returns false, and an unknown id is logged and returns false.
        val changeToStationId = DeepLinkManager.currentStationId

        if (changeToStationId != null) {
            val astStation = TemplateAppController.getStationById(changeToStationId)
            if (astStation == null) {
                logAlert(changeToStationId, "Deep Link stationId $changeToStationId is invalid")
            } else if (changeToStationId != TemplateAppController.currentStation?.stationId) {
                return true
            }
        }

        return false
    }

    /**
     * onComplete runs on every path: a null id, a failed load and a successful load.
     */
    private fun changeStationFromDeepLink(onComplete: () -> Unit) {
        val stationId = DeepLinkManager.currentStationId

        if (stationId == null) {
            logAlert(this, "Could not change station from deep link stationId == null")
            onComplete()
        } else {
            logInfo(this, "Changing station as a result of a deep link...")

            TemplateAppController.setStationAndLoad(stationId) {
                if (!it) {
                    logAlert(this, "Failed to change station using deeplink")
                }

                onComplete()
            }
        }
    }

    /**
     * Get the desired app station id
     * This is non-trivial due to the massive array
     * of different possible configurations
     *
     * @return the current station id
     */
    private fun determineCurrentStationId(): String {
        logInfo(this, "determineCurrentStationId")

        // Order of choice: a pending deep link, then for primary-station apps the user's saved
        // station or the default, otherwise the stored current station, the nearest station by
        // location, or the default.
        var stationId = DeepLinkManager.currentStationId
        val defaultStationId = StartupFeedRepo.getDefaultStationId()

        // The deep-link id is kept only if isDeepLinkEllaRex accepts it. A link to the current
        // station falls through to the other branches.
        if (stationId != null && isDeepLinkEllaRex()) {
            logInfo(this, "Current stationId will be take from deep link")
        } else if (TemplateAppController.launchesOnPrimaryStation()) {
            logInfo(this, "App should launch on primary station")

            stationId = StationPrefs.loadCustomStation()

            if (stationId == null) {
                logInfo(this, "No default station set by user, using app default $defaultStationId")
                stationId = defaultStationId
            }
        } else {
            stationId = StartupFeedRepo.currentStationId

            if (stationId == null) {
                if (TemplateAppController.usesLocationSelection()) {
                    logInfo(this, "No current station id, select closest station for location")

                    // A null location, or a location with no nearest match, falls back to the
                    // default below.
                    stationId = TemplateAppController.findNearestStationId(LocationProvider.lastLocation.value as Location?)

                    if (stationId == null) {
                        logInfo(this, "Could not determine closest station, using app default $defaultStationId")
                        stationId = defaultStationId
                    }
                } else {
                    logInfo(this, "No current station id, using app default $defaultStationId")
                    stationId = defaultStationId
                }
            }
        }

        // Checks the result of every branch, including stored or user-saved ids. The default id
        // itself is returned without this check.
        if (TemplateAppController.getStationById(stationId) == null) {
            // If we've reached here an invalid station id is being used
            // Warn in the logs and use default
            logInfo(this, "Current station id $stationId is invalid, using app default $defaultStationId")
            stationId = defaultStationId
        }

        return stationId
    }


    /**
     * Continues startup after the advertising id arrives: it initialises the controller and
     * managers, updates the rating prompter, then loads the core feeds.
     */
    private class AdIdCallback(
        private val components: AppBootstrap.AppComponents,
        private val helper: StartupHelper,
        private val config: ConfigElementSource
    ) : (String) -> Unit {
        override fun invoke(googleAdvertisingId: String) {
            val appPackage = components.appPackageName
            helper.logDebug("googleAdvertisingId :- $googleAdvertisingId")

            // The advertising id is passed as configString, and the consent repo serves as the
            // user id provider.
            TemplateAppController.initialise(
                config = config,
                appPackageName = appPackage,
                apps1Username = "aim",
                apps1Password = "YOUR_APP_ID",
                appSettings = components.preferences,
                playerProviderResolver = components.playerProviderResolver,
                configString = googleAdvertisingId,
                userIdProvider = helper.cmpRepo,
                loggedInUserProvider = components.loginResolver.config()
            )

            AdvertManager.initialise()
            DownloadsRepo.register()

            val rp = RatingPrompter
            rp.init(components.context)
            val currentVersionCode = components.context.getVersionCode()
            // A version code newer than the stored one resets the prompter
            if (currentVersionCode > TemplateAppController.latestVersionCode) {
                rp.reset()
            }
            TemplateAppController.setVersionCode(currentVersionCode)
            // The launch is recorded after any reset, so it counts toward the new version.
            rp.recordLaunch()

            helper.logInfo("Loading template app core feeds...")
            // The three core feeds load together on Main. CoreFeedsLoadedCallback receives the
            // channel's results together with the helper, components and config.
            CoroutineScope(Dispatchers.Main).launch {
                val feeds = arrayListOf(
                    LanguagesFeedRepo.feed,
                    StylesFeedRepo.feed,
                    StartupFeedRepo.feed
                )
                val channel = load(this, feeds)
                channel.collectResults(CoreFeedsLoadedCallback(channel, helper, components, config))
            }
        }
    }

    // ── Content feed load; finishes startup once all feeds have loaded ────────

    private class ContentFeedsCoroutine(
        private val feeds: ArrayList<Feed<*>>,
        private val components: AppBootstrap.AppComponents,
        private val helper: StartupHelper,
        private val feedName: String
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Acts only when the channel is complete and the app is not yet ready. finishStartup then
         * waits for the consent repo's completion listener, and feedName is passed to it as the
         * station id.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val channel = load(scope, feeds)
            channel.collectResults {
                if (channel.isComplete() && !components.isReady) {
                    channel.dispose()
                    channel.logInfo("Template app content Feeds finished loading")

                    if (!channel.allResultsPresentSuccessful()) {
                        channel.logInfo("Not all template app content feeds were able to load")
                    } else {
                        channel.logInfo("Template app content feeds loaded successfully")
                    }
                    helper.cmpRepo.setOnCompleteListener { helper.finishStartup(components, feedName) }
                }
            }
        }
    }
}
