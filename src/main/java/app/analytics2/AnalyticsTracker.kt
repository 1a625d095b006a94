/*
 * Sets up the analytics library with one tracker per configured analytics entry, adds placeholder
 * values to events, rewrites some event types, and sends page views for fragments. init reads the
 * startup analytics list and builds the providers, the global parameters and the mapping-feed
 * request. It hands everything to Analytics.setConfig, with this object as both event interceptor
 * and global value producer, and then registers it for lifecycle callbacks. After that, accepts
 * renames podcast events based on what is playing, onEvent fills in placeholders, and handleEvent
 * renames catchup events back to podcast events for AT Internet only. State shared across calls is
 * the selected feature and feed, the service seen at the previous event, and a pending-result flag
 * for page tracking.
 */
package app.analytics2

import gfk.agent.AgentConfig

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import analytics.Analytics
import analytics.AnalyticsConfig
import androidx.fragment.app.Fragment
import app.adobe.AdobeAudienceExtension
import app.adobe.AdobeConfig
import app.adobe2.AdobeTracker
import app.adobe2.AdobeTrackerConfig
import app.analytics.AtInternetConfig
import app.analytics.AtInternetProvider
import app.analytics3.FirebaseTracker
import app.analytics3.TrackerConfig
import app.analytics4.AnalyticsEvent2
import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.PlaceHolder
import app.analytics4.AnalyticsProvider
import app.analytics4.EventHandler
import app.analytics4.EventListener2
import app.comscore.ComScoreConfig
import app.comscore.ComScoreTracker
import app.config2.getIntegerField
import app.controller.TemplateAppController
import dates.DateFormatter
import dates.DateParser
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import app.media.MediaService
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import gfk.agent.GfkAgentTracker
import gfk.agent.PlayerConfig
import lifecycle.LifecycleCallbacks
import logging.logAlert
import logging.logDebug
import logging.logInfo
import media.PlaybackController
import app.base3.NamedItem
import app.resource.BundledResourceManager
import java.util.Locale

/**
 * Single shared instance. It receives lifecycle callbacks, adds values to each event as an
 * EventListener2, and inspects events as an EventHandler. Its state lives until reset or the next
 * init.
 */
object AnalyticsTracker : LifecycleCallbacks, EventListener2, EventHandler {

    //region Analytics tracker variables
    private var userProvider: NamedItem? = null
    /**
     * Tracker fields keep the provider instances built in init so later calls can reach one
     * provider directly. If the startup list has two entries of the same type, the field holds the
     * last one, while both stay in the providers list.
     */
    private var adobeAmTracker: AdobeAudienceExtension? = null
    private var adobeTracker: AdobeTracker? = null
    private var firebaseTracker: FirebaseTracker? = null
    private var comscoreTracker: ComScoreTracker? = null
    private var atInternetTracker: AtInternetProvider? = null
    private var gfkTracker: GfkAgentTracker? = null
    /**
     * Set by any activity result and cleared by the next fragment resume, whether or not that
     * resume is tracked.
     */
    private var resultPending: Boolean = false
    /**
     * Read on every onEvent for the channel title placeholders; set through setSelectedFeed and
     * cleared by reset.
     */
    private var selectedFeed: Startup.Station.Feed? = null
    /**
     * Read on every onEvent for the feature title and to choose which channel placeholder is
     * written.
     */
    private var selectedFeature: Startup.Station.Feature? = null
    /**
     * The playback service seen by the previous addPlaybackParams call. Event types flagged by
     * ServiceResolver.useLastService read this value instead of the live service.
     */
    private var lastService: MediaService? = null
    /**
     * Copy of the pageMap given to init, so later changes to the caller's map do not reach the
     * analytics config.
     */
    private var pageNames = HashMap<Class<*>, String>()
    //endregion

