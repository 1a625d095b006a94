/*
 * Builds the home-screen adapter for one startup feature and keeps its feed subscriptions until
 * release. createAdapter switches on the feature type and seeds the adapter with the repository's
 * current data. For track, schedule, news, on-demand belt, YouTube and social features it also
 * registers an Observer that pushes later updates into that adapter, and stores the observer in a
 * field. releaseObservers reads those fields to unregister each observer from its repository, then
 * refreshes the adapter and drops the callback, so it is meant to follow createAdapter.
 */
package app.home.sections

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.adapter.BaseAdapter
import app.belt.VeltaRioAdapter
import app.catchup.CatchupAdapter
import app.veltario.advert.VeltaRioAdvertAdapter
import app.talbelix.VeltaRioChannelAdapter
import app.controller.TemplateAppController
import app.news.NewsBeltAdapter
import app.dranovik.VeltaRioAdapter as OnDemandBeltAdapter
import app.schedule3.EpisodeBeltAdapter
import app.util.ListUtils
import app.util.isGreaterThan
import app.beltedex.BelteDexAdapter
import app.youtube4.YouTubeBeltAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeItem
import dranovik.VeltaRioStationAdapter
import download.DownloadManager2
import media.PlaybackController
import garderia.SocialProfilesAdapter
import ui.veltario.social.SocialItemAdapter

/**
 * feature and theme are fixed for the controller's life, which lets releaseObservers repeat the
 * same feature.id and flag checks createAdapter made; callback is a var so that release can null
 * it.
 */
