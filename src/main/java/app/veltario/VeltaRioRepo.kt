/*
 * Builds and publishes the list of home-page content belts for one station. init collects that
 * station's feeds, cancels the jobs watching any earlier feeds, and starts one IO coroutine per
 * feed that rebuilds the belt on the main thread after every feed event. It then builds the belt
 * once straight away. updateBelt keeps only home-page features, may insert an MPU advert entry,
 * drops features whose repo has no content and posts the result to the LiveData that getFeatures
 * returns.
 */
package app.veltario

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import com.renvolia.framework.feed.Feed
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo

object VeltaRioRepo {

    /**
     * Only features whose type appears here pass the first filter in updateBelt; any other type is
     * dropped before its content is checked.
     */
    private val featureTypes = arrayOf(
        FeatureType.TRACK,
        FeatureType.SCHEDULE,
        FeatureType.SOCIAL,
        FeatureType.RSS,
        FeatureType.WEB,
        FeatureType.ON_DEMAND,
        FeatureType.YOUTUBE,
        FeatureType.STATIONS,
        FeatureType.CONTACT,
        FeatureType.MGS,
        FeatureType.ADVERT_INTERNAL,
        FeatureType.CATCHUP,
        FeatureType.SOCIAL_BELT,
        FeatureType.ADVERT_INTERNAL
    )

    /**
     * Null until init first runs; each init replaces it with that station's combined feed list.
     */
    private var feeds: ArrayList<Feed<*>>? = null
    /**
     * Holds one job per watched feed, so the next init can stop the previous station's feeds from
     * triggering rebuilds.
     */
    private val feedJobs = arrayListOf<Job>()
    /**
     * Only updateBelt writes it, through value, which Android LiveData requires on the main
     * thread.
     */
    private val features = MutableLiveData<List<Feature>>()

    fun init(stationId: String) {
        logDebug(this, "Init")

        val newFeeds = arrayListOf<Feed<*>>()

        // get the active/not feeds
        TemplateAppController.getFeeds(stationId)
            .also {
                // Both halves of the returned pair are watched, so any change in either group
                // triggers a rebuild.
                newFeeds.addAll(it.first)
                newFeeds.addAll(it.second)
            }

        // set new feeds to the private
        feeds = newFeeds

        // stop watching the previous feeds
        feedJobs.forEach { it.cancel() }
        feedJobs.clear()

        // start watching those
        for (feed in newFeeds) {
            // Each job runs in its own scope, not one tied to a lifecycle, so the job stored here
            // is the only handle that can stop it.
            feedJobs += CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A null subscription leaves this feed unwatched. consume closes the channel
                    // when the loop ends or throws. The event's value is ignored, and every event
                    // causes a full rebuild.
                    feed.openSubscription()?.consume {
                        for (evt in this) {
                            logInfo(this@VeltaRioRepo, "Checking for changes to content belts, due to feed (${feed.feedName}) update")
                            // Switches to Main because updateBelt sets LiveData.value.
                            CoroutineScope(Dispatchers.Main).launch {
                                updateBelt(stationId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure ends the watching of this one feed only; the other jobs keep
                    // running.
                    e.printStackTrace()
                }
            }

        }

        // Builds the belt once now, without waiting for a feed event.
        updateBelt(stationId)
    }

    fun updateBelt(stationId: String) {

        val activeFeatures = TemplateAppController.getCyreZo(stationId)
            // Filter out any features that aren't to be shown on the home page
            .filter { it.type in featureTypes && it.showOnHomePage }

        val fullFeatures: MutableList<Feature> = arrayListOf()

        // inject Advert into features
        TemplateAppController.getHomeFeature()?.getAdvertByType(AdvertType.MPU)?.also { homeAdvert ->

            if (activeFeatures.isNotEmpty()) {

                // Make a new feature
                val feature = Feature().apply {
                    // A non-null id lets the advert pass the id check below, where ADVERT_INTERNAL
                    // is always kept.
                    id = "$stationId${FeatureType.ADVERT_INTERNAL.name}"
                    type = FeatureType.ADVERT_INTERNAL
                }

                // Example with five active features: insertAt 2 gives f0, f1, advert, f2, f3, f4.
                // insertAt 9 is coerced to 4, so the advert goes before the last feature. A
                // negative index never matches, so no advert is added.
                val advertInsertAt = homeAdvert.getInsertAtIndexAsInt()

                // never insert past the last feature
                val advertIndex = (activeFeatures.size - 1).coerceAtMost(advertInsertAt)

                activeFeatures.forEachIndexed { index, it ->
                    if (index == advertIndex) {
                        fullFeatures.add(feature)
                    }

                    fullFeatures.add(it)
                }

            } else fullFeatures.addAll(activeFeatures)

        } ?: run {
            fullFeatures.addAll(activeFeatures)
        }

        val filteredFeatures: ArrayList<Feature> = arrayListOf()

        fullFeatures
            .forEach { feature ->

                val feedContent = feature.id?.let { id ->

                    when(feature.type) {
                        FeatureType.TRACK -> {
                            (if (feature.excludeNowPlayingOnHomeScreen) TracksFeedRepo.recentlyPlayedList
                            else TracksFeedRepo.recentlyPlayedPlusNowPlayingList).isNotEmpty()
                        }
                        FeatureType.SCHEDULE -> {
                            ScheduleFeedRepo.getShowsComingUp().isNotEmpty()
                        }
                        FeatureType.SOCIAL -> {
                            SocialFeedRepo.getSocialItemsForFeature(id).isNotEmpty()
                        }
                        FeatureType.SOCIAL_BELT -> {
                            // Social belts and contact entries are kept without any content check.
                            true
                        }
                        FeatureType.RSS -> {
                            NewsFeedRepo.getNewsItemsForFeature(id).isNotEmpty()
                        }
                        FeatureType.ON_DEMAND -> {
                            ODFeedRepo.getODItemsForFeature(id).isNotEmpty()
                        }
                        FeatureType.YOUTUBE -> {
                            YouTubeFeedRepo.getYouTubeItemsForFeature(id).isNotEmpty()
                        }
                        FeatureType.STATIONS -> {
                            TemplateAppController.getOtherStations().isNotEmpty()
                        }
                        FeatureType.CONTACT -> {
                            true
                        }
                        FeatureType.ADVERT_INTERNAL -> {
                            true
                        }
                        FeatureType.CATCHUP -> {
                            ScheduleFeedRepo.getRecentCatchupEpisodes().isNotEmpty()
                        }
                        FeatureType.WEB -> {
                            TemplateAppController.getFeatureLinks(id).isNotEmpty()
                        }
                        else -> false
                    }
                } ?: false

                // Features keep their order from fullFeatures, including the advert's position.
                if (feedContent) {
                    filteredFeatures.add(feature)
                }
            }

        // Replaces the whole list, so observers receive a fresh list on every rebuild.
        features.value = filteredFeatures
    }

    /**
     * Returns the MutableLiveData itself rather than a read-only LiveData.
     */
    fun getFeatures() = features
}