    /**
     * Custom analytics enums
     */
    enum class CustomEvent(override val eventName: String) : EventType {
        // eventName is the string the providers receive. The TRACK_PREVIEW_* and CATCHUP_* entries
        // are not raised here directly; accepts produces them by renaming podcast events.
        PAGE_NAVIGATION("page_navigation"),
        STATION_SHARED("share_station"),
        TRACK_SHARED("track_shared"),
        SOCIAL_ITEM_SHARED("social_item_shared"),
        WEB_PAGE_SHARED("social_item_shared"),
        TRACK_FAVOURITE_REMOVED("track_favourite_removed"),
        TRACK_FAVOURITE_ADDED("track_favourite_added"),
        CONTACT_CALL_SENT("contact_call_sent"),
        CONTACT_WHATS_APP_SENT("contact_whats_app_sent"),
        CONTACT_SEND_SMS_SENT("contact_sms_sent"),
        CONTACT_EMAIL_SENT("contact_email_sent"),
        CONTACT_RECORDED_MESSAGE_SENT("contact_send_recording"),
        EXTERNAL_NAVIGATION("external_navigation"),
        ARTICLE_ITEM_SHARE("share_article"),
        TRACK_PREVIEW_START("track_preview_start"),
        TRACK_PREVIEW_PAUSE("track_preview_pause"),
        TRACK_PREVIEW_RESUME("track_preview_resume"),
        TRACK_PREVIEW_STOP("track_preview_stop"),
        TRACK_PREVIEW_ERROR("track_preview_error"),
        CATCHUP_START("catchup_start"),
        CATCHUP_PAUSE("catchup_pause"),
        CATCHUP_RESUME("catchup_resume"),
        CATCHUP_STOP("catchup_stop"),
        CATCHUP_ERROR("catchup_error")
    }

    /**
     * Custom analytics placeholder keys
     */
    enum class PlaceholderKey(override val placeHolderName: String) : PlaceHolder {
        /**
         * Each name is the key under which a value is stored in an event's placeholders map. The
         * strings do not always match the entry names, for example ARTICLE_CHANNEL_TITLE uses
         * #RSS_FEED_TITLE# and USER_ID uses #UID#.
         */
        FEATURE_TITLE("#FEATURE_TITLE#"),
        PODCAST_CHANNEL_TITLE("#PODCAST_CHANNEL_TITLE#"),
        ARTICLE_CHANNEL_TITLE("#RSS_FEED_TITLE#"),
        YOUTUBE_VIDEO_CHANNEL_TITLE("#YOUTUBE_VIDEO_CHANNEL_TITLE#"),
        NOW_PLAYING_STATION_ANALYTICS_ID("#NOW_PLAYING_STATION_ANALYTICS_ID#"),
        SELECTED_STATION_ANALYTICS_ID("#SELECTED_STATION_ANALYTICS_ID#"),
        SCHEDULE_DETAIL_TITLE("#SCHEDULE_DETAIL_TITLE#"),
        ARTICLE_TITLE("#ARTICLE_TITLE#"),
        SELECTED_STATION_NAME("#SELECTED_STATION_NAME#"),
        NOW_PLAYING_STATION_NAME("#NOW_PLAYING_STATION_NAME#"),
        NOW_PLAYING_PODCAST_CHANNEL_TITLE("#NOW_PLAYING_PODCAST_CHANNEL_TITLE#"),
        NOW_PLAYING_PODCAST_PUBLISH_DATE("#NOW_PLAYING_PODCAST_PUBLISH_DATE#"),
        NOW_PLAYING_PODCAST_PUBLISH_DATE_ISO8061("#NOW_PLAYING_PODCAST_PUBLISH_DATE_ISO8061#"),
        NOW_PLAYING_CATCHUP_START_TIME("#NOW_PLAYING_CATCHUP_START_TIME#"),
        NOW_PLAYING_CATCHUP_PROGRAMME_DATE("#NOW_PLAYING_CATCHUP_PROGRAMME_DATE#"),
        NOW_PLAYING_TRACK_TITLE("#NOW_PLAYING_TRACK_TITLE#"),
        NOW_PLAYING_TRACK_ARTIST("#NOW_PLAYING_TRACK_ARTIST#"),
        NOW_PLAYING_PROGRAM_NAME("#NOW_PLAYING_PROGRAM_NAME#"),
        NOW_PLAYING_PROGRAM_START_TIME("#NOW_PLAYING_PROGRAM_START_TIME#"),
        NOW_PLAYING_PROGRAMME_DATE("#NOW_PLAYING_PROGRAMME_DATE#"),
        CAR_PLATFORM("#CAR_PLATFORM#"),
        NOW_PLAYING_TRACK_PREVIEW_TITLE("#NOW_PLAYING_TRACK_PREVIEW_TITLE#"),
        NOW_PLAYING_TRACK_PREVIEW_ARTIST("#NOW_PLAYING_TRACK_PREVIEW_ARTIST#"),
        STATION_NAME("#STATION_NAME#"),
        SOCIAL_TITLE("#SOCIAL_TITLE#"),
        WEBSITE_TITLE("#WEBSITE_TITLE#"),
        TRACK_TITLE("#TRACK_TITLE#"),
        TRACK_ARTIST("#TRACK_ARTIST#"),
        EXTERNAL_URL("#EXTERNAL_URL#"),
        GFK_CONTENT_ID("#GFK_CONTENT_ID#"),
        USER_ID("#UID#")
    }

