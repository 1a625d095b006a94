/*
 * Works out which hero state the home screen is in from three inputs: whether a track is now
 * playing, whether a schedule episode is current, and what playback source is active. It then
 * publishes that state, and the hero slides allowed in it, through LiveData. start stores the
 * player, reads the home feature type, publishes an initial unknown state, and registers observers
 * on the tracks and schedule feeds plus a queue listener on the player; release removes those
 * registrations. Every feed or source change sets a flag and calls refreshHeroState, which
 * recomputes and republishes only when the state changes. Slides come from
 * TemplateAppController.homeHeroSlides, filtered by state and by HOME or HOME2 feature type.
 */
package app.home.hero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.controller.TemplateAppController
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.SourceListener
import app.media.SourceType
import app.player.isOnDemandService
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.HeroType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug

object HomeHeroRepo : SourceListener {

    /**
     * STATE_UNKNOWN is published by start and refresh before any computation, and filterSlides
     * keeps no configured slide under it.
     */
    enum class HeroState {
        STATE_UNKNOWN,
        STATE_ONE,    // LIVE AUDIO - TRACK METADATA, SHOW ON, LIVE
        STATE_TWO,    // LIVE AUDIO - TRACK METADATA, SHOW OFF, LIVE
        STATE_THREE,  // SHOW ON, NO TRACK METADATA, NO PODCAST SELECTED
        STATE_FOUR,   // NOTHING PLAYING - NO TRACK METADATA, NO SHOW, NOT ON DEMAND
        STATE_FIVE,   // IP ON DEMAND - PODCAST PLAYING - SHOW ON
        STATE_SIX     // IP ON DEMAND - PODCAST PLAYING - SHOW OFF
    }

    /**
     * Null until start runs, so until then onSourceChanged and isPlayerIdle treat the player as
     * not on demand.
     */
    private var player: PlaybackController? = null

    /**
     * These four flags are written only by the feed observers and onSourceChanged, and read when
     * the state is recomputed.
     */
    private var hasNowPlaying = false
    private var hasEpisode = false
    private var isIpOnDemand = false
    private var isIpLive = false

    /**
     * Whitelist applied when the home feature type is HOME.
     */
    private val homeHeroTypes = arrayListOf(
        HeroType.DEFAULT_THEME_1,
        HeroType.DEFAULT_THEME_2,
        HeroType.NOW_PLAYING_THEME_1,
        HeroType.NOW_PLAYING_THEME_2,
        HeroType.NOW_PLAYING_THEME_3,
        HeroType.IMAGE_THEME_1,
        HeroType.VIDEO,
        HeroType.WEBLINK_THEME_1,
        HeroType.SCHEDULE_THEME_1,
        HeroType.TRACKS_THEME_1,
        HeroType.PODCASTS_THEME_1,
        HeroType.LATEST_NEWS_THEME_1,
        HeroType.LATEST_PODCAST_THEME_1
    )

    /**
     * Whitelist applied when the home feature type is HOME2.
     */
    private val homeTwoHeroTypes = arrayListOf(
        HeroType.HOME_TWO_NOW_PLAYING,
        HeroType.HOME_TWO_VIDEO
    )

    /**
     * Read by filterSlides instead of being passed in, so it must be set (by start or
     * setHomeFeatureType) before slides are filtered.
     */
    private var homeFeatureType = FeatureType.HOME

    /**
     * An empty filtered list always gets a default slide, whatever the feature type. Otherwise
     * HOME2 never gets one, and HOME gets one only when a configured slide has a station-metadata
     * type but every such slide was filtered out. For example, in STATE_FOUR a NOW_PLAYING_THEME_2
     * slide is dropped; if that type is in stationMetadataHeroTypes and it was the only such
     * slide, a default slide is added.
     */
    private fun shouldAddDefaultSlide(
        homeFeatureType: FeatureType,
        validSlides: List<HeroSlide>,
        heroSlides: List<HeroSlide>
    ): Boolean {
        if (validSlides.isEmpty()) return true
        if (homeFeatureType == FeatureType.HOME2) return false
        fun List<HeroSlide>.anyMetadata(): Boolean =
            any { Startup.stationMetadataHeroTypes.contains(it.type) }

        return heroSlides.anyMetadata() && !validSlides.anyMetadata()
    }

    private fun containsNowPlayingTheme2(heroSlides: List<HeroSlide>): Boolean =
        heroSlides.any { it.type == HeroType.NOW_PLAYING_THEME_2 }

    /**
     * A null type, or any feature type other than HOME or HOME2, is rejected, so those features
     * end up with only the default slide.
     */
    private fun isHeroTypeAllowed(heroType: HeroType?, homeFeatureType: FeatureType): Boolean =
        when (homeFeatureType) {
            FeatureType.HOME -> homeHeroTypes.contains(heroType)
            FeatureType.HOME2 -> homeTwoHeroTypes.contains(heroType)
            else -> false
        }

