/*
 * Drives a home-screen hero card by turning hero-state changes from HomeHeroRepo, the current
 * schedule episode, the current now-playing track and the player's current service into LiveData
 * fields that the view binds to. attachSlide must be called once the lateinit fields are set; it
 * binds a PlayerViewModel, renders the current state and registers observers and player listeners,
 * which onCleared removes again. Hero-state changes, notification-detail updates and service
 * changes all funnel into applyHeroState, which rewrites the visibility flags, images, texts and
 * the heroData snapshot that actionSheetContent returns. Favourite status is tracked through
 * currentTrack and trackLabel, refreshed on each render and on every favourites-list change.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3

import actionsheet.ActionSheetContent
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import base.BaseViewModel
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.controller.TemplateAppController
import favourites.FavouriteTrack
import favourites.FavouritesManager
import app.home.hero.HomeHeroRepo
import app.imagekey.StationDefaultHeroImageKey
import app.imagekey.StationFeatureDefaultImageKey
import app.imagekey.StationFeedDefaultImageKey
import app.media.AudioEvent
import app.media.MediaService
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.PlayerEventListener
import app.media.SourceListener
import app.media.SourceType
import observable.BaseViewModel2
import app.player4.PlayerViewModel
import sections.SectionAction

class NowPlaying3VM :
    BaseViewModel<NowPlaying3VM.Navigator>() {

    /**
     * These must be assigned before attachSlide: applyHeroState reads strings and player, and
     * onCleared also uses player, so an unassigned field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var player: PlaybackController
    lateinit var primaryColor: ColorCode
    lateinit var heroIconColor: ThemeColor

    /**
     * Last state delivered by stateObserver; refreshes re-render with it, and while it is
     * STATE_UNKNOWN they do nothing.
     */
    private var heroState: HomeHeroRepo.HeroState = HomeHeroRepo.HeroState.STATE_UNKNOWN
    private var hasFavourites: Boolean = false
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    private val primaryVisible = MutableLiveData<Boolean>()
    /**
     * Read-only view of primaryVisible; it returns the same LiveData instance, not a copy.
     */
    val primaryFlag: MutableLiveData<Boolean>
        get() = primaryVisible
    val secondaryVisible = MutableLiveData<Boolean>()
    val artworkVisible = MutableLiveData<Boolean>()
    val isPlaying = MutableLiveData<Boolean>()

    val heroVisible = MutableLiveData<Boolean>()
    private val scheduleText = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val episodeTitle = MutableLiveData<String>()
    val scheduleTime = MutableLiveData<String>()
    val primaryImageUrl = MutableLiveData<String>()
    val label = MutableLiveData<String>()
    val widescreenImage = MutableLiveData<String>()
    val heroImageUrl = MutableLiveData<String>()
    val backgroundImage = MutableLiveData<String>()
    val thumbnailUrl = MutableLiveData<String>()
    val iconResId = MutableLiveData<Int>()
    val favouriteVisible = MutableLiveData<Boolean>()

    var areaName = MutableLiveData<String>()
        private set
    val activeDetail = MutableLiveData<PlayerViewModel>()
    val isActive = MutableLiveData<Boolean>()

    // Progress of current episode being observed
    val episodeProgress = MutableLiveData<Int>()
    /**
     * Fed only by playerListener for on-demand progress events and seeded from the player when the
     * service changes.
     */
    val playerProgress = MutableLiveData<Int>()

    /**
     * Kept as fields so onCleared can remove the same instances that attachSlide registered.
     */
    private val stateObserver = Observer<HomeHeroRepo.HeroState> { onHeroStateChanged(it) }
    private val sessionObserver = Observer<NotificationData?> { onRefreshRequested(it) }
    private val progressObserver = Observer<Int> { onEpisodeProgress(it) }
    private val playerListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: AudioEvent) {
            // Only IP_OD progress events are handled; when the event carries no data, progress
            // falls back to 0.
            if (evt.currentSourceType == SourceType.IP_OD &&
                evt.event == AudioEvent.PlayerEvent.PROGRESS
            ) {
                playerProgress.value = evt.data?.getInt("progress", 0) ?: 0
            }
        }
    }

    private val playerEventListener = object : SourceListener {
        override fun onServiceChanged(service: MediaService) {
            // On a service change, the detail model is rebuilt for the new service, progress is
            // seeded from the player's current value, and the stored hero state is re-rendered.
            if (service != null) {
                bindCurrentService(service)
                playerProgress.value = service.player.progress
                applyHeroState(heroState)
            }
        }

        override fun onSourceChanged(source: PlayableSource) {
            // ignore
        }
    }

    /**
     * Returning early on STATE_UNKNOWN leaves every LiveData value from the previous render in
     * place.
     */
    private fun applyHeroState(state: HomeHeroRepo.HeroState) {

        if (state == HomeHeroRepo.HeroState.STATE_UNKNOWN) return

        val isPlaybackActive: Boolean = HomeHeroRepo.isPlaybackActive(state)
        val isPlayingState: Boolean = HomeHeroRepo.isPlayingState(state)
        val isShowState: Boolean = HomeHeroRepo.isShowState(state)
        val schedule: Episode? = ScheduleFeedRepo.getCurrentShow()
        val nowPlaying: NowPlaying? = TracksFeedRepo.currentNowPlaying

        isActive.value = isPlaybackActive
        // The episode title is shown only in show states with a current episode; otherwise it is
        // cleared to null.
        episodeTitle.value = if (isShowState && schedule != null) schedule.episodeTitle else null
        scheduleTime.value = if (schedule != null) schedule.getTime() else null
        areaName.value = TemplateAppController.currentArea?.name
        // Refreshed on each render so that onFavouriteClick and trackListObserver act on the track
        // that is currently playing.
        currentTrack = TracksFeedRepo.currentNowPlaying
        currentTrack?.let {
            trackLabel.value = FavouritesManager.isFavourite(it)
        }

        val stationId: String? = TemplateAppController.currentStation?.stationId

        // STATE_FOUR and STATE_THREE use fixed layouts; every other state shows the primary
        // layout, filled from the track or from the player's current service.
        when (state) {
            HomeHeroRepo.HeroState.STATE_FOUR -> {
                val heroImageUrl: String? = heroSlide?.url

                showFavourite.value = false
                primaryVisible.value = false
                secondaryVisible.value = false
                artworkVisible.value = false
                this.heroVisible.value = true
                thumbnailUrl.value = heroImageUrl
                iconResId.value = stationId?.let { StationDefaultHeroImageKey(it, Startup.HeroType.NOW_PLAYING_THEME_3).getResId() }
                backgroundImage.value = heroSlide?.url
                favouriteVisible.value = false
                title.value = ""
                description.value = ""
                // The action sheet for this state is empty: no images and blank title and
                // subtitle.
                heroData = ActionSheetContent(
                    imageUrl = null,
                    altImageUrl = null,
                    placeholder = null,
                    title = "",
                    subtitle = ""
                )
            }

            HomeHeroRepo.HeroState.STATE_THREE -> {
                val heroImageUrl: String? = heroSlide?.url

                showFavourite.value = false
                primaryVisible.value = false
                secondaryVisible.value = true
                artworkVisible.value = true
                this.heroVisible.value = false
                this.widescreenImage.value = schedule?.getWidescreenImage()
                this.heroImageUrl.value = heroImageUrl
                backgroundImage.value = schedule?.getWidescreenImage()
                thumbnailUrl.value = heroImageUrl
                iconResId.value = stationId?.let { StationDefaultHeroImageKey(it, Startup.HeroType.NOW_PLAYING_THEME_2).getResId() }
                favouriteVisible.value = true
                title.value = ""
                description.value = ""
                // This depends on episodeTitle and scheduleTime having been set earlier in this
                // same call, so those assignments must stay above the when block.
                heroData = ActionSheetContent(
                    imageUrl = widescreenImage.value,
                    altImageUrl = this.heroImageUrl.value,
                    placeholder = null,
                    title = episodeTitle.value.orEmpty(),
                    subtitle = scheduleTime.value.orEmpty()
                )
            }

            else -> {
                primaryVisible.value = true
                secondaryVisible.value = false
                heroVisible.value = false

                // Active playback is rendered from the now-playing track; otherwise the player's
                // current service is used.
                if (isPlaybackActive) {

                    val trackSlideImage: String? =
                        TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)

                    // The favourite button appears only when the station has a FAVOURITES feature,
                    // as computed in attachSlide.
                    showFavourite.value = hasFavourites

                    primaryImageUrl.value = nowPlaying?.getTrackImageUrl()
                    label.value = trackSlideImage
                    backgroundImage.value = nowPlaying?.getTrackImageUrl()
                    // Resolves to null when there is no TRACK feature, the feature has no id, or
                    // there is no current station; any missing link leaves the icon unset.
                    iconResId.value = TemplateAppController.getFeaturesByType(Startup.FeatureType.TRACK).firstOrNull()
                        ?.id
                        ?.let { featureId -> stationId?.let { StationFeatureDefaultImageKey(stationId = it, featureId = featureId).getResId() } }
                    thumbnailUrl.value = trackSlideImage
                    title.value = nowPlaying?.getTrackTitle()
                    description.value = nowPlaying?.getTrackArtist()
                    favouriteVisible.value = true
                    artworkVisible.value = false

                } else {
                    // OD
                    showFavourite.value = false

                    // A current service that is neither ODItem nor Episode, or a null one, changes
                    // no fields here, so the heroData below is built from the values of the
                    // previous render.
                    when (val currentService = player.currentService) {
                        is ODItem -> {
                            val currentPlayingOD: ODItem = currentService
                            primaryImageUrl.value = currentPlayingOD.imageUrl
                            label.value = currentPlayingOD.feed.thumbnailImageUrl
                            backgroundImage.value = currentPlayingOD.imageUrl
                            thumbnailUrl.value = currentPlayingOD.feed.thumbnailImageUrl
                            // All three ids must be non-null for a feed-specific icon; otherwise
                            // iconResId becomes null.
                            iconResId.value = currentPlayingOD.feature.id?.let { featureId ->
                                currentPlayingOD.feed.id?.let { feedId ->
                                    stationId?.let {
                                        StationFeedDefaultImageKey(it, featureId, feedId).getResId()
                                    }
                                }
                            }
                            title.value = currentPlayingOD.title
                            description.value = currentPlayingOD.description
                            favouriteVisible.value = true
                            artworkVisible.value = true
                        }

                        is Episode -> {
                            val currentEpisode: Episode = currentService
                            primaryImageUrl.value = currentEpisode.imageUrl
                            label.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
                            backgroundImage.value = currentEpisode.imageUrl
                            thumbnailUrl.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
                            iconResId.value = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()
                                ?.id
                                ?.let { featureId ->
                                    TemplateAppController.currentStation
                                        ?.stationId
                                        ?.let { stationId ->
                                            StationFeatureDefaultImageKey(stationId = stationId, featureId = featureId).getResId()
                                        }
                                }
                            favouriteVisible.value = true
                            title.value = currentEpisode.title
                            description.value = currentEpisode.description
                        }
                    }
                }

                // setValue is synchronous, so each .value read here returns what this branch just
                // assigned; the snapshot must stay after those assignments.
                heroData = ActionSheetContent(
                    imageUrl = primaryImageUrl.value,
                    altImageUrl = label.value,
                    placeholder = null,
                    title = title.value.orEmpty(),
                    subtitle = description.value.orEmpty()
                )
            }
        }

        // Only STATE_ONE counts as playing; every other state sets false.
        isPlaying.value = (state == HomeHeroRepo.HeroState.STATE_ONE)
        // The on-air string is chosen when playback is active but the state is not a playing
        // state; every other combination uses the now-playing string.
        scheduleText.value =
            if (isPlaybackActive && !isPlayingState) strings.schedule_programme_onair
            else strings.schedule_programme_nowplaying
    }


    private fun bindCurrentService(service: MediaService) {
        // The previous PlayerViewModel is released before a new one replaces it, so each rebind
        // frees the model it drops.
        activeDetail.value?.release()
        activeDetail.value = PlayerViewModel()
            .also {
                // The service is passed both as the current item and as a single-element list.
                it.setup(service, listOf(service), player)
            }
    }

    fun onFavouriteClick() {
        // Nothing happens without a foreground activity or a current track.
        val activity: Activity = AppLifecycleManager.getCurrentActivity() ?: return
        val track: TrackType = currentTrack ?: return

        FavouritesManager.toggleFavourite(activity, track) {
            // When the callback reports false, trackLabel is inverted in place; a true result does
            // not touch trackLabel here.
            if (!it) {
                trackLabel.value = trackLabel.value?.not()
            }
        }
    }

    val showFavourite = MutableLiveData<Boolean>()
    val trackLabel = MutableLiveData<Boolean>()
    private var currentTrack: TrackType? = null

    /**
     * Whenever the favourites list changes, the current track's favourite flag is recomputed; this
     * observer is registered only when the station has favourites.
     */
    private val trackListObserver = Observer<List<FavouriteTrack>> {
        currentTrack?.let {
            trackLabel.value = FavouritesManager.isFavourite(it)
        }
    }

    /**
     * Callbacks
     */

    private fun onHeroStateChanged(state: HomeHeroRepo.HeroState) {
        // The state is stored before rendering so that later refreshes can reuse it.
        heroState = state
        applyHeroState(state)
    }

    private fun onRefreshRequested(notification: NotificationData?) {
        // The notification payload is ignored; any notification change simply re-renders the
        // stored state.
        applyHeroState(heroState)
    }

    private fun onEpisodeProgress(progress: Int?) {
        // Passes the current episode progress straight through; a null progress is stored as null.
        episodeProgress.value = progress
    }

    public override fun onCleared() {
        super.onCleared()
        // The detail model is released first, and then every observer and listener added in
        // attachSlide is removed; the favourites observer is removed even if it was never added.
        activeDetail.value?.release()

        HomeHeroRepo.removeHeroStateObserver(stateObserver)
        TemplateAppController.removeNotificationDetailObserver(sessionObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removeStateListener(playerListener)
        player.removeQueueListener(playerEventListener)
        FavouritesManager.removeFavouritesObserver(trackListObserver)
    }

    /**
     * Slide
     */

    fun attachSlide(slide: Startup.Station.Feature.HeroSlide) {
        // The slide must be stored before rendering because STATE_FOUR and STATE_THREE read its
        // url.
        heroSlide = slide

        with(player.currentService) {
            if (this != null) {
                // A detail model is bound only if a service is already playing; later changes
                // arrive through playerEventListener.
                bindCurrentService(this)
            }
        }

        hasFavourites =
            TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()
        // The current state is rendered directly without being stored in heroState, so
        // sessionObserver and service-change refreshes do nothing until stateObserver has
        // delivered a state.
        applyHeroState(HomeHeroRepo.getHeroState())
        HomeHeroRepo.observeHeroState(stateObserver)
        TemplateAppController.observeNotificationDetail(sessionObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
        player.addStateListener(playerListener)
        player.addQueueListener(playerEventListener)
        // The favourites observer is added only for stations with a FAVOURITES feature, matching
        // when showFavourite can become true.
        if (hasFavourites) {
            FavouritesManager.observeFavourites(trackListObserver)
        }
    }

    /**
     * Stays null until the first render of a known state.
     */
    private var heroData: ActionSheetContent? = null

    override fun actionSheetContent(): ActionSheetContent {
        // Before any render, an action sheet with null images and empty texts is returned.
        return heroData ?: ActionSheetContent(null, null, null, "", "")
    }

    fun openMore() {
        // When no view is attached, the safe call makes this a no-op.
        view?.openSection(action = SectionAction.MORE)
    }

    /**
     * Implemented by the view so the view model can ask it to open a section.
     */
    interface Navigator : BaseViewModel2.BaseView<NowPlaying3VM> {
        fun openSection(action: SectionAction)
    }
}