    /**
     * Changes the event's type in place, one to one, for example PODCAST_PAUSE becomes
     * CATCHUP_PAUSE. Any other type is left as it is; mapCatchupToPodcast undoes this.
     */
    private fun mapPodcastToCatchup(event: AnalyticsEvent2) {
        when (event.type) {
            AnalyticsEvent2.StandardEvent.PODCAST_START -> event.type = CustomEvent.CATCHUP_START
            AnalyticsEvent2.StandardEvent.PODCAST_STOP -> event.type = CustomEvent.CATCHUP_STOP
            AnalyticsEvent2.StandardEvent.PODCAST_PAUSE -> event.type = CustomEvent.CATCHUP_PAUSE
            AnalyticsEvent2.StandardEvent.PODCAST_RESUME -> event.type = CustomEvent.CATCHUP_RESUME
            AnalyticsEvent2.StandardEvent.PODCAST_ERROR -> event.type = CustomEvent.CATCHUP_ERROR
            else -> {
            }
        }
    }

    /**
     * Same one-to-one rewrite as the catchup mapping, but to the TRACK_PREVIEW_* types, for
     * example PODCAST_START becomes TRACK_PREVIEW_START.
     */
    private fun mapPodcastToTrackPreview(event: AnalyticsEvent2) {
        when (event.type) {
            AnalyticsEvent2.StandardEvent.PODCAST_START -> event.type = CustomEvent.TRACK_PREVIEW_START
            AnalyticsEvent2.StandardEvent.PODCAST_STOP -> event.type = CustomEvent.TRACK_PREVIEW_STOP
            AnalyticsEvent2.StandardEvent.PODCAST_PAUSE -> event.type = CustomEvent.TRACK_PREVIEW_PAUSE
            AnalyticsEvent2.StandardEvent.PODCAST_RESUME -> event.type = CustomEvent.TRACK_PREVIEW_RESUME
            AnalyticsEvent2.StandardEvent.PODCAST_ERROR -> event.type = CustomEvent.TRACK_PREVIEW_ERROR
            else -> {
            }
        }
    }

    /**
     * Always writes the key, using an empty string when no feature is selected or its title is
     * null.
     */
    private fun putFeatureTitle(feature: Startup.Station.Feature?, map: HashMap<PlaceHolder, String>) {
        val featureName = feature?.title ?: ""
        map[PlaceholderKey.FEATURE_TITLE] = featureName
    }

    /**
     * At most one of three keys is written, chosen by the feature type. For other or null types
     * the map is left unchanged, so no channel key is added at all.
     */
    private fun putChannelTitle(feed: Startup.Station.Feed?,
                                feature: Startup.Station.Feature?,
                                map: HashMap<PlaceHolder, String>) {
        val channelName = feed?.title ?: ""
        when (feature?.type) {
            Startup.FeatureType.ON_DEMAND -> map[PlaceholderKey.PODCAST_CHANNEL_TITLE] = channelName
            Startup.FeatureType.RSS -> map[PlaceholderKey.ARTICLE_CHANNEL_TITLE] = channelName
            Startup.FeatureType.YOUTUBE -> {
                map[PlaceholderKey.YOUTUBE_VIDEO_CHANNEL_TITLE] = channelName
            }
            else -> {
            }
        }
    }