    private val heroStateLiveData = MutableLiveData<HeroState>()

    /**
     * The first matching branch wins. For example, a track playing with no show and a non-live
     * source gives false, false, false for the first three checks; isNothingPlaying is false
     * because hasNowPlaying is set; no podcast is selected; so the result is STATE_UNKNOWN.
     */
    private fun computeHeroState(
        trackNowPlaying: Boolean,
        isShowOn: Boolean,
        live: Boolean,
        isNothingPlaying: Boolean,
        isPodcastSelected: Boolean
    ): HeroState =
        when {
            trackNowPlaying && isShowOn && live -> HeroState.STATE_ONE
            trackNowPlaying && !isShowOn && live -> HeroState.STATE_TWO
            isShowOn && !trackNowPlaying && !isPodcastSelected -> HeroState.STATE_THREE
            isNothingPlaying -> HeroState.STATE_FOUR
            isPodcastSelected && isShowOn -> HeroState.STATE_FIVE
            isPodcastSelected -> HeroState.STATE_SIX
            else -> HeroState.STATE_UNKNOWN
        }

    /**
     * Each state drops certain types, then applies the feature-type whitelist. The result is
     * mutable so a default slide can be inserted at its front.
     */
    private fun filterSlides(
        heroState: HeroState,
        heroSlides: List<HeroSlide>
    ): MutableList<HeroSlide> {
        val validSlides = when (heroState) {
            HeroState.STATE_UNKNOWN -> mutableListOf()
            HeroState.STATE_ONE -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.PODCASTS_THEME_1 && isHeroTypeAllowed(
                    it.type,
                    homeFeatureType
                )
            }

            // Same as STATE_ONE, but schedule slides are dropped as well.
            HeroState.STATE_TWO -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.PODCASTS_THEME_1 && it.type != HeroType.SCHEDULE_THEME_1 && isHeroTypeAllowed(
                    it.type,
                    homeFeatureType
                )
            }

