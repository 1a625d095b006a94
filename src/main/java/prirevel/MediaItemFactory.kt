/*
 * Builds Android media-browser items and their metadata for stations, on-demand features, feeds
 * and on-demand items, and caches the metadata maps for later lookup. Browse ids are strings such
 * as "MEDIA_ID_ON_DEMAND|{stationId=abc}", and metadata ids are "<map>|<sourceId>", both made from
 * a HashMap's toString. The get*Items methods read the station and on-demand repositories and
 * return folders or playable items. Along the way they replace or overwrite the cached maps in the
 * object's fields. getFeedMetadata, getFeatureMetadata, getFeedItems and getFeatureItems return
 * null for an id until the matching buildFeedMediaItems or buildFeatureMediaItems call has run.
 */
package prirevel

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.LiveData
import app.controller.TemplateAppController
import app.media.MediaService
import app.media.SourceType
import androidauto.manager.AndroidAutoManager
import androidauto.manager.MediaMetadataFactory
import elrivia.ElriViaService
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.core.startup.StartupFeedRepo

object MediaItemFactory {

    // station id mapped to metadata
    private var stationMetadata: HashMap<String, MediaMetadataCompat> = LinkedHashMap()

    // station id mapped to metadata
    private var suggestedMetadata: HashMap<String, MediaMetadataCompat> = LinkedHashMap()

    // on demand feed mapped to metadata
    private val feedMetadata: HashMap<String, HashMap<String, MediaMetadataCompat>> =
        HashMap()

    // on demand feature id mapped to metadata
    private val featureMetadata: HashMap<String, HashMap<String, MediaMetadataCompat>> =
        HashMap()

    /**
     * Only assigned through setLibraryMetadata, which keeps the caller's map instance rather than
     * a copy.
     */
    private var libraryMetadata: LinkedHashMap<String, MediaMetadataCompat> = LinkedHashMap()

    // feed id mapped to on demand items
    private var feedItems: HashMap<String, List<ODItem>> = HashMap()

    // feature id mapped to on demand items
    private var featureItems: HashMap<String, List<ODItem>> = HashMap()

    /**
     * Written by search with on-demand results first, then stations.
     */
    private var searchResults: ArrayList<MediaService> = ArrayList()

    /**
     * Only changed through setInitialized. Nothing in this object reads it except isInitialized.
     */
    private var initialized: Boolean = false

    /**
     * Maps SourceType.IP to the live type and IP_OD to the on-demand type. Any other type, or a
     * missing source, gives null, which string templates later print as the text "null".
     */
    private fun getSourceId(item: MediaService): String? {
        val type: SourceType? = item.sourceForService?.type
        val sourceId: String? = type?.let {
            if (type == SourceType.IP) {
                MediaMetadataFactory.liveType
            } else if (type == SourceType.IP_OD) {
                MediaMetadataFactory.onDemandType
            } else null
        }

        return sourceId
    }

    /**
     * Also rebuilds stationMetadata from the same station list, so the metadata cache matches the
     * items returned.
     */
    fun getStationItems(): List<MediaItem> {
        val mediaItems: ArrayList<MediaItem> = arrayListOf()
        val stations: List<Station> = StartupFeedRepo.getStations()
        stationMetadata = buildStationMetadataMap(stations)

        for (station: Station in stations) {
            // A null stationId becomes an empty string before the feature lookup.
            val stationName: String = station.stationId ?: ""

            val odFeatures: List<Feature>? =
                TemplateAppController.getFeaturesForStation(stationName, Startup.FeatureType.ON_DEMAND)
            // Stations with no on-demand features become items from toMediaItem under
            // "MEDIA_ID_STATIONS" keyed by station.id. Stations that have them become browsable
            // folders keyed by station.stationId instead.
            if (odFeatures.isNullOrEmpty()) {
                val map: HashMap<String, String?> = hashMapOf("stationId" to station.id)
                val mediaItem: MediaItem? =
                    MediaMetadataFactory.toMediaItem(
                        buildMetadata(
                            station,
                            map
                        ),
                        "MEDIA_ID_STATIONS"
                    )
                if (null != mediaItem) {
                    mediaItems.add(mediaItem)
                }
            } else {

                val title: String? = station.name
                val stationId: String? = station.stationId

                val imageUri: Uri? = station.lockScreenLogoUrl?.let { url ->
                    AndroidAutoManager.getImageUri(url)
                }

                // For stationId "abc" this gives "MEDIA_ID_STATIONS|{stationId=abc}". A null
                // stationId gives "{stationId=null}".
                val mediaId: String = "MEDIA_ID_STATIONS|${hashMapOf("stationId" to stationId)}"
                val mediaItem: MediaItem =
                    createMediaItem(mediaId, title, imageUri)

                mediaItems.add(mediaItem)

            }
        }

        return mediaItems
    }