    /**
     * Writes every playback placeholder on every call, using an empty string when a value is
     * missing, so providers always see the full set of keys.
     */
    private fun addPlaybackParams(event: AnalyticsEvent2) {
        val map: HashMap<PlaceHolder, String> = event.placeholders
        // Written for every event regardless of the device's actual projection state.
        map[PlaceholderKey.CAR_PLATFORM] = "Android Auto"
        map[PlaceholderKey.SELECTED_STATION_ANALYTICS_ID] = TemplateAppController.stationAnalyticsId ?: ""
        map[PlaceholderKey.SELECTED_STATION_NAME] = TemplateAppController.currentStation?.name ?: ""
        map[PlaceholderKey.USER_ID] = userProvider?.title ?: ""
        // Some event types use the service recorded with the previous event
        val service = if (ServiceResolver.useLastService(event.type)) {
            // For example, a stop event flagged this way reports the item that was playing at the
            // previous event, even if the controller has already moved on.
            lastService
        } else {
            PlaybackController.currentService
        }
        // Record the current service for the next event
        lastService = PlaybackController.currentService

        // Defaults for the fields that depend on the service type. Only the branch matching the
        // resolved service fills its own fields. A null service, or one of any other type, leaves
        // all of them empty.
        var dateTimeIso  = ""
        var publishDate  = ""
        var channelTitle = ""
        var artist       = ""
        var trackTitle   = ""
        var stationTitle = ""
        var stationId    = ""
        var gfkContentId = ""
        var startTime    = ""
        var programDate  = ""
        var title        = ""

        when (service) {
            is ODItem -> {
                title = service.title ?: ""
                channelTitle = service.feed.title ?: ""
                publishDate = service.publishDate ?: ""
                // The raw publish date is kept as is. The ISO field stays empty unless DateParser
                // accepts the string and DateFormatter returns a yyyy-MM-dd text in the app's
                // language locale. For example, an unparseable date gives a filled raw field and
                // an empty ISO field.
                service.publishDate?.let { dateString ->
                    DateParser.parse(dateString)?.let { date ->
                        dateTimeIso =
                            DateFormatter.format(date,
                                                            Locale.forLanguageTag(TemplateAppController.languageCode),
                                                            "yyyy-MM-dd") ?: ""
                    }
                }
            }
            is Episode -> {
                // An Episode's title goes into the same NOW_PLAYING_PODCAST_TITLE key as an
                // ODItem's title; the start time and programme date fill the catchup keys.
                title = service.title ?: ""
                startTime = service.startTime ?: ""
                programDate = service.programmeDate ?: ""
            }
            is NowPlaying -> {
                // A NowPlaying service fills the track preview keys. These are separate from the
                // live track keys below, which come from TracksFeedRepo.
                trackTitle = service.title ?: ""
                artist = service.artist ?: ""
            }
            is Startup.Station -> {
                stationTitle = service.title ?: ""
                stationId = service.stationAnalyticsId ?: ""
                // The GfK content id is the station's analytics custom value "content_id", or
                // empty when it is absent.
                gfkContentId = service.getStationAnalyticsCustomValue("content_id") ?: ""
            }
        }
        // This key holds the title from either an ODItem or an Episode, whichever was resolved.
        map[AnalyticsEvent2.StandardPlaceHolder.NOW_PLAYING_PODCAST_TITLE] = title
        map[PlaceholderKey.NOW_PLAYING_PODCAST_PUBLISH_DATE] = publishDate
        map[PlaceholderKey.NOW_PLAYING_PODCAST_PUBLISH_DATE_ISO8061] = dateTimeIso
        map[PlaceholderKey.NOW_PLAYING_PODCAST_CHANNEL_TITLE] = channelTitle
        map[PlaceholderKey.NOW_PLAYING_STATION_ANALYTICS_ID] = stationId
        map[PlaceholderKey.NOW_PLAYING_STATION_NAME] = stationTitle
        // The live station track comes from TracksFeedRepo, independent of which service was
        // resolved above.
        map[PlaceholderKey.NOW_PLAYING_TRACK_TITLE] = TracksFeedRepo.currentNowPlaying?.title
                ?: ""
        map[PlaceholderKey.NOW_PLAYING_TRACK_ARTIST] = TracksFeedRepo.currentNowPlaying?.artist
                ?: ""
        // getCurrentShow is called separately for each of the three programme keys.
        map[PlaceholderKey.NOW_PLAYING_PROGRAM_NAME] = ScheduleFeedRepo.getCurrentShow()?.episodeTitle
                ?: ""
        map[PlaceholderKey.NOW_PLAYING_PROGRAM_START_TIME] = ScheduleFeedRepo.getCurrentShow()?.startTime
                ?: ""
        map[PlaceholderKey.NOW_PLAYING_PROGRAMME_DATE] = ScheduleFeedRepo.getCurrentShow()?.programmeDate
                ?: ""
        map[PlaceholderKey.NOW_PLAYING_TRACK_PREVIEW_TITLE] = trackTitle
        map[PlaceholderKey.NOW_PLAYING_TRACK_PREVIEW_ARTIST] = artist
        map[PlaceholderKey.NOW_PLAYING_CATCHUP_START_TIME] = startTime
        map[PlaceholderKey.NOW_PLAYING_CATCHUP_PROGRAMME_DATE] = programDate
        map[PlaceholderKey.GFK_CONTENT_ID] = gfkContentId
    }

