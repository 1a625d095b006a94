/*
 * Acts as one process-wide entry point over the startup, styles, languages and content feed
 * repositories and the playback controller, and builds the media notification detail for whatever
 * is playing. initialise must run first: it stores the preferences, player factory and user
 * providers, initialises the languages, styles and startup repositories, and registers the
 * playback listeners. ensureStartup then picks a default station and area, attaches the area
 * callback and sets up the content repositories and the track and schedule features.
 * setStationAndLoad switches station, clears content and loads the new station's feeds on an IO
 * coroutine, then loads its deferred feeds. Now-playing, episode, advert and service events all
 * end in refreshMediaDetail or pushPlaybackDetail, which post a NotificationData to
 * detailLiveData.
 */
package app.controller

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.text.TextUtils

import androidx.core.content.edit
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeed
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeed
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeed
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeed
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem

import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

import app.feed3.FeedConfig
import urlparams.DynamicUrlParameters
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.imagekey.StationDefaultHeroImageKey
import app.imagekey.StationFeatureDefaultImageKey
import app.imagekey.StationLockscreenLogoKey
import app.startup.ConfigElementSource
import app.media.AudioEvent
import app.media.MediaService
import app.media.NotificationData
import app.media.NotificationDetailProvider
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.MediaRequest
import app.media.SourceListener
import consent4.ConsentManager
import app.location4.LocationProvider
import media.PlaybackController
import logging.logCritical
import logging.logDebug
import logging.logError
import logging.logInfo
import colors.ColorParser

/**
 * Template App controller
 */
object TemplateAppController : NotificationDetailProvider {

    // preferences
    private var prefs: SharedPreferences? = null

    /**
     * Returns -1 both before initialise has stored the preferences and when setVersionCode has
     * never saved a value.
     */
    val latestVersionCode: Long
        get() = try {
            prefs?.getLong("app_ver_code", -1L) ?: -1L
        } catch (e: ClassCastException) {
            // the value may have been stored as an int - convert to long
            (prefs?.getInt("app_ver_code", -1) ?: -1).toLong()
        }

    // player provider resolver
    private var playerProvider: AdsPlayerFactory? = null

    // startup
    private var startupDone = false

    // consent gating: when true, the notification detail is not refreshed until the user agrees to the privacy policy
    private var consentGated = false

    // the now playing track / episode
    private var nowPlaying: NowPlaying? = null
    /**
     * Set by onEpisodeChanged from the schedule observer and cleared by clearContent; together
     * with nowPlaying and isAdBreakStarted it decides which branch createPlayerNotification takes.
     */
    private var currentEpisode: Episode? = null

    // ads flag
    private var isAdBreakStarted = false

    // config string
    var configString: String? = null
        /**
         * Only initialise assigns this; other code can read it but not replace it.
         */
        private set

    // user ID provider
    private var userIdProvider: ConsentManager? = null

    // logged-in user provider
    private var loggedInUserProvider: LoggedInUserIdProvider? = null

    // application context
    private lateinit var contextWr: WeakReference<Context>
    /**
     * Returns null once the referenced context has been collected; reading it before setContext
     * has run throws, because contextWr is lateinit.
     */
    val context: Context?
        get() = contextWr.get()

    /**
     * A weak reference does not keep the context reachable, so this long-lived object does not
     * hold it in memory.
     */
    fun setContext(context: Context) {
        contextWr = WeakReference(context)
    }

    // area
    val areaObservable = ObservableField<Startup.Area>()
    /**
     * Null until selectAreaById or setCurrentArea stores an area, and null again after
     * clearCurrentArea.
     */
    val currentArea: Startup.Area?
        get() = areaObservable.get()

    // notification detail
    private val detailLiveData = MutableLiveData<NotificationData>()

    /**
     * observeForever keeps the observer active whatever its lifecycle state, so each caller must
     * pair this with removeNotificationDetailObserver or the live data keeps the observer
     * referenced.
     */
    fun observeNotificationDetail(observer: Observer<in NotificationData>) {
        detailLiveData.observeForever(observer)
    }

    /**
     * Removes an observer added through observeNotificationDetail.
     */
    fun removeNotificationDetailObserver(observer: Observer<in NotificationData>) {
        detailLiveData.removeObserver(observer)
    }

    // station changed flag
    val isStationChanged: Boolean
        get() = StartupFeedRepo.currentStationId != StartupFeedRepo.foregroundStationId

    // station select methods
    fun getStationById(stationId: String): Startup.Station? = StartupFeedRepo.getStationWithId(stationId)
    /**
     * Resolved from the startup repository on every read, so after a station change each getter
     * below that goes through currentStation sees the new station at once.
     */
    val currentStation: Startup.Station?
        get() = StartupFeedRepo.getCurrentStation()
    /**
     * Returns an empty list while the startup repository has no stations.
     */
    fun getStationsList(): List<Startup.Station> = StartupFeedRepo.getStations() ?: emptyList()
    fun isCurrentStation(stationId: String) = StartupFeedRepo.isCurrentStation(stationId)
    fun isHqStreamSettingsEnabled() = StartupFeedRepo.isHqStreamSettingsEnabled()
    fun isLoginRequired() = StartupFeedRepo.isLoginRequired()
    /**
     * Defaults to true while no startup configuration is loaded.
     */
    fun masksMenuIcons() = StartupFeedRepo.startup?.maskMenuIcons() ?: true
    /**
     * True only when the startup configuration asks for privacy consent and the
     * "have_agreed_privacy_policy" preference is not yet true; refreshMediaDetail checks this when
     * consentGated is set.
     */
    fun isConsentRequired() = StartupFeedRepo.isPrivacyConsentRequired() && !agreedPrivacyPolicy
    /**
     * Defaults to false while no startup configuration is loaded.
     */
    fun launchesOnPrimaryStation(): Boolean = StartupFeedRepo.startup?.launchOnPrimaryStation ?: false
    /**
     * True when the current station has at least one advert of the splash screen type.
     */
    fun hasSplashAdvert() = !StartupFeedRepo.getCurrentStationAdvertByType(Startup.AdvertType.SPLASH_SCREEN).isEmpty()
    /**
     * Checks only that an area id was saved by setCurrentArea, not that it still matches an
     * available area; false before initialise has stored the preferences.
     */
    fun hasAreaSelected() = prefs?.contains("app_area_guid") ?: false
    /**
     * Reads areas, so it reflects the startup repository at the moment of the call.
     */
    fun hasAreas() = !areas.isNullOrEmpty()
    fun hasLogin() = StartupFeedRepo.hasLogin()
    fun hasNineGroupSSOLogin() = StartupFeedRepo.hasNineGroupSSOLogin()
    fun hasPrivacyUrl() = StartupFeedRepo.hasPrivacyUrl()
    fun hasTermsUrl() = StartupFeedRepo.hasTermsUrl()
    fun canSelectDefaultStation() = StartupFeedRepo.userCanSelectDefaultStation()
    /**
     * Defaults to false while no startup configuration is loaded.
     */
    fun usesLocationSelection() = StartupFeedRepo.startup?.stationSelectionUsesLocation ?: false
    fun hasAdvertsWithSource(source: Startup.AdvertSource) = StartupFeedRepo.appHasAdvertsWithSourceType(source)
    fun clearCurrentStation() = StartupFeedRepo.clearCurrentStation()

    fun getContextualRatingConfig() = StartupFeedRepo.getContextualRatingConfig()

    val areas: List<Startup.Area>
        get() = StartupFeedRepo.getAreas()
    val cmp: Startup.CMP?
        get() = StartupFeedRepo.getCMP()
    /**
     * Null when no consent manager was passed to initialise.
     */
    val userId: String?
        get() = userIdProvider?.getUserId()
    /**
     * Null unless a provider was supplied through initialise or setLoggedInUserIdProvider.
     */
    val loggedInUserId: String?
        get() = loggedInUserProvider?.getLoggedInUserId()
    // user properties methods
    val areaConfig: Startup.AreaConfig?
        get() = StartupFeedRepo.getAreaConfig()
    val appPackageName: String
        get() = StartupFeedRepo.getAppPackageName()