    /**
     * Features without an id are skipped. Titles are prefixed with a space between, so prefix
     * "Live" and title "News" give "Live News", and a null title gives "Live null".
     */
    fun getStationFeatureItems(stationId: String, prefix: String): List<MediaItem> {
        val mediaItems: ArrayList<MediaItem> = arrayListOf()
        val list: Iterable<Feature>? = ODFeedRepo.getFeaturesForStation(stationId)

        list?.forEach { feature ->
            val featureId = feature.id
            featureId?.let {
                val imageUri: Uri? = feature.menuImageUrl?.let { url ->
                    AndroidAutoManager.getImageUri(url)
                }

                // In maps with several entries, the key order inside the braces follows HashMap
                // iteration order, not the order written here.
                val mediaId: String =
                    "MEDIA_ID_STATIONS|${hashMapOf("stationId" to stationId, "featureId" to featureId)}"
                val mediaItem: MediaItem =
                    createMediaItem(mediaId, "$prefix ${feature.title}", imageUri)

                mediaItems.add(mediaItem)
            }
        }

        return mediaItems
    }

    /**
     * Uses the station's own getFeatureByType rather than the controller lookup used in
     * getStationItems. Only stations with at least one on-demand feature are listed.
     */
    fun getOnDemandStationItems(): List<MediaItem> {

        val mediaItems: ArrayList<MediaItem> = arrayListOf()

        val stations: List<Station> = StartupFeedRepo.getStations()

        stations.forEach { station: Station ->
            val features: List<Feature>? =
                station.getFeatureByType(Startup.FeatureType.ON_DEMAND)

            if (!features.isNullOrEmpty()) {
                val title: String? = station.name
                val stationId: String? = station.stationId

                val imageUri: Uri? = station.lockScreenLogoUrl?.let { url ->
                    AndroidAutoManager.getImageUri(url)
                }

                val mediaId: String =
                    "MEDIA_ID_ON_DEMAND|${hashMapOf("stationId" to stationId)}"
                val mediaItem: MediaItem =
                    createMediaItem(mediaId, title, imageUri)

                mediaItems.add(mediaItem)
            }

        }

        return mediaItems
    }

    /**
     * Each station's metadata is cached before its item is built. Stations whose toMediaItem
     * result is null are left out of the list but stay in suggestedMetadata.
     */
    fun getSuggestedItems(
        stations: List<Station>,
        title: String? = null
    ): List<MediaItem> {
        suggestedMetadata = buildStationMetadataMap(stations)
        val items: ArrayList<MediaItem> = arrayListOf()

        stations.forEach { station: Station ->
            val item: MediaItem = getSuggestedItem(station, null) ?: return@forEach
            items.add(item)
        }

        return items
    }

    /**
     * Builds the item under the parent id "__SUGGESTED__", with the media id
     * "{stationId=<id>}|<sourceId>".
     */
    fun getSuggestedItem(station: Station, title: String?): MediaItem? {
        val map: HashMap<String, String?> = hashMapOf("stationId" to station.id)

        return MediaMetadataFactory.toMediaItem(
            buildMetadata(
                station,
                map,
                title
            ), "__SUGGESTED__"
        )
    }

