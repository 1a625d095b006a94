/*
 * Answers the car's browse, play, queue and search calls. Fixed ids are answered at once from
 * MediaItemFactory. Other ids carry a {key=value} map that parseKeys reads, and its keys choose a
 * continuation. The continuation runs in this service's main-thread scope and sends its items back
 * through sendEmptyChildren. Playing goes through play, which hands the service's source to
 * AndroidAutoManager. The scope lasts from creation until onDestroy cancels it.
 */
package elrivia

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import androidauto.manager.AndroidAutoManager
import androidauto.manager.AutoMediaService
import androidauto.manager.LockScreenConfig
import androidauto.manager.QueueHelper
import app.controller.TemplateAppController
import app.ids.AppBootstrap
import app.media.MediaService
import com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen.TAAndroidAutoLockScreenActivity
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.logDebug
import media.PlaybackController
import prirevel.MediaItemFactory

/**
 * The car's media browser: the station and on-demand tree built by [MediaItemFactory], loaded through the
 * continuations of this package, and playback of the items the car picks.
 */
abstract class ElriViaService : AutoMediaService() {

    /**
     * SupervisorJob keeps one failing continuation from cancelling the others, and
     * Dispatchers.Main runs each one on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** True once the app's feeds are in. */
    abstract fun isAppReady(): Boolean

    /** True while the app is being started for the car. */
    abstract fun isAppInitialising(): Boolean

    override fun isStarted(): Boolean = isAppInitialising()

    override fun isBrowsable(): Boolean = isAppReady()

    override fun onCreate() {
        // The manager gets its context and lock-screen config before the base service's onCreate
        // runs.
        AndroidAutoManager.init(applicationContext)
        AndroidAutoManager.setConfig(
            LockScreenConfig(
                player = PlaybackController,
                mediaSessionHandler = hi.MediaSessionHandler,
                imageRequestFactory = AppBootstrap.getImageRequestFactory(),
                lifecycleManager = PlaybackController.config.lifecycleManager,
                lockscreenActivityClass = TAAndroidAutoLockScreenActivity::class.java
            )
        )
        super.onCreate()
    }

    override fun onDestroy() {
        // Cancels every continuation still running, so none of them reports to a destroyed
        // service.
        scope.cancel()
        super.onDestroy()
    }

    /** Called once the app has started: answers what waited on it and readies the current station. */
    fun onAppStarted() {
        logDebug(this, "onAppStarted")
        initialiseApp2()
        // Nothing is preloaded when no current station is known.
        MediaItemFactory.getCurrentStation()?.let { station ->
            launch(PreLoadCurrentStationContinuation(station, this))
        }
    }

    override fun getRootExtras(): Bundle = Bundle().apply {
        // These are the standard media browse extras; they tell the car that this browser supports
        // content styles and search.
        putBoolean(CONTENT_STYLE_SUPPORTED, true)
        putBoolean(SEARCH_SUPPORTED, true)
    }