    /**
     * The reverse of mapPodcastToCatchup, for example CATCHUP_ERROR becomes PODCAST_ERROR; other
     * types are not touched.
     */
    private fun mapCatchupToPodcast(event: AnalyticsEvent2) {
        when (event.type) {
            CustomEvent.CATCHUP_START -> event.type = AnalyticsEvent2.StandardEvent.PODCAST_START
            CustomEvent.CATCHUP_STOP -> event.type = AnalyticsEvent2.StandardEvent.PODCAST_STOP
            CustomEvent.CATCHUP_PAUSE -> event.type = AnalyticsEvent2.StandardEvent.PODCAST_PAUSE
            CustomEvent.CATCHUP_RESUME -> event.type = AnalyticsEvent2.StandardEvent.PODCAST_RESUME
            CustomEvent.CATCHUP_ERROR -> event.type = AnalyticsEvent2.StandardEvent.PODCAST_ERROR
            else -> {
            }
        }
    }

    /**
     * True only for the five CATCHUP_* types.
     */
    private fun isCatchupEvent(eventType: EventType) = eventType == CustomEvent.CATCHUP_START ||
            eventType == CustomEvent.CATCHUP_STOP ||
            eventType == CustomEvent.CATCHUP_PAUSE ||
            eventType == CustomEvent.CATCHUP_ERROR ||
            eventType == CustomEvent.CATCHUP_RESUME

    /**
     * True only for the five standard PODCAST_* types.
     */
    private fun isPodcastEvent(eventType: EventType) = eventType == AnalyticsEvent2.StandardEvent.PODCAST_START ||
            eventType == AnalyticsEvent2.StandardEvent.PODCAST_STOP ||
            eventType == AnalyticsEvent2.StandardEvent.PODCAST_PAUSE ||
            eventType == AnalyticsEvent2.StandardEvent.PODCAST_ERROR ||
            eventType == AnalyticsEvent2.StandardEvent.PODCAST_RESUME

    /**
     * Add the app's place holders to every event
     * @param event The AnalyticsEvent to append place holders to
     * @see EventListener2
     */
    override fun onEvent(event: AnalyticsEvent2) {
        // Add place holders
        putFeatureTitle(selectedFeature, event.placeholders)
        // The channel placeholder is chosen by the selected feature's type, so the feed title is
        // stored under the podcast, article or video key, or under none.
        putChannelTitle(selectedFeed, selectedFeature, event.placeholders)
        // Runs last and also updates lastService, so each call changes which service the next
        // flagged event uses.
        addPlaybackParams(event)
    }

    /**
     * Respond to a fragment being resumed.
     */
    override fun onFragmentResumed(fragment: Fragment) {
        // When a new fragment has been resumed and a result was pending from the previous activity,
        // then pass the event to analytics
        if (!resultPending || isExcludedFragment(fragment)) {
            // The flag is cleared even for an excluded fragment, so a pending result is never
            // carried over to a later fragment. For example, result, excluded resume, then normal
            // resume gives no page view.
            resultPending = false
            return
        }

        resultPending = false
        // Together with onFragmentViewCreated, a fragment can be tracked twice: once when its view
        // is created and again when it resumes after an activity result.
        trackPageView(fragment)
    }

    /**
     * Respond to an activity result.
     **/
    override fun onActivityResultReceived(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The next resumed fragment will be tracked as a page view
        resultPending = true
    }

    /**
     * Fragments marked with NoTrackingFragment are skipped by both page-view paths.
     */
    private fun isExcludedFragment(fragment: Fragment): Boolean {
        return fragment is NoTrackingFragment
    }

    /**
     * Track a page view for the fragment unless it is excluded from tracking.
     */
    override fun onFragmentViewCreated(fragment: Fragment) {
        // Every non-excluded fragment is tracked on view creation. trackPageView then drops it if
        // no page is configured for its class.
        if (isExcludedFragment(fragment)) {
            return
        }
        trackPageView(fragment)
    }