    /**
     * Flattens both result lists into one service list, keeping the order searchAll returned and
     * dropping the Int paired with each result. It then stores that list and hands it to the given
     * service.
     */
    fun search(query: String, elriViaService: ElriViaService) {
        val searchResults: Pair<List<Pair<Int, ODItem>>, List<Pair<Int, Station>>> =
            TemplateAppController.searchAll(query)
        val onDemandItems: List<Pair<Int, ODItem>> = searchResults.first
        val stationItems: List<Pair<Int, Station>> = searchResults.second
        val services: ArrayList<MediaService> = arrayListOf()
        if (onDemandItems.isNotEmpty()) {
            onDemandItems.forEach { result ->
                services.add(result.second)
            }
        }

        if (stationItems.isNotEmpty()) {
            stationItems.forEach { result ->
                services.add(result.second)
            }
        }
        this.searchResults = services

        elriViaService.showSearchResults(query, services)
    }

    /**
     * Keys are "{id=<id>}|<sourceId>". When two services share an id and source, the later
     * metadata wins, but the entry keeps the first one's position in the LinkedHashMap.
     */
    fun buildItemMetadataMap(
        items: List<MediaService>
    ): LinkedHashMap<String, MediaMetadataCompat> {
        val map: LinkedHashMap<String, MediaMetadataCompat> = LinkedHashMap()
        items.forEachIndexed { index: Int, service: MediaService ->
            map.put(
                "${hashMapOf("id" to service.id)}|${getSourceId(service)}",
                buildMetadata(service, hashMapOf("id" to service.id))
            )
        }
        return map
    }

    /**
     * The metadata id is the map's text plus "|" plus the source id. For example, {stationId=7}
     * with a live source gives "{stationId=7}|" followed by the live type. A null description
     * becomes an empty string, and a non-null title overrides item.title.
     */
    fun buildMetadata(
        item: MediaService,
        map: HashMap<String, String?>,
        title: String? = null
    ): MediaMetadataCompat {

        val sourceId: String? = getSourceId(item)

        return MediaMetadataFactory.buildMetadataLoadingImage(
            "${map}|$sourceId",
            item.description ?: "",
            0L,
            item.imageUrl,
            title ?: item.title
        )
    }