class FeatureViewController(
    private val feature: Startup.Station.Feature,
    private val theme: Startup.LayoutType,
    private var callback: FeatureViewCallback?
) {
    /**
     * Last adapter returned by createAdapter; it is null for unsupported types or when no MPU
     * advert exists, and releaseObservers refreshes it.
     */
    private var adapter: BaseAdapter<*>? = null
    /**
     * Each observer field stays null unless createAdapter took its branch. A second createAdapter
     * call overwrites the field, so releaseObservers stops only the most recent observer of each
     * kind.
     */
    private var recentlyPlayedObserver: Observer<List<NowPlaying>?>? = null
    private var comingUpObserver: Observer<List<Episode>?>? = null
    private var newsObserver: Observer<List<NewsItem>?>? = null
    private var odObserver: Observer<List<ODItem>?>? = null
    private var youTubeObserver: Observer<List<YouTubeItem>>? = null
    private var socialObserver: Observer<List<SocialItem>?>? = null

    /**
     * Returns null for feature types not listed below and for an internal advert with no MPU. Web,
     * stations, catch-up, social belt and on-demand series features get a one-time snapshot and no
     * observer.
     */
    fun createAdapter(context: Context, lifecycleOwner: LifecycleOwner): BaseAdapter<*>? {
        val result = when (feature.type) {
            Startup.FeatureType.TRACK -> {
                // excludeNowPlayingOnHomeScreen selects both the seed list and the observed
                // stream, so the adapter's first rows and its later updates come from the same
                // source.
                val veltaRioAdapter = VeltaRioAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    LanguagesFeedRepo.strings,
                    if (feature.excludeNowPlayingOnHomeScreen) TracksFeedRepo.recentlyPlayedList
                    else TracksFeedRepo.recentlyPlayedPlusNowPlayingList,
                    feature,
                    callback
                )
                // A null emission is passed on as an empty list rather than ignored.
                val observer = Observer<List<NowPlaying>?> { tracks ->
                    veltaRioAdapter.updateTracks(tracks ?: ListUtils.empty())
                }
                if (feature.excludeNowPlayingOnHomeScreen) {
                    TracksFeedRepo.startObservingRecentlyPlayedList(observer)
                } else {
                    TracksFeedRepo.startObservingRecentlyPlayedPlusNowPlayingList(observer)
                }
                // Stored so that releaseObservers can stop it; that method checks the same flag to
                // pick the matching stop call.
                recentlyPlayedObserver = observer
                veltaRioAdapter
            }

            Startup.FeatureType.SCHEDULE -> {
                val episodeBeltAdapter = EpisodeBeltAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    ScheduleFeedRepo.getShowsComingUp(),
                    feature,
                    callback
                )
                val observer = Observer<List<Episode>?> { episodes ->
                    episodeBeltAdapter.updateEpisodes(episodes ?: ListUtils.empty())
                }
                ScheduleFeedRepo.startObservingComingUpEpisodes(observer)
                comingUpObserver = observer
                episodeBeltAdapter
            }

            Startup.FeatureType.ADVERT_INTERNAL -> {
                // The MPU advert is taken from the home feature held by TemplateAppController, not
                // from this feature; if there is none, no adapter is created and createAdapter
                // returns null.
                val mpu = TemplateAppController.getHomeFeature()?.getAdvertByType(Startup.AdvertType.MPU)
                if (mpu != null) VeltaRioAdvertAdapter(context, lifecycleOwner, mpu) else null
            }

            Startup.FeatureType.RSS -> {
                // A feature without an id gets an empty list and no registration, yet newsObserver
                // is still set; releaseObservers repeats the id check, so it makes no stop call
                // either.
                val newsItems = feature.id?.let {
                    NewsFeedRepo.getSortedNewsItemsForFeature(it)
                } ?: ListUtils.empty()
                val newsAdapter = NewsBeltAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    newsItems,
                    feature,
                    callback
                )
                val observer = Observer<List<NewsItem>?> { items ->
                    newsAdapter.submitNews(items ?: ListUtils.empty())
                }
                feature.id?.let { NewsFeedRepo.startObservingSortedNewsItemsForFeature(observer, it) }
                newsObserver = observer
                newsAdapter
            }

            Startup.FeatureType.WEB -> {
                val links = feature.id?.let { TemplateAppController.getFeatureLinks(it) } ?: ListUtils.empty()
                BelteDexAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    links,
                    feature,
                    callback
                )
            }

            Startup.FeatureType.ON_DEMAND -> {
                // Series channels are shown only when the feature asks for them and has more than
                // one feed; for example two feeds give VeltaRioChannelAdapter, while a single feed
                // takes the item-belt branch.
                if (feature.displaySeriesOnHomepage && (feature.feeds?.size isGreaterThan 1)) {
                    VeltaRioChannelAdapter(
                        context,
                        lifecycleOwner,
                        LanguagesFeedRepo.strings,
                        TemplateAppController.style,
                        feature.feeds ?: ListUtils.empty(),
                        feature,
                        callback
                    )
                } else {
                    // Only this item belt subscribes to updates; the channel branch above leaves
                    // odObserver null.
                    val odItems = feature.id?.let {
                        ODFeedRepo.getSortedODItemsForFeature(it)
                    } ?: ListUtils.empty()
                    // Unlike the other belts, it is constructed with DownloadManager2 and
                    // PlaybackController and without the callback.
                    val contentAdapter = OnDemandBeltAdapter(
                        context,
                        lifecycleOwner,
                        theme,
                        odItems,
                        DownloadManager2,
                        PlaybackController,
                        feature
                    )
                    val observer = Observer<List<ODItem>?> { items ->
                        contentAdapter.submitItems(items ?: ListUtils.empty())
                    }
                    feature.id?.let { ODFeedRepo.startObservingSortedODForFeature(observer, it) }
                    odObserver = observer
                    contentAdapter
                }
            }

            Startup.FeatureType.YOUTUBE -> {
                // Follows the news pattern: seeded from the sorted items for this feature id, then
                // kept current by an observer registered under that id.
                val youTubeItems = feature.id?.let {
                    YouTubeFeedRepo.getSortedYouTubeItemsForFeature(it)
                } ?: ListUtils.empty()
                val youTubeAdapter = YouTubeBeltAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    youTubeItems,
                    feature,
                    callback
                )
                val observer = Observer<List<YouTubeItem>> { items ->
                    youTubeAdapter.updateItems(items ?: ListUtils.empty())
                }
                feature.id?.let { YouTubeFeedRepo.startObservingSortedYouTubeItemsForFeature(observer, it) }
                youTubeObserver = observer
                youTubeAdapter
            }

            Startup.FeatureType.STATIONS -> {
                // Stations are read once and no observer is registered, so this controller pushes
                // no later changes to the station list into the adapter.
                val stations = TemplateAppController.getOtherStations()
                VeltaRioStationAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    stations,
                    callback
                )
            }

            Startup.FeatureType.SOCIAL -> {
                val socialItems = feature.id?.let {
                    SocialFeedRepo.getSocialItemsForFeature(it)
                } ?: ListUtils.empty()
                val socialAdapter = SocialItemAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    socialItems,
                    feature,
                    callback
                )
                val observer = Observer<List<SocialItem>?> { items ->
                    socialAdapter.updateItems(items ?: ListUtils.empty())
                }
                feature.id?.let { SocialFeedRepo.startObservingSocialItemsForFeature(observer, it) }
                socialObserver = observer
                socialAdapter
            }

            Startup.FeatureType.CATCHUP -> {
                CatchupAdapter(
                    context,
                    lifecycleOwner,
                    theme,
                    ScheduleFeedRepo.getRecentCatchupEpisodes(),
                    feature,
                    callback
                )
            }

            Startup.FeatureType.SOCIAL_BELT -> {
                SocialProfilesAdapter(
                    context,
                    lifecycleOwner,
                    callback
                )
            }

            else -> null
        }
        // Remembered for releaseObservers; a null result also replaces any adapter left from an
        // earlier call.
        adapter = result
        return result
    }

    /**
     * Each field is checked for null, so only the branch that ran is undone. The fields are not
     * reset, so a second call repeats the same stop calls.
     */
    fun releaseObservers() {
        recentlyPlayedObserver?.let {
            // Uses the same flag as createAdapter, so the stop call targets the list the observer
            // was started on.
            if (feature.excludeNowPlayingOnHomeScreen) {
                TracksFeedRepo.stopObservingRecentlyPlayedList(it)
            } else {
                TracksFeedRepo.stopObservingRecentlyPlayedPlusNowPlayingList(it)
            }
        }
        comingUpObserver?.let { ScheduleFeedRepo.stopObservingComingUpEpisodes(it) }
        // Without a feature id the observer was never registered, so the stop call is skipped.
        newsObserver?.let { observer ->
            feature.id?.let { NewsFeedRepo.stopObservingSortedNewsItemsForFeature(observer, it) }
        }
        odObserver?.let { observer ->
            feature.id?.let { ODFeedRepo.stopObservingSortedODForFeature(observer, it) }
        }
        youTubeObserver?.let { observer ->
            feature.id?.let { YouTubeFeedRepo.stopObservingSortedYouTubeItemsForFeature(observer, it) }
        }
        socialObserver?.let { observer ->
            feature.id?.let { SocialFeedRepo.stopObservingSocialItemsForFeature(observer, it) }
        }
        // Runs after every observer has been removed, so no feed update reaches the adapter during
        // the refresh.
        adapter?.refreshItems()
        // Clears only the controller's own reference; the adapters built earlier were given the
        // callback when they were constructed.
        callback = null
    }
}