    val menuAlarmEnabledIconUrl: String?
        get() = StartupFeedRepo.getMenuAlarmEnabledIconUrl()

    val menuAlarmDisabledIconUrl: String?
        get() = StartupFeedRepo.getMenuAlarmDisabledIconUrl()

    val menuSettingsIconUrl: String?
        get() = StartupFeedRepo.getMenuSettingsIconUrl()

    val nineGroupSSOLogin: Startup.NineGroupSSOLogin?
        get() = StartupFeedRepo.getNineGroupSSOLogin()

    val privacyUrl: String?
        get() = StartupFeedRepo.getPrivacyUrl()

    val termsUrl: String?
        get() = StartupFeedRepo.getTermsUrl()

    val pushNotificationConfig: Startup.PushNotification?
        get() = StartupFeedRepo.getPushNotificationConfig()

    val userSelectDefaultStationDefinition: Startup.UserSelectDefaultStationDefinition?
        get() = StartupFeedRepo.getUserSelectDefaultStationDefinition()

    val homeHeroSlides: List<Startup.Station.Feature.HeroSlide>?
        get() = StartupFeedRepo.getCurrentStationHomeHeroSlides()

    val currentStationIdOrDefault: String?
        get() = StartupFeedRepo.getCurrentStationIdOrDefault()

    val stationSwitcherLogo: String?
        get() = StartupFeedRepo.getCurrentStationSwitcherLogo()

    val stationSwitcherLogoRes: Int?
        get() = StartupFeedRepo.getCurrentStationSwitcherLogoRes()

    val dynamicLink: Startup.DynamicLink?
        get() = StartupFeedRepo.getDynamicLink()

    val iosBundleId: String?
        get() = StartupFeedRepo.getIOSBundleId()

    val obleNoSdk: Startup.ObleNoSdk?
        get() = StartupFeedRepo.getObleNoSDK()

    val languageCode: String?
        get() = StartupFeedRepo.getLanguageCode()

    val analytics: List<Startup.Analytics>?
        get() = StartupFeedRepo.getAnalytics()

    val loginConfig: Startup.Login?
        get() = StartupFeedRepo.getLoginConfig()

    /**
     * Null while no startup configuration is loaded.
     */
    val googlePlayStoreUrl: String?
        get() = StartupFeedRepo.startup?.googlePlayStoreUrl()

    /**
     * Each of the station getters below returns null when no current station can be resolved, or
     * when the station lacks that value.
     */
    val emailAddress: String?
        get() = currentStation?.getEmail()

    val recordAudioUrls: String?
        get() = currentStation?.getRecordAudioUrl()

    val primaryColor: String?
        get() = currentStation?.primaryColor

    val stationAnalyticsId: String?
        get() = currentStation?.stationAnalyticsId

    val facebookPageUserName: String?
        get() = currentStation?.facebookPageUserName

    val headerLogoUrl: String?
        get() = currentStation?.headerLogoUrl

    val instagramId: String?
        get() = currentStation?.instagramId

    /**
     * Falls back to the list layout when there is no current station or it names no menu layout.
     */
    val menuLayout: Startup.LayoutType
        get() = currentStation?.menuLayout ?: Startup.LayoutType.LIST

    /**
     * Null both when there is no current station and when the station has no SMS block.
     */
    val smsNumber: String?
        get() = currentStation?.sMS?.number

    val smsPrefix: String?
        get() = currentStation?.sMS?.prefix

    val telephone: String?
        get() = currentStation?.telephone

    val twitterHandle: String?
        get() = currentStation?.twitterHandle

    val whatsApp: String?
        get() = currentStation?.whatsApp

    val youtubeId: String?
        get() = currentStation?.youtubeId

    /**
     * Adverts of one type for the current station only.
     */
    fun getAdverts(type: Startup.AdvertType): List<Startup.Advert> =
        StartupFeedRepo.getCurrentStationAdvertByType(type)

    fun getAppAdvertsBySource(source: Startup.AdvertSource): List<Startup.Advert> =
        StartupFeedRepo.getAppAdvertsBySource(source)

    /**
     * Performs the same repository check as hasAdvertsWithSource.
     */
    fun hasAdvertsForSource(source: Startup.AdvertSource): Boolean =
        StartupFeedRepo.appHasAdvertsWithSourceType(source)

    /**
     * Replaces whatever provider initialise stored, including a null one.
     */
    fun setLoggedInUserIdProvider(loggedInUserIdProvider: LoggedInUserIdProvider) {
        loggedInUserProvider = loggedInUserIdProvider
    }

    /**
     * Must run before anything that reads the preferences or the player factory; until then prefs
     * is null and the preference getters return their defaults. Repositories are initialised in
     * the order languages, styles, startup, and the playback listeners are added last, after the
     * stored state is in place.
     */
    fun initialise(
        config: ConfigElementSource,
        appPackageName: String,
        apps1Username: String,
        apps1Password: String,
        appSettings: SharedPreferences,
        gateOnConsent: Boolean = false,
        playerProviderResolver: AdsPlayerFactory,
        configString: String? = null,
        userIdProvider: ConsentManager? = null,
        loggedInUserProvider: LoggedInUserIdProvider? = null
    ) {
        prefs = appSettings
        consentGated = gateOnConsent
        playerProvider = playerProviderResolver
        this.configString = configString
        this.userIdProvider = userIdProvider
        this.loggedInUserProvider = loggedInUserProvider
        // initialise repositories
        LanguagesFeedRepo.init(config, apps1Username, apps1Password)
        StylesFeedRepo.init(config, apps1Username, apps1Password)
        StartupFeedRepo.init(config, appPackageName, apps1Username, apps1Password, appSettings)

        // With coreListener registered, a service change resets the advert flag and rebuilds the
        // notification detail; clearCore removes this listener again.
        PlaybackController.addQueueListener(coreListener)

        // playerListener turns advert start and end events into an immediate push of new
        // notification detail.
        PlaybackController.addStateListener(playerListener)
    }

    // core listener event handler
    private val coreListener = object : SourceListener {
        // Source changes need no action here; only service changes rebuild the detail.
        override fun onSourceChanged(source: PlayableSource) {}
        // Clearing the advert flag before the refresh means refreshMediaDetail builds track,
        // episode or station detail instead of the advert text.
        override fun onServiceChanged(service: MediaService) {
            // set advert playing flag to false
            isAdBreakStarted = false

            // update notification detail
            refreshMediaDetail(nowPlaying, currentEpisode)
        }
    }

    // player event handler
    private val playerListener = object : PlayerEventListener {

        // Only the two advert events are handled; every other player event is ignored.
        override fun playerEventReceived(evt: AudioEvent) {
            // check event
            when (evt.event) {

                // pushPlaybackDetail, unlike refreshMediaDetail, skips the consent gate and also
                // covers services that are not the current station.
                AudioEvent.PlayerEvent.AD_STARTED -> {
                    isAdBreakStarted = true
                    pushPlaybackDetail(isAdBreakStarted)
                }

                // Ending the ad break swaps the advert text back for the normal detail of whatever
                // is playing.
                AudioEvent.PlayerEvent.AD_COMPLETE -> {
                    isAdBreakStarted = false
                    pushPlaybackDetail(isAdBreakStarted)
                }

                else -> {}
            }
        }
    }

    /**
     * Kept as a field so the same instance can be passed both to startObservingCurrentEpisode in
     * applyCyreZo and to stopObservingCurrentEpisode in clearContent.
     */
    private val episodeObserver = Observer<Episode?> { episode ->
        onEpisodeChanged(episode)
    }

    /**
     * Kept as a field so the same instance can be passed both to the start and the stop calls on
     * the tracks repository.
     */
    private val nowPlayingObserver = Observer<NowPlaying?> { nowPlaying ->
        handleNowPlaying(nowPlaying)
    }