    override fun fetchChildren(parentMediaId: String): Pair<Boolean, List<MediaItem>> {
        // Fixed ids must match exactly and are answered at once. False paired with the items means
        // nothing more will follow.
        when (parentMediaId) {
            ROOT_ID -> return false to getRootItems()
            SUGGESTED_ROOT -> return false to MediaItemFactory.getSuggestedItems(
                listOfNotNull(MediaItemFactory.getCurrentStation()).ifEmpty { MediaItemFactory.getStations() })
            ON_DEMAND -> return false to MediaItemFactory.getOnDemandStationItems()
        }
        // Any other id needs a {key=value} map; without one the car gets an empty list.
        val keys = parseKeys(parentMediaId) ?: return false to emptyList()
        val stationId = keys["stationId"]
        val featureId = keys["featureId"]
        val feedId = keys["feedId"]
        val items = ArrayList<MediaItem>()
        // In each branch the feature is checked before the station, so an id that carries both
        // loads the feature's content.
        val continuation: (suspend (CoroutineScope) -> Unit)? = if (parentMediaId.startsWith(STATIONS)) {
            when {
                // Episodes already held for the feature are loaded from there; otherwise the
                // feature's items are taken from the on-demand feed repository.
                featureId != null && MediaItemFactory.hasFeatureItems(featureId) ->
                    LoadStationOnDemandEpisodesContinuation(featureId, items, this)
                featureId != null ->
                    LoadStationOnDemandEpisodesItemsContinuation(ODFeedRepo.getODItemsForFeature(featureId), this, items, featureId)
                stationId != null -> LoadStationDirectoryContinuation(stationId, items, this)
                else -> null
            }
        } else if (parentMediaId.startsWith(ON_DEMAND)) {
            when {
                featureId != null && feedId != null -> LoadOnDemandEpisodesContinuation(featureId, feedId, items, this)
                // This is null when the station has no such feature or the feature has no feeds,
                // and that ends in an empty list.
                featureId != null && stationId != null -> MediaItemFactory.getFeature(stationId, featureId)?.feeds?.let {
                    LoadOdChannelsContinuation(it, stationId, featureId, items, this)
                }
                stationId != null -> LoadOdFeaturesContinuation(stationId, items, this)
                else -> null
            }
        } else null
        // An id that starts with neither prefix, or whose keys fit no case, gets an empty list at
        // once.
        if (continuation == null) return false to emptyList()
        launch(continuation)
        // True with an empty list: the items come later, when the continuation hands them to
        // sendEmptyChildren.
        return true to emptyList()
    }

    /**
     * For example, MEDIA_ID_STATIONS/|{stationId=kebuena}|LIVE is cut at the first '|' and loses
     * its trailing '/', which gives MEDIA_ID_STATIONS. The now-playing id has no parent.
     */
    override fun resolveParentId(parentId: String): String? =
        if (parentId == NOW_PLAYING_ID) null else parentId.substringBefore('|').trimEnd('/')

    override fun playMedia(mediaId: String, extras: Bundle?) {
        logDebug(this, "playMedia($mediaId)")
        val keys = parseKeys(mediaId) ?: return
        val odId = keys["odId"]
        // The station id is read from stationId, or from id when stationId is absent.
        val stationId = keys["stationId"] ?: keys["id"]
        if (odId != null) {
            // The episode is looked up in its feed's items, else in its feature's items; nothing
            // plays when neither holds the odId.
            val episodes = keys["feedId"]?.let { MediaItemFactory.getFeedItems(it) }
                ?: keys["featureId"]?.let { MediaItemFactory.getFeatureItems(it) }
            episodes?.firstOrNull { it.id == odId }?.let { play(it) }
        } else if (stationId != null) {
            val station = TemplateAppController.getStationById(stationId) ?: return
            // A station that is not yet enabled is selected before it plays.
            if (!MediaItemFactory.isStationEnabled(stationId)) {
                MediaItemFactory.selectStation(stationId)
            }
            // the stations make the queue the car skips through
            val metadata = MediaItemFactory.getStationMetadata()
            if (metadata.isNotEmpty()) {
                AndroidAutoManager.setMetadataCache(metadata)
                preloadQueue(QueueHelper.convertToQueue(metadata.values), STATIONS)
                // The limit is the station's place among the metadata keys. For keys A, B, C and
                // station B it is 1; a station that is not found gives -1, which is raised to 0.
                AndroidAutoManager.setCacheLimit(metadata.keys.indexOfFirst { parseKeys(it)?.get("stationId") == stationId }.coerceAtLeast(0))
            }
            play(station)
        }
    }

    override fun playFromQueue(category: String, queue: QueueHelper.QueueState, mediaId: String) {
        // parseKeys reads only the last {…} map, so the category prefix leaves the keys unchanged;
        // a mediaId without a map plays nothing.
        playMedia("$category|$mediaId", null)
    }