            HeroState.STATE_THREE -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.PODCASTS_THEME_1 && it.type != HeroType.TRACKS_THEME_1 && isHeroTypeAllowed(
                    it.type,
                    homeFeatureType
                )
            }

            // The strictest filter: podcast, schedule, tracks and NOW_PLAYING_THEME_2 slides are
            // all removed.
            HeroState.STATE_FOUR -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.PODCASTS_THEME_1 && it.type != HeroType.SCHEDULE_THEME_1 &&
                        it.type != HeroType.TRACKS_THEME_1 && it.type != HeroType.NOW_PLAYING_THEME_2 &&
                        isHeroTypeAllowed(it.type, homeFeatureType)
            }

            // STATE_FIVE and STATE_SIX share one filter: podcast slides are kept, while schedule
            // and tracks slides are dropped.
            HeroState.STATE_FIVE -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.SCHEDULE_THEME_1 && it.type != HeroType.TRACKS_THEME_1 &&
                        isHeroTypeAllowed(it.type, homeFeatureType)
            }

            HeroState.STATE_SIX -> heroSlides.filterTo(mutableListOf()) {
                it.type != HeroType.SCHEDULE_THEME_1 && it.type != HeroType.TRACKS_THEME_1 &&
                        isHeroTypeAllowed(it.type, homeFeatureType)
            }
        }

        if (shouldAddDefaultSlide(homeFeatureType, validSlides, heroSlides)) {
            validSlides.add(
                0,
                HeroSlide().apply {
                    // Checks the unfiltered configured slides, so the theme 2 default is chosen
                    // even when the NOW_PLAYING_THEME_2 slide itself was filtered out.
                    if (containsNowPlayingTheme2(heroSlides)) {
                        val type = HeroType.DEFAULT_THEME_2
                        url = TemplateAppController.getDefaultHeroImage(type)
                        this.type = type
                    } else {
                        val type = HeroType.DEFAULT_THEME_1
                        url = TemplateAppController.getDefaultHeroImage(type)
                        this.type = type
                    }
                })
        }

        return validSlides
    }

    private val validSlidesLiveData = MutableLiveData<List<HeroSlide>>()

    /**
     * Resets synchronously, which makes the next refreshHeroState publish again unless the
     * computed state is also STATE_UNKNOWN.
     */
    private fun updateHeroState() {
        heroStateLiveData.value = HeroState.STATE_UNKNOWN
        validSlidesLiveData.value =
            filterSlides(HeroState.STATE_UNKNOWN, TemplateAppController.homeHeroSlides.orEmpty())
    }

    /**
     * Re-filters with the current state; the state itself is not recomputed.
     */
    fun setHomeFeatureType(homeFeatureType: FeatureType) {
        this.homeFeatureType = homeFeatureType
        val heroState = heroStateLiveData.value ?: HeroState.STATE_UNKNOWN
        validSlidesLiveData.value =
            filterSlides(heroState, TemplateAppController.homeHeroSlides.orEmpty())
    }

    /**
     * Removes the same observer instances that start registered.
     */
    fun release() {
        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisode(episodeObserver)
        player?.removeQueueListener(this)
    }

    override fun onSourceChanged(source: PlayableSource) {
        // On demand requires both an IP_OD source and a player that reports an on-demand service.
        isIpOnDemand = source?.type == SourceType.IP_OD && player?.isOnDemandService == true
        isIpLive = source?.type == SourceType.IP
        refreshHeroState()
    }

    /**
     * The feature type is read before updateHeroState so the initial default-slide list is
     * filtered for the right feature.
     */
    fun start(player: PlaybackController) {
        this.player = player
        homeFeatureType = TemplateAppController.getHomeFeature()?.type ?: FeatureType.HOME
        updateHeroState()
        TracksFeedRepo.startObservingCurrentNowPlaying(nowPlayingObserver)
        ScheduleFeedRepo.startObservingCurrentEpisode(episodeObserver)
        player.addQueueListener(this)
    }

    /**
     * The reset guarantees the recompute that follows republishes slides, unless the new state is
     * STATE_UNKNOWN.
     */
    fun refresh() {
        updateHeroState()
        refreshHeroState()
    }

    private fun refreshHeroState() {
        // Runs on the main dispatcher because LiveData.value may only be set on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // A current episode counts as a show being on, and IP on demand counts as a podcast
            // being selected.
            val heroState = computeHeroState(hasNowPlaying, hasEpisode, isIpLive, isPlayerIdle(), isIpOnDemand)
            // If the state is unchanged, the slides are not re-filtered, even when homeHeroSlides
            // have changed since; refresh covers that case.
            if (heroState != heroStateLiveData.value) {
                logDebug("Hero state updated to : $heroState")
                heroStateLiveData.value = heroState
                val validSlides = filterSlides(heroState, TemplateAppController.homeHeroSlides.orEmpty())
                logDebug("Valid hero slides : ${validSlides.joinToString { it.title.toString() }}")
                validSlidesLiveData.value = validSlides
            }
        }
    }

    /**
     * Held in fields so release can unregister these exact instances.
     */
    private val nowPlayingObserver = Observer<NowPlaying?> { onNowPlayingChanged(it) }

    private val episodeObserver = Observer<Episode?> { onEpisodeChanged(it) }

    override fun onServiceChanged(service: MediaService) {}

    /**
     * Uses observeForever, so the observer stays registered until removeHeroStateObserver is
     * called.
     */
    fun observeHeroState(observer: Observer<HeroState>) =
        heroStateLiveData.observeForever(observer)

    fun removeHeroStateObserver(observer: Observer<HeroState>) =
        heroStateLiveData.removeObserver(observer)

    fun isPlayingState(heroState: HeroState): Boolean =
        heroState == HeroState.STATE_ONE || heroState == HeroState.STATE_TWO

    fun getHeroState(): HeroState = heroStateLiveData.value ?: HeroState.STATE_UNKNOWN

    /**
     * Returns the backing MutableLiveData that filtered slide lists are published to.
     */
    fun getValidSlides(): MutableLiveData<List<HeroSlide>> = validSlidesLiveData

    /**
     * Unlike isPlayingState, this also counts STATE_THREE, where a show is on but no track is
     * playing.
     */
    fun isPlaybackActive(heroState: HeroState) =
        heroState == HeroState.STATE_ONE || heroState == HeroState.STATE_TWO || heroState == HeroState.STATE_THREE

    fun isPodcastState(heroState: HeroState): Boolean =
        heroState == HeroState.STATE_FIVE || heroState == HeroState.STATE_SIX

    fun isShowState(heroState: HeroState): Boolean =
        heroState == HeroState.STATE_ONE || heroState == HeroState.STATE_THREE || heroState == HeroState.STATE_FIVE

    /**
     * Idle means no episode, no track, and either no player or one that is not on demand; the live
     * flag is not checked.
     */
    private fun isPlayerIdle(): Boolean =
        !hasEpisode && !hasNowPlaying && !(player?.isOnDemandService ?: false)

    fun isNothingPlayingState(heroState: HeroState): Boolean =
        heroState == HeroState.STATE_FOUR

    private fun onNowPlayingChanged(nowPlaying: NowPlaying?) {
        // A null emission clears the flag.
        hasNowPlaying = nowPlaying != null
        refreshHeroState()
    }

    private fun onEpisodeChanged(episode: Episode?) {
        hasEpisode = episode != null
        refreshHeroState()
    }
}