    /**
     * Reloads the OD and news feeds of the current station when the selected area changes
     */
    private val areaChangeCallback = object : Observable.OnPropertyChangedCallback() {
        // ObservableField only notifies when the new value differs from the old, so setting the
        // same area again does not reach this method. The OD and news repositories are cleared and
        // re-initialised from the startup configuration before their feeds are collected, so the
        // reloaded feeds come from freshly built repositories.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // clear down od feeds
            ODFeedRepo.clearDown()

            // clear down news feeds
            NewsFeedRepo.clearDown()

            // get current startup
            val startup = StartupFeedRepo.startup ?: return

            // initialise
            ODFeedRepo.init(startup)

            // initialise
            NewsFeedRepo.init(startup)

            // With no startup configuration or no current station the method stops here, leaving
            // the OD and news repositories cleared and nothing loading.
            val stationId = currentStation?.stationId ?: return

            // load new feeds
            val feedsToLoad = ArrayList<Feed<*>>()

            // get od feeds
            ODFeedRepo.getFeedsForStation(stationId)?.also { feeds ->
                feedsToLoad.addAll(feeds)
            }

            // get news feeds
            NewsFeedRepo.getFeedsForStation(stationId)?.also { feeds ->
                feedsToLoad.addAll(feeds)
            }

            // The tracks feed is restarted directly here rather than through feedsToLoad.
            TracksFeedRepo.startFeedImmediate()

            // re-prepare the player if it had previously started playback
            val playbackState = PlaybackController.playbackState
            // Only a playing or buffering player is stopped and prepared again; an idle or paused
            // player is left as it is.
            if (playbackState == AudioEvent.PlaybackState.PLAYING || playbackState == AudioEvent.PlaybackState.BUFFERING) {
                // stop
                PlaybackController.stop()
                // prepare
                PlaybackController.prepare()
            }

            logInfo(startup, "Loading template app content feeds in response to area change...")

            // load them
            CoroutineScope(Dispatchers.IO).launch {
                // load feeds
                loadStationFeeds(feedsToLoad)
            }
        }
    }

    /**
     * Clear all content feeds and the notification detail.
     */
    fun clearContent() {

        // detailLiveData.value is assigned directly below, and LiveData rejects setValue off the
        // main thread, so this method and setStationAndLoad, which calls it, must run on the main
        // thread.
        logInfo(this, "clearContent")

        // Each observer is removed before its repository is cleared; only applyCyreZo adds them
        // back.
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        TracksFeedRepo.clearDown()

        ScheduleFeedRepo.stopObservingCurrentEpisode(episodeObserver)
        ScheduleFeedRepo.cleanUp()

        NewsFeedRepo.clearDown()

        ODFeedRepo.clearDown()

        YouTubeFeedRepo.clearDown()

        SocialFeedRepo.clearDown()

        // clear now playing
        nowPlaying = null

        // clear episode
        currentEpisode = null

        // clear detail
        detailLiveData.value = null
    }

    /**
     * Clear all content and service feeds
     */
    fun clearDown() {

        // Content is cleared first, then the startup, languages, location and queue listener
        // state.
        logInfo(this, "clearDown")

        // clear content
        clearContent()

        clearCore()
    }

    private fun clearCore() {

        // Resets startupDone, so the next ensureStartup runs its full setup again.
        logInfo(this, "clearCore")

        // set the startup flag to false
        startupDone = false

        StartupFeedRepo.cleanUp()

        LanguagesFeedRepo.cleanUp()

        LocationProvider.stop()

        PlaybackController.removeQueueListener(coreListener)
    }

    /**
     * Does nothing once startupDone is true; clearCore resets the flag. Requires initialise first,
     * because it reads prefs and the startup repository.
     */
    fun ensureStartup() {

        if (startupDone)
            return

        // The saved area is restored before areaChangeCallback is attached further down, so this
        // first selection does not clear and reload the OD and news feeds.
        logDebug(this, "Number of stations $stationCount")

        // Skipped entirely when initialise has not stored the preferences; the area restore below
        // then receives a null id.
        prefs?.also { prefs ->
            // if we haven't chosen a station then set a default one
            if (StartupFeedRepo.currentStationId == null) {

                logDebug(prefs, "No station has been selected, set a default")

                // set the chosen default station
                StartupFeedRepo.setDefaultStation(prefs)
            }
        }

        // get the current area from saved prefs
        selectAreaById(prefs?.getString("app_area_guid", null))

        // initialise area observable
        areaObservable.addOnPropertyChangedCallback(areaChangeCallback)

        // set the startup flag to true
        startupDone = true

        // initialise the content feed repos
        StartupFeedRepo.startup?.also { startup ->
            ODFeedRepo.init(startup)
            // These repository inits, like those in setStationAndLoad, are skipped when no startup
            // configuration is loaded.
            NewsFeedRepo.init(startup)
            YouTubeFeedRepo.init(startup)
            SocialFeedRepo.init(startup)
        }
        // Starts the track and schedule observers for the features the startup repository reports
        // for the current station.
        applyCyreZo(StartupFeedRepo.getCurrentCyreZo())
    }

    /**
     * Initialises station-specific features (tracks, schedule) for the supplied list.
     */
    private fun applyCyreZo(features: List<Startup.Station.Feature>) {
        // Only TRACK and SCHEDULE features are acted on; if a station lists several features of
        // one of these types, each one calls init and starts observing again with the same
        // observer.
        features.forEach { feature ->
            when (feature.type) {
                Startup.FeatureType.TRACK -> with(TracksFeedRepo) {
                    init(feature, PlaybackController)
                    startObservingCurrentNowPlaying(nowPlayingObserver)
                }
                Startup.FeatureType.SCHEDULE -> with(ScheduleFeedRepo) {
                    init(feature)
                    startObservingCurrentEpisode(episodeObserver)
                }
                else -> {}
            }
        }
    }

    /**
     * Set a station and load its feeds, the callback gets TRUE once loaded, FALSE if there are no settings
     */
    fun setStationAndLoad(stationId: String, callback: ((Boolean) -> Unit)? = null) {

        // Without preferences the callback gets false and nothing else changes. Otherwise the
        // station id is stored before the repositories are re-initialised and applyCyreZo runs, so
        // the feature setup happens after the switch.
        val prefs = prefs ?: return notifyFailed(callback)

        // set current station
        StartupFeedRepo.setCurrentStationId(stationId, prefs)

        // clear the existing content
        clearContent()

        // initialise the content feed repos
        StartupFeedRepo.startup?.also { startup ->
            ODFeedRepo.init(startup)
            NewsFeedRepo.init(startup)
            YouTubeFeedRepo.init(startup)
            SocialFeedRepo.init(startup)
        }
        applyCyreZo(StartupFeedRepo.getCurrentCyreZo())

        // get feeds
        val feeds = getFeeds(stationId).first

        // if the feeds are empty then return
        if (feeds.isEmpty()) {

            // With no startup feeds the callback fires synchronously on the caller's thread, and
            // deferred feeds are still started.
            logInfo(this, "No template app content feeds to load, initialisation complete")

            // notify success
            notifyFeedsLoaded(callback, stationId)

            return
        }

        // Startup feeds load one after another on an IO coroutine; a failed feed is only logged,
        // so the callback still receives true once the loop ends.
        logInfo(this, "Loading template app content feeds...")

        CoroutineScope(Dispatchers.IO).launch {

            // load feeds
            loadStationFeeds(feeds)

            // notify listener, on the main thread its callers update their views and live data on
            withContext(Dispatchers.Main) { notifyFeedsLoaded(callback, stationId) }
        }
    }

    /**
     * Reports false to the callback when there is no preference store to save the station in.
     */
    private fun notifyFailed(callback: ((Boolean) -> Unit)?) {
        callback?.invoke(false)
    }

    /**
     * Each feed's load is awaited before the next one starts; a null deferred is treated like a
     * failed load and logged.
     */
    private suspend fun loadStationFeeds(feeds: List<Feed<*>>) {

        for (feed in feeds) {

            // call load and await for the feed to load
            val deferred = feed.load()

            if (deferred == null || deferred.await() == Feed.LoadResult.FAILED) {

                logError(feed, "Failed to load service feed")
            }
        }
    }

    /**
     * getFeeds runs again here and only its deferred list is used, so deferred feeds start after
     * the callback has already been told true.
     */
    private fun notifyFeedsLoaded(callback: ((Boolean) -> Unit)?, stationId: String) {
        // notify callback
        callback?.invoke(true)

        // initialise deferred feeds
        loadDeferredFeeds(getFeeds(stationId).second)
    }

    /**
     * Deferred feeds load sequentially on their own IO coroutine, and nobody is notified when they
     * finish.
     */
    private fun loadDeferredFeeds(feeds: ArrayList<Feed<*>>) {
        if (feeds.isEmpty()) {
            logInfo(this, "No template app deferred content feeds to load")
        } else {
            logInfo(this, "Loading deferred content feeds")
            CoroutineScope(Dispatchers.IO).launch {
                loadDeferredFeedsAsync(feeds)
            }
        }
    }

    /**
     * The first list holds feeds loaded before a station switch reports success, the second those
     * loaded afterwards. Social and schedule feeds always go in the first list and the tracks
     * feed, when present, always goes last in the second. Example: a station with two startup OD
     * feeds, one deferred news feed and a tracks feature gives a first list of the two OD feeds
     * (plus any social or schedule feed) and a second list of the news feed followed by the tracks
     * feed.
     */
    fun getFeeds(stationId: String): Pair<ArrayList<Feed<*>>, ArrayList<Feed<*>>> {

        val feeds = arrayListOf<Feed<*>>()
        val deferredFeeds = arrayListOf<Feed<*>>()

        feeds.addAll(ODFeedRepo.getStartupFeedsForStation(stationId) ?: listOf())
        deferredFeeds.addAll(ODFeedRepo.getStartupDeferredFeedsForStation(stationId) ?: listOf())

        feeds.addAll(NewsFeedRepo.getStartupFeedsForStation(stationId) ?: listOf())
        deferredFeeds.addAll(NewsFeedRepo.getStartupDeferredFeedsForStation(stationId) ?: listOf())

        feeds.addAll(YouTubeFeedRepo.getStartupFeedsForStation(stationId) ?: listOf())
        deferredFeeds.addAll(YouTubeFeedRepo.getStartupDeferredFeedsForStation(stationId) ?: listOf())

        feeds.addAll(SocialFeedRepo.getFeedsForStation(stationId) ?: listOf())

        // The tracks and schedule feeds are not looked up by stationId; they come from whichever
        // features applyCyreZo last initialised.
        TracksFeedRepo.feed?.also { feed ->
            deferredFeeds.add(feed)
        }

        ScheduleFeedRepo.getFeed()?.also { feed ->
            feeds.add(feed)
        }

        return Pair(feeds, deferredFeeds)
    }

    /**
     * Same sequential load and await as loadStationFeeds, logged under a different message.
     */
    private suspend fun loadDeferredFeedsAsync(feeds: List<Feed<*>>) {

        for (feed in feeds) {

            // call load and await for the feed to load
            val deferred = feed.load()

            if (deferred == null || deferred.await() == Feed.LoadResult.FAILED) {

                logError(feed, "Failed to load deferred feed")
            }
        }
    }

    override fun customizeNotification(service: MediaService, detail: NotificationData?): NotificationData? {
        // Only stations get custom detail, built from the stored track, episode and advert state;
        // the supplied detail is ignored and any other service yields null.
        return if (service is Startup.Station) {
            createPlayerNotification(nowPlaying, currentEpisode, currentStation, isAdBreakStarted)
        } else null
    }

    /**
     * Builds the notification detail for a station from the advert state, the now playing track or the current episode.
     */
    private fun createPlayerNotification(
        nowPlaying: NowPlaying?,
        episode: Episode?,
        station: Startup.Station?,
        adBreakStarted: Boolean
    ): NotificationData {
        // Branches are tried in the order advert, track, episode, station. Example: during an ad
        // break with a known track, the advert text wins and the track is not shown.
        return if (adBreakStarted) {
            // The advert text is null when the language strings have not loaded.
            val advert = LanguagesFeedRepo.getStrings()?.advert
            val logoUrl = station?.lockScreenLogoUrl
            // The lockscreen logo key gives a resource id passed as largeImageErrorRes alongside
            // the logo URL.
            val logoRes = currentStation?.stationId?.let { stationId ->
                StationLockscreenLogoKey(stationId).getResId()
            }
            NotificationData(
                largeImageUrl = logoUrl,
                largeImageErrorRes = logoRes,
                messageTitle = advert,
                messageText = ""
            )
        } else if (nowPlaying != null) {
            // The track branch uses the TRACK feature's default image URL and resource as its
            // error values.
            val trackTitle = nowPlaying.getTrackTitle()
            val trackArtist = nowPlaying.getTrackArtist()
            val trackImageUrl = nowPlaying.getTrackImageUrl()
            NotificationData(
                largeImageUrl = trackImageUrl,
                largeImageErrorUrl = getDefaultImageUrl(Startup.FeatureType.TRACK),
                largeImageErrorRes = getDefaultImageRes(Startup.FeatureType.TRACK),
                messageTitle = trackTitle,
                messageText = trackArtist
            )
        } else if (episode != null) {
            val episodeTitle = episode.episodeTitle
            val stationTitle = station?.title
            // The image falls back from the square image to the widescreen image to the station
            // lockscreen logo; the first non-null one wins.
            val image = episode.getSquareImage() ?: episode.getWidescreenImage() ?: station?.lockScreenLogoUrl
            NotificationData(
                largeImageUrl = image,
                largeImageErrorUrl = getDefaultImageUrl(Startup.FeatureType.SCHEDULE),
                largeImageErrorRes = getDefaultImageRes(Startup.FeatureType.SCHEDULE),
                messageTitle = episodeTitle,
                messageText = stationTitle
            )
        } else {
            // With no advert, track or episode, the station title and lockscreen logo are shown
            // with empty message text.
            val stationTitle = station?.title
            val logoUrl = station?.lockScreenLogoUrl
            val logoRes = currentStation?.stationId?.let { stationId ->
                StationLockscreenLogoKey(stationId).getResId()
            }
            NotificationData(
                largeImageUrl = logoUrl,
                largeImageErrorRes = logoRes,
                messageTitle = stationTitle,
                messageText = ""
            )
        }
    }

    /**
     * Builds the notification detail for a service that is not the current station.
     */
    private fun createServiceNotification(currentService: MediaService?, adBreakStarted: Boolean): NotificationData {
        // Used by pushPlaybackDetail when the playing service is not the current station; both
        // branches take their image from the service, and only the title and text differ.
        return if (adBreakStarted) {
            val advert = LanguagesFeedRepo.getStrings()?.advert
            NotificationData(
                largeImageUrl = currentService?.imageUrl,
                largeImageErrorRes = currentService?.imageErrorRes,
                messageTitle = advert,
                messageText = ""
            )
        } else {
            val title = currentService?.title
            val description = currentService?.description
            NotificationData(
                largeImageUrl = currentService?.imageUrl,
                largeImageErrorRes = currentService?.imageErrorRes,
                messageTitle = title,
                messageText = description
            )
        }
    }

    /**
     * Takes the defaultImageUrl of the first feature of that type on the current station; null
     * when there is no such feature.
     */
    fun getDefaultImageUrl(type: Startup.FeatureType): String? {
        var defaultImageUrl: String? = null
        val features = getFeaturesByType(type)
        if (features.isNotEmpty()) {
            features.first().also { feature ->
                defaultImageUrl = feature.defaultImageUrl
            }
        }
        return defaultImageUrl
    }

    /**
     * Returns -1 when the current station has no feature of this type, null when that feature has
     * no id or no current station id resolves, and otherwise the result of getResId for the
     * station and feature pair.
     */
    fun getDefaultImageRes(type: Startup.FeatureType): Int? {
        var resId: Int? = null
        var key: StationFeatureDefaultImageKey? = null
        val features = getFeaturesByType(type)
        // Only the first feature of the type is considered, matching getDefaultImageUrl.
        val feature = if (features.isNotEmpty()) features.first() else return -1
        val featureId = feature.id ?: return null
        currentStation?.stationId?.also { stationId ->
            key = StationFeatureDefaultImageKey(stationId, featureId)
        }
        key?.also {
            resId = it.getResId()
        }
        return resId
    }

    /**
     * Select area for supplied areaId. If null or the area id is not
     * recognised then the first available area is used when none is set.
     */
    private fun selectAreaById(areaId: String?) {
        // get the list of available areas
        val availableAreas = StartupFeedRepo.getAreas()

        // try and establish current area
        for (area in availableAreas) {
            // Every area is checked, so when several share the id the last match is the one kept.
            if (area.id == areaId) {
                areaObservable.set(area)
            }
        }

        // if no area is set then select the first one
        if (areaObservable.get() == null
            && availableAreas.isNotEmpty()
        ) {
            // The first area is used only when nothing matched and no area was already set; an
            // area set earlier stays in place even when areaId no longer matches. Example: with
            // areas A and B, no current area and a saved id of C, A becomes current.
            areaObservable.set(availableAreas.first())
        }
    }

    /**
     * Once ensureStartup has attached areaChangeCallback, setting a different area reloads the OD
     * and news feeds; the id is then saved with an asynchronous apply.
     */
    fun setCurrentArea(area: Startup.Area) {
        logInfo(this, "setCurrentArea $area")
        // set the area as active
        areaObservable.set(area)

        // set chosen area id in prefs
        prefs?.also { prefs ->
            prefs.edit {
                putString(
                    "app_area_guid",
                    area.id
                )
            }
        }
    }

    /**
     * Setting null notifies areaChangeCallback when an area was set, so the feeds are reloaded for
     * the current station with no area selected.
     */
    fun clearCurrentArea() {
        logInfo(this, "clearCurrentArea")
        // clear the active area
        areaObservable.set(null)

        // clear chosen area id in prefs
        prefs?.also { prefs ->
            prefs.edit {
                remove("app_area_guid")
            }
        }
    }

    /**
     * Concatenates the features of every station in station order; a station whose feature list is
     * null adds nothing.
     */
    val allFeatures: List<Startup.Station.Feature>
        get() {
            val features =
                arrayListOf<Startup.Station.Feature>()

            val stations = getStationsList()

            // Returns the empty list straight away when no stations are known.
            if (stations.isEmpty()) {
                return features
            }

            for (station in stations) {

                features.addAll(
                    station.features
                        ?: listOf()
                )
            }
            return features
        }

    /**
     * Zero when the startup repository has no station list.
     */
    val stationCount: Int
        get() {
            return StartupFeedRepo.getStations()?.size ?: 0
        }

    /**
     * Uses indexOf, so the first equal station is found; -1 when it is absent or no list exists.
     */
    fun getStationIndex(station: Startup.Station): Int {
        return StartupFeedRepo.getStations()?.indexOf(station) ?: -1
    }

    /**
     * Called by nowPlayingObserver; onNowPlayingChanged stores the same value again and then
     * refreshes the detail.
     */
    private fun handleNowPlaying(e1: NowPlaying?) {
        nowPlaying = e1

        onNowPlayingChanged(e1)
    }

    /**
     * Stores the track and rebuilds the detail with the stored episode.
     */
    private fun onNowPlayingChanged(nowPlaying: NowPlaying?) {
        this.nowPlaying = nowPlaying

        // refresh the media notification detail
        refreshMediaDetail(nowPlaying, currentEpisode)
    }

    /**
     * Returns the last detail set on the live data or, when none is held, builds one from the
     * stored state without posting it. postValue hands its value to the main thread later, so a
     * value posted a moment ago may not be visible here yet.
     */
    fun getCurrentNowPlaying(): NotificationData =
        detailLiveData.value ?: createPlayerNotification(
            nowPlaying,
            currentEpisode,
            currentStation,
            isAdBreakStarted
        )

    /**
     * Does nothing while consent is gated and still outstanding, or when no current station
     * resolves. postValue lets this run from any thread, including the feed observers and
     * agreePrivacyPolicy.
     */
    private fun refreshMediaDetail(nowPlaying: NowPlaying?, episode: Episode?) {
        if (consentGated && isConsentRequired()) return
        val station = currentStation ?: return
        with(PlaybackController) {
            // When the current station is the playing service, its player detail is posted and
            // also handed to addProgressListener; otherwise the controller's current metadata is
            // posted as it is.
            if (currentService == station) {
                createPlayerNotification(nowPlaying, episode, station, isAdBreakStarted)
                    .also { notification ->
                        detailLiveData.postValue(notification)
                        addProgressListener(notification)
                    }
            } else {
                detailLiveData.postValue(getCurrentMetadata())
            }
        }
    }

    /**
     * Applies the current ad-break state to whatever source is currently playing.
     */
    private fun pushPlaybackDetail(isAdBreakStarted: Boolean) {
        // Unlike refreshMediaDetail it skips the consent gate. The parameter shadows the
        // isAdBreakStarted field; both callers pass the field just after setting it.
        val station = currentStation ?: return
        with(PlaybackController) {
            val createPlayerNotification =
                if (currentService == station) createPlayerNotification(
                    nowPlaying,
                    currentEpisode,
                    station,
                    isAdBreakStarted
                ) else createServiceNotification(currentService, isAdBreakStarted)
            // The local createPlayerNotification holds detail built by either builder, and it is
            // both posted and given to addProgressListener.
            detailLiveData.postValue(createPlayerNotification)
            addProgressListener(createPlayerNotification)
        }
    }

    /**
     * Called by episodeObserver; the new episode is passed straight to the refresh, along with the
     * stored track.
     */
    private fun onEpisodeChanged(episode: Episode?) {

        currentEpisode = episode

        // refresh the media notification detail
        refreshMediaDetail(nowPlaying, episode)
    }

    // Feeds

    fun loadSocialFeed(stationId: String, featureId: String, callback: (List<SocialItem>?) -> Unit) {

        // get current station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // check station and feature
        if (station == null || feature == null) {
            // An unknown station or feature is reported as null at once, on the caller's thread.
            callback(null)
            return
        }

        // initialise social feed
        val socialFeed = SocialFeedRepo.createFeed(station, feature) ?: return

        // load
        CoroutineScope(Dispatchers.IO).launch {
            // The callback is invoked from the IO coroutine, not the main thread.
            loadSocialFeedAsync(socialFeed, callback)
        }
    }

    /**
     * A null deferred yields null; a failed load is only logged, and the callback then receives
     * whatever items the feed holds.
     */
    private suspend fun loadSocialFeedAsync(
        socialFeed: SocialFeed,
        callback: (List<SocialItem>?) -> Unit
    ) {

        // call load and await for the feed to load
        val deferred = socialFeed.load()
        if (deferred == null) {
            callback(null)
            return
        }
        // await suspends this coroutine until the feed reports its load result.
        val success = deferred.await()

        // check load success
        if (success == Feed.LoadResult.FAILED) {
            logError(socialFeed, "Failed to load social feed")
        }

        // notify the callback
        callback(socialFeed.getSocialItems())
    }

    /**
     * Station, feature and feed are resolved by id in turn; if any is missing the callback
     * receives null synchronously.
     */
    fun loadYouTubeFeed(stationId: String, featureId: String, feedId: String, callback: (List<YouTubeItem>?) -> Unit) {

        // get current station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // get feed for feature
        val feed = feature?.getFeedById(feedId)

        // check feed
        if (station == null || feature == null || feed == null) {
            callback(null)
            return
        }

        // initialise youTube feed
        val youTubeFeed = YouTubeFeedRepo.createFeed(station, feature, feed) ?: return

        // load
        CoroutineScope(Dispatchers.IO).launch {
            // The callback is invoked from the IO coroutine, not the main thread.
            loadYouTubeFeedAsync(youTubeFeed, callback)
        }
    }

    /**
     * Same flow as loadSocialFeedAsync: null for a null deferred, and the held items even after a
     * failed load.
     */
    private suspend fun loadYouTubeFeedAsync(
        youTubeFeed: YouTubeFeed,
        callback: (List<YouTubeItem>?) -> Unit
    ) {

        // call load and await for the feed to load
        val deferred = youTubeFeed.load()
        if (deferred == null) {
            callback(null)
            return
        }
        val success = deferred.await()

        // check load success
        if (success == Feed.LoadResult.FAILED) {
            logError(youTubeFeed, "Failed to load YouTube feed")
        }

        // notify the callback
        callback(youTubeFeed.getYouTubeItems())
    }

    /**
     * Station, feature and feed are resolved by id in turn; if any is missing the callback
     * receives null synchronously.
     */
    fun loadNewsFeed(stationId: String, featureId: String, feedId: String, callback: (List<NewsItem>?) -> Unit) {
        // get current station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // get feed for feature
        val feed = feature?.getFeedById(feedId)

        // check feed
        if (station == null || feature == null || feed == null) {
            callback(null)
            return
        }

        // initialise news feed
        val newsFeed = NewsFeedRepo.createFeed(station, feature, feed) ?: return

        // load
        CoroutineScope(Dispatchers.IO).launch {
            // The callback is invoked from the IO coroutine, not the main thread.
            loadNewsFeedAsync(newsFeed, callback)
        }
    }

    /**
     * Same flow as the other single-feed loaders: null for a null deferred, and the held items
     * even after a failed load.
     */
    private suspend fun loadNewsFeedAsync(newsFeed: NewsFeed, callback: (List<NewsItem>?) -> Unit) {

        // call load and await for the feed to load
        val deferred = newsFeed.load()
        if (deferred == null) {
            callback(null)
            return
        }
        val success = deferred.await()

        // check load success
        if (success == Feed.LoadResult.FAILED) {
            logError(newsFeed, "Failed to load news feed")
        }

        // notify the callback
        callback(newsFeed.getNewsItems())
    }

    /**
     * Search is delegated entirely to the news repository, which returns the search feed
     * descriptor.
     */
    fun startNewsSearch(
        stationId: String,
        featureId: String,
        query: String,
        callback: (List<NewsItem>?) -> Unit
    ): Startup.Station.Feed {
        return NewsFeedRepo.startNewsSearch(stationId, featureId, query, callback)
    }

    /**
     * Station, feature and feed are resolved by id in turn; if any is missing the callback
     * receives null synchronously.
     */
    fun loadOdFeed(stationId: String, featureId: String, feedId: String, callback: (List<ODItem>?) -> Unit) {

        // get current station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // get feed for feature
        val feed = feature?.getFeedById(feedId)

        // check feed
        if (station == null || feature == null || feed == null) {
            callback(null)
            return
        }

        // initialise od feed
        val odFeed = ODFeedRepo.createFeed(station, feature, feed) ?: return

        // load
        CoroutineScope(Dispatchers.IO).launch {
            loadOdFeedAsync(odFeed, callback)
        }
    }

    /**
     * Same flow as the other single-feed loaders: null for a null deferred, and the held items
     * even after a failed load.
     */
    private suspend fun loadOdFeedAsync(odFeed: ODFeed, callback: (List<ODItem>?) -> Unit) {

        // call load and await for the feed to load
        val deferred = odFeed.load()
        if (deferred == null) {
            callback(null)
            return
        }
        val success = deferred.await()

        // check load success
        if (success == Feed.LoadResult.FAILED) {
            logError(odFeed, "Failed to load od feed")
        }

        // notify the callback
        callback(odFeed.getODItems())
    }

    /**
     * Builds one OD feed for each feed configured on the feature and reports their merged items in
     * one callback.
     */
    fun loadOdFeatureFeeds(stationId: String, featureId: String, callback: (List<ODItem>?) -> Unit) {

        // get current station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // check station and feature
        if (station == null || feature == null) {
            callback(null)
            return
        }

        // get feeds for feature
        val feeds = feature.feeds

        // check feeds
        if (feeds.isNullOrEmpty()) {
            // A feature with no feeds, or a null feed list, also yields null synchronously.
            callback(null)
            return
        }

        // initialise od feeds
        val odFeeds = mutableListOf<ODFeed>()
        for (feed in feeds) {
            // A feed that createFeed cannot build is skipped through continue.
            odFeeds.add(ODFeedRepo.createFeed(station, feature, feed) ?: continue)
        }

        logInfo(this, "Loading OD feeds...")

        // load
        CoroutineScope(Dispatchers.IO).launch {
            loadOdFeaturesAsync(odFeeds, callback, featureId)
        }
    }

    /**
     * Items are merged in feed order; a null deferred is skipped without logging, and a failed
     * feed is logged and adds nothing. The callback always gets a list, empty when nothing loaded.
     * Example: three feeds where the second fails give the first feed's items followed by the
     * third's.
     */
    private suspend fun loadOdFeaturesAsync(odFeeds: List<ODFeed>, callback: (List<ODItem>?) -> Unit, featureId: String) {
        val items = ArrayList<ODItem>()
        for (feed in odFeeds) {

            // call load and await for the feed to load
            val deferred = feed.load()
            if (deferred == null) {
                continue
            }
            val success = deferred.await()

            // check load success
            if (success == Feed.LoadResult.FAILED) {
                logError(feed, "Failed to load OD feature feed, feature($featureId)")
            } else {
                feed.getODItems()?.also { odItems ->
                    items.addAll(odItems)
                }
            }
        }
        callback(items)
    }

    /**
     * remove drops only the first element equal to the current station; with no current station
     * the full list is returned.
     */
    fun getOtherStations(): List<Startup.Station> {
        val current = currentStation
        val others = getStationsList().toMutableList()
        current?.let { others.remove(it) }
        return others
    }

    /**
     * The returned feed descriptor is handed back at once, and its failed flag may be set later
     * from the IO coroutine. The query is URL-encoded as UTF-8 and substituted for each #QUERY# in
     * the feature's search URL; for example the query "jazz hits" becomes "jazz+hits".
     */
    fun startOdSearch(stationId: String, featureId: String, query: String, callback: (List<ODItem>?) -> Unit): Startup.Station.Feed {

        // get station
        val station = StartupFeedRepo.getStationWithId(stationId)

        // get feature for station
        val feature = station?.getFeatureById(featureId)

        // create feed
        val feed = Startup.Station.Feed().also {
            it.title = "Search"
            // The url is null when the feature or its search URL is missing.
            it.url = feature?.searchUrl?.replace("#QUERY#", URLEncoder.encode(query, "UTF-8"))
        }
        // A missing station or feature reports null synchronously and returns the feed marked
        // failed.
        if (station == null || feature == null) {
            callback(null)
            feed.failed = true
        } else {
            val eventId = feature.title
            val screenName = feed.title
            // When the URL cannot be parsed, the raw url is used unchanged; if there is no url at
            // all, the caller gets null and the feed is returned marked failed.
            val url: String = try {
                DynamicUrlParameters.applyTo(URL(feed.url))
            } catch (e: MalformedURLException) {
                logCritical(this, e, "Could not apply dynamic url parameters")
                feed.url ?: run {
                    callback(null)
                    feed.failed = true
                    return feed
                }
            }

            // The search feed is built here, not through ODFeedRepo, with a name made from the
            // feature title and "Search".
            val odFeed = ODFeed(
                station, feature, feed,
                FeedRequest(
                    provider = FeedLoader(
                        FeedConfig(
                            "$eventId : $screenName ODFeed",
                            url
                        )
                    )
                )
            )

            // load
            CoroutineScope(Dispatchers.IO).launch {
                loadOdSearchAsync(odFeed, feed, eventId, screenName, callback)
            }
        }
        return feed
    }

    /**
     * Unlike the other loaders, a failed load gives the callback null and marks the feed failed
     * instead of passing on any held items.
     */
    private suspend fun loadOdSearchAsync(odFeed: ODFeed, feed: Startup.Station.Feed, eventId: String?, screenName: String?, callback: (List<ODItem>?) -> Unit) {

        // load
        val deferred = odFeed.load()
        if (deferred == null) {
            callback(null)
            feed.failed = true
            return
        }
        val success = deferred.await()

        // check load success
        if (success == Feed.LoadResult.FAILED) {

            callback(null)
            feed.failed = true

            logError(odFeed, "Failed to load od search, event($eventId), screen($screenName), query(${feed.url})")
        } else {
            callback(odFeed.getODItems())
        }
    }

    /**
     * Names keep only letters A to Z and a to z, digits and spaces, and are then trimmed. Matching
     * the whole query exactly, ignoring case, adds 200, otherwise containing it adds 100; each
     * whitespace-separated word then adds 10 for an exact match or 5 when contained. Example:
     * "radio one" against "Radio One" scores 200 plus 5 for "radio" and 5 for "one", so 210.
     */
    private fun searchStations(searchQuery: String): ArrayList<Pair<Int, Startup.Station>> {

        val searchResults = ArrayList<Pair<Int, Startup.Station>>()

        // An empty query returns an empty list without scanning the stations.
        if (TextUtils.isEmpty(searchQuery)) {
            return searchResults
        }

        val searchWords = searchQuery.split("\\s+".toRegex()).toTypedArray()

        for (station in getStationsList()) {

            var priority = 0

            val title = station.name?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim { it <= ' ' }

            if (title?.equals(searchQuery, ignoreCase = true) == true) {
                priority += 200
            } else if (title?.lowercase(Locale.getDefault())?.contains(searchQuery) == true) {
                priority += 100
            }

            for (i in searchWords.indices) {

                if (title?.equals(searchWords[i], ignoreCase = true) == true) {
                    priority += 10
                } else if (title?.lowercase(Locale.getDefault())?.contains(searchWords[i].lowercase(Locale.getDefault())) == true) {
                    priority += 5
                }
            }

            // Stations scoring zero are left out of the results.
            if (priority > 0) {
                searchResults.add(Pair(priority, station))
            }
        }

        // sort results
        sortStationsByPriority(searchResults)

        return searchResults
    }

    private fun sortStationsByPriority(searchResults: ArrayList<Pair<Int, Startup.Station>>) {
        // Sorts highest score first; sortWith is stable, so equal scores keep station list order.
        searchResults.sortWith { q1, q2 -> compareStations(q1, q2) }
    }

    /**
     * Returns 1 when the first score is lower, which gives descending order; for example (5, a)
     * against (210, b) returns 1, so b sorts first.
     */
    private fun compareStations(q1: Pair<Int, Startup.Station>, q2: Pair<Int, Startup.Station>): Int {
        val p1 = q1.first
        val p2 = q2.first
        return if (p1 < p2) {
            1
        } else if (p1 > p2) {
            -1
        } else {
            0
        }
    }

    /**
     * Same descending, stable ordering as sortStationsByPriority, applied to OD items.
     */
    private fun sortOdItemsByPriority(searchResults: ArrayList<Pair<Int, ODItem>>) {
        searchResults.sortWith { q1, q2 -> compareOdItems(q1, q2) }
    }

    /**
     * Same comparison as compareStations, applied to OD item scores.
     */
    private fun compareOdItems(q1: Pair<Int, ODItem>, q2: Pair<Int, ODItem>): Int {
        val p1 = q1.first
        val p2 = q2.first
        return if (p1 < p2) {
            1
        } else if (p1 > p2) {
            -1
        } else {
            0
        }
    }

    /**
     * Search the OD items and the stations. [query] is compared against their names
     */
    fun searchAll(query: String): Pair<List<Pair<Int, ODItem>>, List<Pair<Int, Startup.Station>>> {
        // Both lists are sorted highest score first; an empty query gives two empty lists.
        val odItems = searchOdItems(query)
        val stations = searchStations(query)
        return Pair(odItems, stations)
    }

    /**
     * Search for matches in all OD items. [query] is compared against their titles and descriptions
     */
    private fun searchOdItems(query: String): ArrayList<Pair<Int, ODItem>> {

        // Titles and descriptions are stripped and trimmed the same way as station names, and
        // titles are scored as in searchStations. A description containing the whole query adds 40
        // and each word found in it adds 2, both case-sensitive. Example: "news" against title
        // "Morning News" with description "daily news" scores 100 plus 40 plus 5 plus 2, so 147.
        val searchResults = ArrayList<Pair<Int, ODItem>>()

        if (TextUtils.isEmpty(query)) {
            return searchResults
        }

        // Only the items the OD repository holds at call time are searched.
        val items = ODFeedRepo.getODItems()
        val searchWords = query.split("\\s+".toRegex()).toTypedArray()

        if (!items.isNullOrEmpty()) {

            for (item in items) {

                val name = item.theTitle?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim { it <= ' ' }
                val desc = item.theDescription?.replace("[^A-Za-z0-9 ]".toRegex(), "")?.trim { it <= ' ' }

                var priority = 0

                if (name?.equals(query, ignoreCase = true) == true) {
                    priority += 200
                } else if (name?.lowercase(Locale.getDefault())?.contains(query) == true) {
                    priority += 100
                }
                if (desc?.contains(query) == true) {
                    priority += 40
                }

                for (i in searchWords.indices) {

                    if (name?.equals(searchWords[i], ignoreCase = true) == true) {
                        priority += 10
                    } else if (name?.lowercase(Locale.getDefault())?.contains(searchWords[i].lowercase(Locale.getDefault())) == true) {
                        priority += 5
                    }
                    if (desc?.contains(searchWords[i]) == true) {
                        priority += 2
                    }
                }

                // Items scoring zero are left out of the results.
                if (priority > 0) {
                    searchResults.add(Pair(priority, item))
                }
            }
        }

        // sort results
        sortOdItemsByPriority(searchResults)

        return searchResults
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b"; an empty array when there
     * is no current station or URL.
     */
    fun getBundleRecordAudioUrls(): Array<String> {
        val urls = currentStation?.getRecordAudioUrl() ?: return arrayOf()
        return urls.split(",").toTypedArray()
    }

    /**
     * Empty when no current station resolves or it has no feature list.
     */
    fun getCurrentFeatures(): List<Startup.Station.Feature> = currentStation?.features ?: emptyList()

    /**
     * Empty when there is no current station or it has no feature of this type.
     */
    fun getFeaturesByType(type: Startup.FeatureType): List<Startup.Station.Feature> {
        return currentStation?.getFeatureByType(type) ?: emptyList()
    }

    /**
     * Same lookup as getFeaturesByType, but for the station with the given id.
     */
    fun getFeaturesForStation(stationId: String, type: Startup.FeatureType): List<Startup.Station.Feature> {
        return getStationById(stationId)?.getFeatureByType(type) ?: emptyList()
    }

    /**
     * Returns every feature of the station with that id, or an empty list when the id is unknown.
     */
    fun getCyreZo(stationId: String): List<Startup.Station.Feature> {
        return getStationById(stationId)?.features ?: emptyList()
    }

    fun getFeature(stationId: String, featureId: String): Startup.Station.Feature? {
        return getStationById(stationId)?.getFeatureById(featureId)
    }

    /**
     * Searches the current station only; getFeature covers a station chosen by id.
     */
    fun getFeatureById(featureId: String): Startup.Station.Feature? {
        return currentStation?.getFeatureById(featureId)
    }

    /**
     * Same result as getCurrentFeatures.
     */
    val currentCyreZo: List<Startup.Station.Feature>
        get() = currentStation?.features ?: emptyList()

    /**
     * Empty when the current station lacks the feature or the feature has no links.
     */
    fun getFeatureLinks(featureId: String): List<Startup.Station.Link> {
        return getFeatureById(featureId)?.links ?: emptyList()
    }

    /**
     * Looks up the current station's style id in the styles repository and falls back to the
     * default style when there is no station, no style id or no matching style.
     */
    val style: Styles.Style
        get() {
            var style: Styles.Style? = null
            val styleId = currentStation?.style
            if (styleId != null) {
                style = StylesFeedRepo.getStyle(styleId)
            }
            return style ?: StylesFeedRepo.defaultStyle
        }

    /**
     * Saved with an asynchronous apply; isHqStreamOnMobile reads it back.
     */
    fun setHqStreamOnMobile(hqStreamOnMobile: Boolean) {
        prefs?.also { prefs ->
            prefs
                .edit {
                    putBoolean(
                        "use_hq_stream_on_mobile",
                        hqStreamOnMobile
                    )
                }
        }
    }

    /**
     * Saved with a synchronous commit rather than apply; the following refresh then passes the
     * consent gate, since isConsentRequired now sees the agreement.
     */
    fun agreePrivacyPolicy() {
        // save state
        prefs?.also { prefs ->
            prefs
                .edit(commit = true) { putBoolean("have_agreed_privacy_policy", true) }
        }

        // refresh notification detail
        refreshMediaDetail(nowPlaying, currentEpisode)
    }

    /**
     * False until agreePrivacyPolicy has saved true, and false before initialise.
     */
    val agreedPrivacyPolicy: Boolean
        get() {
            return prefs?.getBoolean(
                "have_agreed_privacy_policy",
                false
            )
                ?: false
        }

    /**
     * Defaults to false when unset or before initialise.
     */
    val isHqStreamOnMobile: Boolean
        get() {
            return prefs?.getBoolean("use_hq_stream_on_mobile", false) ?: false
        }

    /**
     * Prefers the first HOME feature and falls back to HOME2, the reverse of getHomeFeature's
     * preference.
     */
    fun getDefaultHeroImage(type: Startup.HeroType): String? {
        var defaultImage: String? = null
        val feature1 = getFeaturesByType(Startup.FeatureType.HOME).firstOrNull()
        val feature2 = getFeaturesByType(Startup.FeatureType.HOME2).firstOrNull()
        if (feature1 != null) {
            defaultImage = feature1.getDefaultHeroImage(type)
        } else if (feature2 != null) {
            defaultImage = feature2.getDefaultHeroImage(type)
        }
        return defaultImage
    }

    /**
     * Null when no current station id resolves; otherwise the resource found for the station and
     * hero type.
     */
    fun getHeroImageRes(type: Startup.HeroType): Int? {
        var resId: Int? = null
        var key: StationDefaultHeroImageKey? = null
        currentStation?.stationId?.also { stationId ->
            key = StationDefaultHeroImageKey(stationId, type)
        }
        key?.also {
            resId = it.getResId()
        }
        return resId
    }

    /**
     * Parses the home feature's hero icon colour and returns -1 when there is no home feature or
     * it has no colour.
     */
    fun getHeroIconsColor(): Int {
        getHomeFeature()?.heroIconsColor?.also { heroIconsColor ->
            return ColorParser.parseColor(heroIconsColor)
        }
        return -1
    }

    /**
     * Stored with putLong, which the first read path of latestVersionCode expects.
     */
    fun setVersionCode(code: Long) {
        // save the version code in prefs
        prefs?.also { prefs ->
            prefs.edit { putLong("app_ver_code", code) }
        }
    }

    /**
     * Stations whose latitude or longitude is exactly zero are skipped. Distances come from
     * Location.distanceTo in metres, and the strict less-than test keeps the earlier station on a
     * tie; null when the location is null or no station has usable coordinates.
     */
    fun findNearestStationId(location: Location?): String? {
        if (location == null) return null
        var stationId: String? = null
        var closestDistance = Float.MAX_VALUE
        for (station in getStationsList()) {
            val stationLat = station.getLat()
            val stationLong = station.getLong()
            val stationLocation = Location("")
            if (abs(stationLat) > 0f && abs(stationLong) > 0f) {
                stationLocation.latitude = stationLat.toDouble()
                stationLocation.longitude = stationLong.toDouble()
                val distance = location.distanceTo(stationLocation)
                if (distance < closestDistance) {
                    stationId = station.stationId
                    closestDistance = distance
                }
            }
        }
        return stationId
    }

    /**
     * Overrides the startup repository's default that isAutoPlayOnStartup otherwise uses.
     */
    fun setAutoPlayOnStartup(enabled: Boolean) {
        prefs?.also { prefs ->
            prefs.edit { putBoolean("auto_play_on_startup", enabled) }
        }
    }

    /**
     * Uses the startup repository's default when the preference was never set, and true only when
     * there is no preference store.
     */
    val isAutoPlayOnStartup: Boolean
        get() = prefs?.getBoolean(
            "auto_play_on_startup",
            StartupFeedRepo.shouldAutoPlayOnStartupByDefault()
        )
            ?: true

    // downloads are offered when the current station has the downloads feature
    val isDownloadEnabled: Boolean
        get() = getFeaturesByType(Startup.FeatureType.DOWNLOADS).isNotEmpty()

    /**
     * False unless the "auto_download" preference is true; this object never writes that key.
     */
    val isAutoDownloadEnabled: Boolean
        get() = prefs?.getBoolean("auto_download", false) ?: false

    /**
     * Null when initialise has not supplied a player factory; every argument is passed through
     * unchanged.
     */
    fun createMediaPlayer(
        theMediaUrl: String? = null,
        theMimeType: String? = null,
        persistPlaybackPosition: Boolean = true,
        imaAdvert: Startup.Advert? = null
    ): MediaRequest? {
        return playerProvider?.createMediaItem(theMediaUrl, theMimeType, persistPlaybackPosition, imaAdvert)
    }

    /**
     * Null when there is no player factory; a malformed station URL surfaces as
     * MalformedURLException from the factory.
     */
    @Throws(MalformedURLException::class)
    fun createStationPlayer(station: Startup.Station, imaAdvert: Startup.Advert?): MediaRequest? {
        return playerProvider?.createStationItem(station, imaAdvert)
    }

    /**
     * Delegates to the factory's createStationItemWithAd; null when there is no factory.
     */
    @Throws(MalformedURLException::class)
    fun createFallbackPlayer(station: Startup.Station, imaAdvert: Startup.Advert?): MediaRequest? {
        return playerProvider?.createStationItemWithAd(station, imaAdvert)
    }

    /**
     * HOME2 takes precedence over HOME; null when the current station has neither.
     */
    fun getHomeFeature(): Startup.Station.Feature? {
        val home = getFeaturesByType(Startup.FeatureType.HOME)
        val home2 = getFeaturesByType(Startup.FeatureType.HOME2)
        return if (home2.isNotEmpty()) home2.first() else if (home.isNotEmpty()) home.first() else null
    }

    /**
     * The first HOME feature's layout wins over HOME2's, and THEME_ONE is used when no feature or
     * layout is set.
     */
    fun getLayout(): Startup.LayoutType {
        val homeFeatures = getFeaturesByType(Startup.FeatureType.HOME)
        val home2Features = getFeaturesByType(Startup.FeatureType.HOME2)

        return if (homeFeatures.isNotEmpty()) {
            homeFeatures[0].layout ?: Startup.LayoutType.THEME_ONE
        } else if (home2Features.isNotEmpty()) {
            home2Features[0].layout ?: Startup.LayoutType.THEME_ONE
        } else Startup.LayoutType.THEME_ONE
    }

    /**
     * True when any station's HQ or LQ stream URL contains a #LAT# or #LON# placeholder; a null
     * stream URL counts as empty.
     */
    fun hasHqOrLqLocationStream(): Boolean {
        return getStationsList().any {
            (it.getHQStream() ?: "").let {
                it.contains("#LAT#") || it.contains("#LON#")
            } || (it.getLQStream() ?: "").let {
                it.contains("#LAT#") || it.contains("#LON#")
            }
        }
    }
}