    private fun play(service: MediaService) {
        // a new pick retries sources that failed before, as MediaService.play does
        service.setAllSourcesFailedSate(false)
        val source = service.sourceForService
        if (source != null) {
            AndroidAutoManager.playService(service, source)
        } else {
            // With no source the car speaks the feed's error text, or an empty string when the
            // feed has none.
            speak(LanguagesFeedRepo.strings.error ?: "")
        }
    }

    /** Sends the items a continuation loaded to the request that waits on them. */
    fun sendEmptyChildren(items: List<MediaItem>) {
        updateDirectoryForResult(items)
    }

    /** Makes [queue] the session's queue, under [title]. */
    fun sendQueueChildren(queue: ArrayList<QueueItem>, title: String) {
        preloadQueue(queue, title)
    }

    /** Queues the services found for [query], or says that none were found. */
    fun showSearchResults(query: String, services: List<MediaService>) {
        if (services.isEmpty()) {
            // With no results the no-results message is shown at once; otherwise a continuation
            // queues the services.
            showNoResults(query, null)
        } else {
            launch(SearchResultsContinuation(services, this))
        }
    }

    override fun onSearch(query: String, extras: Bundle?, result: Result<List<MediaItem>>) {
        // MediaItemFactory gets the query and this service. The result sent straight away is built
        // from the library metadata already held: each entry becomes a search item, and entries
        // that give no item are dropped.
        MediaItemFactory.search(query, this)
        result.sendResult(ArrayList(MediaItemFactory.getLibraryMetadata().values.mapNotNull {
            androidauto.manager.MediaMetadataFactory.toMediaItem(it, SEARCH)
        }))
    }

    private fun launch(continuation: suspend (CoroutineScope) -> Unit) {
        // Each continuation gets the coroutine's own scope, so any work it starts there is
        // cancelled with this service's scope.
        scope.launch { continuation(this) }
    }

    companion object {
        private const val ROOT_ID = "__ROOT__"
        private const val SUGGESTED_ROOT = "__SUGGESTED__"
        private const val NOW_PLAYING_ID = "__NOW_PLAYING__"
        private const val STATIONS = "MEDIA_ID_STATIONS"
        private const val ON_DEMAND = "MEDIA_ID_ON_DEMAND"
        private const val SEARCH = "MEDIA_ID_SEARCH"
        private const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
        private const val SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"

        /** The stations, then the on-demand folder when a station has on-demand content. */
        private fun getRootItems(): List<MediaItem> {
            // A new list is made so that the on-demand folder can be added after the stations.
            val items = ArrayList(MediaItemFactory.getStationItems())
            if (MediaItemFactory.getOnDemandStationItems().isNotEmpty()) {
                items.add(MediaItemFactory.createMediaItem(ON_DEMAND, LanguagesFeedRepo.strings.android_auto_on_demand_tab, null))
            }
            return items
        }

        /**
         * Reads the keys of the last `{key=value, ...}` map in a media id, as [MediaItemFactory] writes them
         * (e.g. `MEDIA_ID_STATIONS/|{stationId=kebuena}|LIVE`).
         */
        fun parseKeys(mediaId: String): Map<String, String>? {
            // For MEDIA_ID_STATIONS/|{stationId=kebuena}|LIVE the text between the last braces is
            // stationId=kebuena, which gives the map stationId → kebuena.
            val end = mediaId.lastIndexOf('}')
            // Null is returned when there is no '}', when it sits at index 0, or when no '{' comes
            // before it.
            val start = if (end > 0) mediaId.lastIndexOf('{', end) else -1
            if (start < 0) return null
            // Entries are split on comma followed by space; an entry without '=', or one that
            // starts with '=', is dropped.
            return mediaId.substring(start + 1, end).split(", ").mapNotNull { entry ->
                val eq = entry.indexOf('=')
                if (eq > 0) entry.substring(0, eq) to entry.substring(eq + 1) else null
            }.toMap()
        }
    }
}