    /**
     * Each key is built from a map with the same entries as the one passed to buildMetadata, so
     * the key equals the metadata's own media id.
     */
    fun buildFeatureMetadataMap(
        items: List<MediaService>,
        featureId: String
    ): LinkedHashMap<String, MediaMetadataCompat> {
        // map item id to feature id, map item id to metadata
        val map: LinkedHashMap<String, MediaMetadataCompat> = LinkedHashMap()
        items.forEachIndexed { index: Int, service: MediaService ->
            map.put(
                "${hashMapOf("odId" to service.id, "featureId" to featureId)}|${getSourceId(
                    service
                )}",
                buildMetadata(service, hashMapOf("odId" to service.id, "featureId" to featureId))
            )
        }

        return map
    }

    /**
     * Keys carry odId, featureId and feedId, so the same item in two feeds gets two distinct
     * entries.
     */
    fun buildFeedMetadataMap(
        items: List<MediaService>,
        featureId: String,
        feedId: String
    ): LinkedHashMap<String, MediaMetadataCompat> {
        // map item media id to feed id, map item id to metadata
        val map: LinkedHashMap<String, MediaMetadataCompat> = LinkedHashMap()

        items.forEachIndexed { index: Int, service: MediaService ->
            map.put(
                "${hashMapOf("odId" to service.id, "featureId" to featureId, "feedId" to feedId)}|${getSourceId(
                    service
                )}",
                buildMetadata(
                    service,
                    hashMapOf("odId" to service.id, "featureId" to featureId, "feedId" to feedId)
                )
            )
        }

        return map
    }

    /**
     * Used for both the station cache and the suggested cache. Keys match the ids made by
     * getSuggestedItem and createStationMediaItem because they use the same "stationId" map.
     */
    fun buildStationMetadataMap(stations: List<MediaService>): LinkedHashMap<String, MediaMetadataCompat> {
        // map station id to metadata
        val map: LinkedHashMap<String, MediaMetadataCompat> = LinkedHashMap()

        stations.forEachIndexed { index: Int, service: MediaService ->
            map.put(
                "${hashMapOf("stationId" to service.id)}|${getSourceId(
                    service
                )}",
                buildMetadata(
                    service,
                    hashMapOf("stationId" to service.id)
                )
            )
        }

        return map
    }

    /**
     * Every item made here is flagged only as browsable, so it opens as a folder and is never
     * directly playable.
     */
    fun createMediaItem(
        mediaId: String,
        title: String?,
        imageURI: Uri?,
    ): MediaItem =
        MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setIconUri(imageURI)
                .build(),
            MediaItem.FLAG_BROWSABLE
        )

    /**
     * Feeds with a null id are skipped. The ids carry station, feature and feed so a later browse
     * can find all three.
     */
    fun getStationFeedItems(
        feeds: List<Feed>,
        stationId: String,
        featureId: String
    ): List<MediaItem> {
        val mediaItems: ArrayList<MediaItem> = arrayListOf()

        feeds.forEach { feed ->
            val feedId = feed.id
            feedId?.let {
                val mediaId: String =
                    "MEDIA_ID_ON_DEMAND|${hashMapOf("stationId" to stationId, "featureId" to featureId, "feedId" to feedId)}"
                val imageUri: Uri? = feed.thumbnailImageUrl?.let { url ->
                    AndroidAutoManager.getImageUri(url)
                }

                val title: String? = feed.title
                val mediaItem: MediaItem = createMediaItem(mediaId, title, imageUri)
                mediaItems.add(mediaItem)
            }
        }

        return mediaItems
    }

    /**
     * Same walk over features as getStationFeatureItems, but the ids go under "MEDIA_ID_ON_DEMAND"
     * and titles have no prefix.
     */
    fun getFeatureItemsForStation(stationId: String): List<MediaItem> {
        val mediaItems: ArrayList<MediaItem> = arrayListOf()

        val list: Iterable<Feature>? = ODFeedRepo.getFeaturesForStation(stationId)

        list?.forEach { feature ->
            val featureId: String? = feature.id
            featureId?.let { id ->
                val imageUri: Uri? = feature.menuImageUrl?.let { url ->
                    AndroidAutoManager.getImageUri(url)
                }

                val mediaId: String =
                    "MEDIA_ID_ON_DEMAND|${hashMapOf("stationId" to stationId, "featureId" to id)}"

                val title: String? = feature.title
                val mediaItem: MediaItem = createMediaItem(
                    mediaId,
                    title,
                    imageUri
                )

                mediaItems.add(mediaItem)
            }
        }

        return mediaItems
    }

    /**
     * Reads the LiveData's current value without waiting. If nothing has loaded yet, it returns an
     * empty list and leaves the feature caches untouched.
     */
    fun getFeatureMediaItems(
        featureId: String,
    ): List<MediaItem> {

        val liveData: LiveData<List<ODItem>?>? = ODFeedRepo.getODItemsForFeed(featureId)
        val items: List<ODItem>? = liveData?.value

        if (items.isNullOrEmpty()) {
            return arrayListOf()
        }

        return buildFeatureMediaItems(featureId, items)
    }

    /**
     * On a null or empty list it returns an empty list and leaves the feed caches as they were.
     */
    fun getFeedMediaItems(
        featureId: String,
        feedId: String
    ): List<MediaItem> {

        val list: List<ODItem>? = ODFeedRepo.getODItemsForId(featureId, feedId)

        if (list.isNullOrEmpty()) {
            return arrayListOf()
        }

        return buildFeedMediaItems(featureId, feedId, list)
    }

    fun buildFeedMediaItems(
        featureId: String,
        feedId: String,
        odItems: List<ODItem>
    ): List<MediaItem> {
        // cap how many od items to build metadata for
        val items: List<ODItem> = odItems.subList(0, odItems.size.coerceAtMost(100))

        val metadataMap: LinkedHashMap<String, MediaMetadataCompat> =
            buildFeedMetadataMap(items, featureId, feedId)

        // put the metadata map to the map of feed metadata
        feedMetadata[feedId] = metadataMap

        // put odItems to the map of feed items
        feedItems[feedId] = items

        // The parent id holds only feature and feed, not the station.
        val id: String = "MEDIA_ID_ON_DEMAND|${hashMapOf("featureId" to featureId, "feedId" to feedId)}"

        return MediaMetadataFactory.toMediaItems(metadataMap, id)
    }

    fun buildFeatureMediaItems(
        featureId: String,
        odItems: List<ODItem>
    ): List<MediaItem> {
        // cap how many od items to build metadata for
        val items: List<ODItem> = odItems.subList(0, odItems.size.coerceAtMost(100))

        val metadataMap: LinkedHashMap<String, MediaMetadataCompat> =
            buildFeatureMetadataMap(items, featureId)

        // put the metadata map to the map of feature metadata
        featureMetadata[featureId] = metadataMap

        // put odItems to the map of feature items
        featureItems[featureId] = items

        // For featureId "f1" the parent id is "MEDIA_ID_ON_DEMAND|{featureId=f1}".
        val id: String = "MEDIA_ID_ON_DEMAND|${hashMapOf("featureId" to featureId)}"

        return MediaMetadataFactory.toMediaItems(metadataMap, id)
    }

    /**
     * Replaces stationMetadata with a one-entry map, dropping every entry getStationItems had
     * cached.
     */
    fun getStationMediaItem(station: Station, title: String?): MediaItem? {
        stationMetadata =
            buildStationMetadataMap(listOf(station))
        return createStationMediaItem(station, title)
    }

    /**
     * Unlike getStationMediaItem, this leaves stationMetadata unchanged.
     */
    fun createStationMediaItem(station: Station, title: String?): MediaItem? {
        val map: HashMap<String, String?> = hashMapOf("stationId" to station.id)

        return MediaMetadataFactory.toMediaItem(
            buildMetadata(
                station,
                map,
                title
            ),
            "MEDIA_ID_STATIONS"
        )
    }

    fun getStations(): List<Station> {
        return TemplateAppController.getStationsList()
    }

    /**
     * Uses the same lookup as getFeatureMediaItems, so true means that call would build at least
     * one item.
     */
    fun hasFeatureItems(featureId: String): Boolean {
        val liveData: LiveData<List<ODItem>?>? = ODFeedRepo.getODItemsForFeed(featureId)
        val list: List<ODItem>? = liveData?.value
        return !list.isNullOrEmpty()
    }

    /**
     * Uses the same lookup as getFeedMediaItems, so true means that call returns a non-empty list.
     */
    fun hasFeedItems(featureId: String, feedId: String): Boolean {
        val list: List<ODItem>? = ODFeedRepo.getODItemsForId(featureId, feedId)
        return !list.isNullOrEmpty()
    }

    fun isStationEnabled(stationId: String): Boolean {
        return TemplateAppController.isCurrentStation(stationId)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun setLibraryMetadata(linkedHashMap: LinkedHashMap<String, MediaMetadataCompat>) {
        libraryMetadata = linkedHashMap
    }

    fun setSuggestedMetadata(map: HashMap<String, MediaMetadataCompat>) {
        suggestedMetadata = map
    }

    fun selectStation(stationId: String) {
        TemplateAppController.setStationAndLoad(stationId)
    }

    fun getCurrentStation(): Station? {
        return TemplateAppController.currentStation
    }

    /**
     * Returns the current map instance. A later rebuild assigns a new map, so references taken
     * earlier keep the old contents.
     */
    fun getStationMetadata(): HashMap<String, MediaMetadataCompat> {
        return stationMetadata
    }

    fun getFeature(stationId: String, id: String): Feature? {
        return StartupFeedRepo.getFeatureById(stationId, id)
    }

    /**
     * Returns null until buildFeedMediaItems has run for this feed id.
     */
    fun getFeedItems(feedId: String): List<ODItem>? {
        return feedItems[feedId]
    }

    fun getFeedMetadata(feedId: String): HashMap<String, MediaMetadataCompat>? {
        return feedMetadata[feedId]
    }

    /**
     * Returns null until buildFeatureMediaItems has run for this feature id.
     */
    fun getFeatureItems(featureId: String): List<ODItem>? {
        return featureItems[featureId]
    }

    fun getFeatureMetadata(featureId: String): HashMap<String, MediaMetadataCompat>? {
        return featureMetadata[featureId]
    }

    fun getLibraryMetadata(): LinkedHashMap<String, MediaMetadataCompat> {
        return libraryMetadata
    }

    fun getSuggestedMetadata(): HashMap<String, MediaMetadataCompat> {
        return suggestedMetadata
    }

    fun getSearchResults(): List<MediaService>? {
        return null
    }

    fun getStationIndex(station: Station): Int {
        return TemplateAppController.getStationIndex(station)
    }

}