    /**
     * Public, so callers can also send a page view directly. Nothing is sent when
     * Analytics.getPage has no page for the fragment's class.
     */
    fun trackPageView(fragment: Fragment) {
        // Get the class of the fragment to track the page view for
        val pageClass = fragment::class.java
        // Create the map to hold the analytics place holders
        val map = HashMap<PlaceHolder, String>()
        // Get the page details for the requested page class, and, if that
        // was assigned custom parameters, then add them
        val pageParams = Analytics.getPage(fragment::class.java)
                ?: return
        // If the Fragment accepts events then create and pass its required analytics data
        Analytics.createEvent(CustomEvent.PAGE_NAVIGATION, pageClass).apply {
            // Replaces the event's placeholders with a fresh empty map, so only values the
            // fragment adds through onEvent remain at this point.
            placeholders = map
            if (fragment is EventListener2) {
                // A fragment that implements EventListener2 supplies its own placeholders for this
                // event before it is sent.
                fragment.onEvent(this)
            }
            // Add any custom page parameters
            pageParams.parameters?.let {
                // The page's configured parameters are merged into the event's params; a duplicate
                // key takes the page's value.
                params.putAll(it)
            }
            // Send the event with the configured providers
            Analytics.sendEvent(this)
        }
    }

    /**
     * Init the [AnalyticsTracker].
     * @param application The application instance
     * @param analytics The list of [Startup.Analytics] describing which analytics systems and configurations to use
     * @param analytics_mapping_file_url URL to the analytics mappings file
     * @param userIdProvider If available the [NamedItem] provider for the user's ID
     */
    fun init(application: Application?, analytics: List<Startup.Analytics>?,
             analytics_mapping_file_url: String, pageMap: Map<Class<*>, String>, userIdProvider: NamedItem?) {
        // Can be called again; each call rebuilds the page map, providers and global parameters
        // from scratch and replaces the library config.
        logDebug(this, "init")

        // Pages
        pageNames = HashMap(pageMap)

        // User provider
        userProvider = userIdProvider

        // Providers
        val providers = ArrayList<AnalyticsProvider>()

        // Global parameters
        var globalParameters = HashMap<String, String>()
        // Each entry adds at most one provider, chosen by its type. Every entry, including GOOGLE
        // and null types, still adds its custom parameters below.
        analytics?.forEach {
            when (it.type) {
                Startup.AnalyticsType.FIREBASE -> {
                    logInfo(AnalyticsTracker, "App configured for Firebase analytics")
                    // Default TrackerConfig; nothing from the startup entry is used for Firebase.
                    firebaseTracker = FirebaseTracker().apply {
                        // Config with default values
                        setConfig(TrackerConfig())
                        providers.add(this)
                    }
                }
                Startup.AnalyticsType.COMSCORE -> {
                    logInfo(AnalyticsTracker, "App configured for ComScore analytics")
                    comscoreTracker = ComScoreTracker().apply {
                        // The publisher id falls back to an empty string. The c6 and c9 key maps
                        // point ComScore at the track preview start and stop events.
                        val config = ComScoreConfig(
                            publisherId = it.publisherId ?: "",
                            c6KeyMap = listOf(CustomEvent.TRACK_PREVIEW_START),
                            c9KeyMap = listOf(CustomEvent.TRACK_PREVIEW_STOP)
                        )
                        setConfig(config)
                        providers.add(this)
                    }
                }
                Startup.AnalyticsType.ADOBE -> {
                    logInfo(AnalyticsTracker, "App configured for Adobe analytics")
                    adobeTracker = AdobeTracker().apply {
                        setConfig(AdobeTrackerConfig())
                        providers.add(this)
                    }
                }
                Startup.AnalyticsType.ATINTERNET -> {
                    logInfo(AnalyticsTracker, "App configured for ATInternet analytics")
                    atInternetTracker = AtInternetProvider().apply {
                        // "site" starts as the account id, but a config parameter with the key
                        // "site" replaces it, since both go into the same map. Parameters with a
                        // null key or value are skipped.
                        val configuration = hashMapOf<String, Any>("site" to (it.accountId ?: ""))
                        // The feed can override configuration properties
                        it.configParameters?.forEach { param ->
                            val key = param.key
                            val value = param.value
                            if (key != null && value != null) {
                                // Analytics configurations where string values represent boolean values
                                // should be sent as value.toBoolean(). All other values can be
                                // pushed straight to the configuration
                                if (param.isValueStringBoolean()) {
                                    // Requires the value to be a String. toBoolean gives true only
                                    // for "true" in any letter case, so "TRUE" becomes true and
                                    // "yes" becomes false.
                                    configuration[key] = (value as String).toBoolean()
                                } else {
                                    configuration[key] = value
                                }
                            }
                        }
                        setConfig(AtInternetConfig(configuration))
                        providers.add(this)
                    }
                }
                Startup.AnalyticsType.GOOGLE -> {
                    // No provider is created, so no events go to Google.
                    logAlert(AnalyticsTracker, "App configured for the now deprecated Google analytics. No events will be recorded for Google analytics.")
                }
                Startup.AnalyticsType.GFK -> {
                    // The agent gets a main-looper Handler. Its PlayerConfig ties it to
                    // PlaybackController and to an AgentConfigProvider built from this entry.
                    gfkTracker = GfkAgentTracker(Handler(Looper.getMainLooper())).apply {
                        init(PlayerConfig(PlaybackController, AgentConfigProvider(it)))
                        providers.add(this)
                    }
                }
                Startup.AnalyticsType.ADOBE_AM -> {
                    logInfo(AnalyticsTracker, "App configured for Adobe Exp AM analytics")
                    // Each flag stays false unless a parameter with exactly that key is present. A
                    // later parameter with the same key overrides an earlier one.
                    var enableUserProfile = false
                    var enableIdentity = false
                    var enableLifecycle = false
                    var enableSignal = false
                    it.configParameters?.forEach { param ->
                        when (param.key) {
                            "userProfile" -> enableUserProfile = param.getValueAsBoolean()
                            "identity" -> enableIdentity = param.getValueAsBoolean()
                            "lifecycle" -> enableLifecycle = param.getValueAsBoolean()
                            "signal" -> enableSignal = param.getValueAsBoolean()
                        }
                    }
                    // Debug logs follow the app's configured log level
                    val showDebugLogs = (getIntegerField(application, "LOG_LEVEL") ?: 0) in 1..5
                    // LOG_LEVEL values 1 through 5 turn debug logs on. A missing field, 0, or
                    // anything above 5 turns them off, for example 3 gives true.
                    adobeAmTracker = AdobeAudienceExtension().apply {
                        setConfig(
                            AdobeConfig(
                                ApplicationProvider(application),
                                it.appId ?: "",
                                enableUserProfile,
                                enableIdentity,
                                enableLifecycle,
                                enableSignal,
                                showDebugLogs
                            )
                        )
                        providers.add(this)
                    }
                }
                // A null type adds no provider, but its custom parameters are still collected. A
                // null key becomes "" and a later entry overwrites an earlier one with the same
                // key.
                null -> {
                }
            }

            // Add custom parameters
            it.customParameters?.forEach { parameter ->
                globalParameters[parameter.key ?: ""] = parameter.value ?: ""
            }
        }

        // Feed config
        val feedConfig = FeedConfig(
            feedName = "AnalyticsMappingFeed",
            url = analytics_mapping_file_url,
            res = BundledResourceManager.resourceMap?.get("analytics_mappings.json")?.resId ?: -1,
            headerBuilder = FeedHeaders(
                basicAuthUsername = "FEED_USERNAME",
                basicAuthPassword = "FEED_PASSWORD"
            ))

        // The bundled resource id falls back to -1, and the bundled descriptor is null, when no
        // "analytics_mappings.json" entry exists. The request loads with the DISK_THEN_NETWORK
        // strategy.
        val provider = FeedLoader(feedConfig)
        val defaultMappingsFeedDescriptor = FeedRequest(
            loadingStrategy = LoadingStrategy.DISK_THEN_NETWORK,
            provider = provider,
            bundledResourceDescriptor = BundledResourceManager.resourceMap?.get("analytics_mappings.json"))

        // This object is passed both as eventInterceptor and as globalEventValueProducer, which
        // links accepts, handleEvent and onEvent into the library's event flow.
        val config = AnalyticsConfig(
            feedConfig = defaultMappingsFeedDescriptor,
            analyticsProviders = providers,
            additionalGlobalParameters = globalParameters,
            lifecycleManager = AppLifecycleManager,
            pages = pageNames,
            eventInterceptor = this,
            globalEventValueProducer = this
        )

        // Init analytics
        Analytics.setConfig(config)
        // Register the analytics tracker as a lifecycle listener to register page changes
        AppLifecycleManager.removeListener(this)
        // Removing first keeps a single registration when init runs more than once.
        AppLifecycleManager.addListener(this)
    }

    /**
     * Passes the event straight to the library, so it goes through the same accepts, onEvent and
     * handleEvent hooks as any other event.
     */
    fun sendEvent(event: AnalyticsEvent2) {
        Analytics.sendEvent(event)
    }

    /**
     * Set the selected feature
     * @param feature The [Startup.Station.Feature] selected (used in analytics)
     */
    fun setSelectedFeature(feature: Startup.Station.Feature?) {
        // Kept until replaced or reset, and read by every later event.
        selectedFeature = feature
    }

    /**
     * Set the selected feed
     * @param feed The [Startup.Station.Feed] selected (used in analytics)
     */
    fun setSelectedFeed(feed: Startup.Station.Feed?) {
        // Kept until replaced or reset; combined with the selected feature to choose the channel
        // placeholder key.
        selectedFeed = feed
    }

    /**
     * Clears the UI selections, the pending flag and the user provider, then unregisters both
     * listeners. The trackers, lastService, page names and library config stay as they are.
     */
    fun reset() {
        selectedFeature = null
        selectedFeed = null
        resultPending = false
        userProvider = null
        AppLifecycleManager.removeActivityListener(this)
        AppLifecycleManager.removeListener(this)
    }

    /**
     * Acts only on ComScore and Adobe AM. The other providers built in init are not told to stop
     * here.
     */
    fun stopTracking() {
        // Comscore specifics - stop tracking
        comscoreTracker?.stop()
        // Adobe specifics - set privacy status opt out
        adobeAmTracker?.setPrivacyStatus(true)
    }

///// EventHandler
    override fun accepts(event: AnalyticsEvent2): Boolean {
        // Podcast events are reported as track preview or catchup events depending on what is playing
        if (isPodcastEvent(event.type)) {
            // A podcast event becomes a track preview event while a NowPlaying item plays, or a
            // catchup event while an Episode plays. For any other service, an ODItem for example,
            // it keeps its podcast type.
            val currentService = PlaybackController.currentService
            if (currentService is NowPlaying) {
                mapPodcastToTrackPreview(event)
            } else if (currentService is Episode) {
                mapPodcastToCatchup(event)
            }
        }
        // Use the current fragment as the page class when none is set
        if (event.pageClass == null) {
            // The class of the current fragment becomes the page class. If no fragment is current,
            // it stays null.
            event.pageClass = AppLifecycleManager.currentFragment?.javaClass
        }
        // Return true to continue to next event handler or false to stop here.
        return true
    }

///// EventHandler
    override fun handleEvent(event: AnalyticsEvent2, provider: AnalyticsProvider): Boolean {

        // Only the AT Internet provider gets catchup events renamed back to podcast events, for
        // example CATCHUP_STOP becomes PODCAST_STOP.
        if (provider == atInternetTracker && isCatchupEvent(event.type)) {
            // Remap AT Internet events back to podcast events
            mapCatchupToPodcast(event)
        }

        // Return true to continue or false to consume event
        return true
    }

    /**
     * Logout only runs the same stop steps; it does not clear the state that reset clears.
     */
    fun onLogout() = stopTracking()

    /**
     * Function object that returns the application captured in init, which may be null; handed to
     * the Adobe AM config.
     */
    class ApplicationProvider(private val application: Application?) : () -> Application? {
        override fun invoke(): Application? {
            return application
        }
    }

    /**
     * Builds the GfK agent config from the startup entry each time it is asked.
     */
    class AgentConfigProvider(private val analytics: Startup.Analytics) : gfk.agent.AgentConfigProvider {
        override fun getAgentConfig(): AgentConfig {
            // Adds the query parameter optIn=true to the entry's init URL. With no init URL the
            // result is an empty string.
            val url = analytics.initURL
                ?.let { Uri.parse(it) }
                ?.buildUpon()
                ?.appendQueryParameter("optIn", "true")
                ?.toString()
                ?: ""
            // The media id is read from the current station when the config is requested, so it
            // follows station changes. It is empty when the station or the value is missing.
            val mediaId = TemplateAppController.currentStation
                ?.getStationAnalyticsCustomValue("media_id_android")
                ?: ""
            return AgentConfig(url, mediaId)
        }
    }
}
