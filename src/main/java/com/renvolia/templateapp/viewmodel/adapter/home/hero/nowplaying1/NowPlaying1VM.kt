/*
 * Drives the now-playing hero card. A single updateState pass combines the current HomeHeroRepo
 * state with the current show, track and player service, and writes the status, title, subtitle,
 * images, placeholder and flags into LiveData. bindSlide must be called first. It stores the slide
 * used as the image fallback, runs updateState once, and then registers hero-state, notification,
 * episode-progress, player, queue and favourites listeners. These listeners either rerun
 * updateState, update the progress values or refresh isFavourite. heroState caches the last state
 * delivered by the repo so the track and queue listeners can refresh with it, and onCleared
 * removes the same listeners.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import actionsheet.ActionSheetViewModel
import actionsheet.ActionSheetContent
import app.controller.TemplateAppController
import favourites.FavouriteTrack
import favourites.FavouritesManager
import app.home.hero.HomeHeroRepo
import app.imagekey.StationDefaultHeroImageKey
import app.imagekey.StationFeedDefaultImageKey
import app.imagekey.StationFeatureDefaultImageKey
import app.media.AudioEvent
import app.media.MediaService
import app.media.NotificationData
import app.media.PlaybackController
import app.media.PlayableSource
import app.media.PlayerEventListener
import app.media.SourceListener
import app.media.SourceType
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import observable.BaseViewModel
import sections.SectionAction

import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo

class NowPlaying1VM(
    private val strings: Languages.Language.Strings,
    val style: Styles.Style,
    val primaryColor: ColorCode,
    val heroIconColor: ThemeColor,
    val player: PlaybackController,
) : ActionSheetViewModel<NowPlaying1VM.NowPlaying1View>() {

    /**
     * Holds the current now-playing track, reassigned on every updateState pass, and is what
     * favouritesObserver and toggleFavourite check or toggle.
     */
    private var trackType: TrackType? = null
    /**
     * Stays false until bindSlide reads the features, so the first updateState pass in bindSlide
     * always sets canFavourite to false.
     */
    private var hasFavourites = false
    private var slide: Startup.Station.Feature.HeroSlide? = null
    /**
     * While this is STATE_UNKNOWN, updateState returns at once, so refreshes triggered by the
     * track and queue listeners do nothing.
     */
    private var heroState = HomeHeroRepo.HeroState.STATE_UNKNOWN

    val isActive = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData<Boolean>()
    val hasSubtitle = MutableLiveData<Boolean>()
    val playbackMode = MutableLiveData<Int?>()
    val hasTitle = MutableLiveData<Boolean>()
    val isPlayable = MutableLiveData<Boolean>()
    val isInteractive = MutableLiveData<Boolean>()
    val statusLabel = MutableLiveData<String?>()

    val title = MutableLiveData<String?>()
    val subtitle = MutableLiveData<String?>()
    val imageUrl = MutableLiveData<String?>()
    val thumbnailUrl = MutableLiveData<String?>()
    val favouriteId = MutableLiveData<Int?>()

    val isConnected = MutableLiveData<Boolean>()
    val episodeProgress = MutableLiveData<Int?>()
    val progress = MutableLiveData<Int?>()
    val isPlaying = MutableLiveData<Boolean>()
    val canFavourite = MutableLiveData<Boolean>()
    val isFavourite = MutableLiveData<Boolean?>()

    /**
     * Update all the UI representations given the hero state
     */
    private fun updateState(state: HomeHeroRepo.HeroState) {
        // An unknown state leaves every LiveData at its previous value, or unset if no earlier
        // pass has run.
        if (state == HomeHeroRepo.HeroState.STATE_UNKNOWN) return

        val isPlaybackActive = HomeHeroRepo.isPlaybackActive(state)
        val isPlayingState = HomeHeroRepo.isPlayingState(state)
        val isShowState = HomeHeroRepo.isShowState(state)
        val isNothingPlayingState = HomeHeroRepo.isNothingPlayingState(state)
        val isPodcastState = HomeHeroRepo.isPodcastState(state)

        val currentEpisode = ScheduleFeedRepo.getCurrentShow()
        val currentTrack = TracksFeedRepo.currentNowPlaying
        val currentService = player.currentService

        isPlaying.setValue(isPlaybackActive)

        // favourites
        trackType = TracksFeedRepo.currentNowPlaying?.also {
            isFavourite.setValue(FavouritesManager.isFavourite(it))
        }
        // All three conditions must hold; for example, active playback of a show rather than a
        // playing track cannot be favourited.
        canFavourite.setValue(isPlaybackActive && hasFavourites && isPlayingState)

        // active
        isActive.setValue(isShowState || isPodcastState)

        // busy
        isBusy.setValue(
            state == HomeHeroRepo.HeroState.STATE_TWO ||
                    state == HomeHeroRepo.HeroState.STATE_FIVE ||
                    state == HomeHeroRepo.HeroState.STATE_SIX
        )

        // playback mode
        playbackMode.setValue(if (isPlaybackActive) 1 else 2)

        // playable
        isPlayable.setValue(!isNothingPlayingState)

        // status
        val statusLabelString: String? =
            if (isPlaybackActive) {
                // Active show → on-air label; active but not a playing state → on-air; active
                // track → now-playing; inactive → now-playing.
                if (isShowState || !isPlayingState) {
                    strings.schedule_programme_onair
                } else {
                    strings.schedule_programme_nowplaying
                }
            } else {
                strings.schedule_programme_nowplaying
            }
        statusLabel.setValue(statusLabelString)

        // title
        title.setValue(
            if (isPlaybackActive) {
                // Active track → track title, active show → episode title, inactive podcast → the
                // service title; any other case gives null, which makes hasTitle false.
                if (!isShowState) {
                    currentTrack?.getTrackTitle()
                } else {
                    currentEpisode?.episodeTitle
                }
            } else if (isPodcastState) {
                player.currentService?.title
            } else null
        )
        hasTitle.setValue(!title.value.isNullOrEmpty())

        // subtitle
        subtitle.setValue(
            if (isPlaybackActive) {
                // Only active playback gets a subtitle: the show's time for a show, the artist for
                // a track, so a paused podcast has none.
                if (isShowState) {
                    currentEpisode?.let { ep -> ep.getTime() }
                } else {
                    currentTrack?.getTrackArtist()
                }
            } else null
        )
        hasSubtitle.setValue(!subtitle.value.isNullOrEmpty())

        // background image url
        var icu = slide?.url
        // The station id is read once here and is also used for the placeholder resource further
        // down.
        val stId = TemplateAppController.currentStation?.stationId
        // The slide url is kept only in the nothing-playing state; in every other state it is
        // replaced, possibly by null.
        icu = if (isNothingPlayingState) {
            icu
        } else {
            if (isPlaybackActive) {
                if (isShowState) {
                    currentEpisode?.getWidescreenImage()
                } else {
                    currentTrack?.getTrackImageUrl()
                }
            } else if (isPodcastState) {
                player.currentService?.imageUrl
            } else null
        }

        imageUrl.setValue(icu)

        // thumbnail url
        var tiu = slide?.url
        // This branches on the runtime type of currentService rather than on isPodcastState, so an
        // inactive Episode gets the schedule default image.
        tiu = if (!isNothingPlayingState) {
            if (isPlaybackActive) {
                if (isShowState) {
                    // For a show the thumbnail stays the slide url, unlike the background, which
                    // uses the episode's widescreen image.
                    tiu // use hero here
                } else {
                    TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)
                }
            } else if (currentService is ODItem) {
                // podcast
                currentService.feed.thumbnailImageUrl
            } else if (currentService is Episode) {
                // schedule
                TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
            } else null
        } else tiu
        thumbnailUrl.setValue(tiu)

        // thumbnail placeholder
        var ip = if (stId != null)
            StationDefaultHeroImageKey(stId, Startup.HeroType.NOW_PLAYING_THEME_1).getResId() else null
        ip = if (!isNothingPlayingState) {
            if (isPlaybackActive) {
                if (isShowState) {
                    ip // use hero here
                } else {
                    TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK)
                }
            } else if (currentService is ODItem) {
                // podcast
                val featureId = currentService.feature.id
                val feedId = currentService.feed.id
                // If any of the three ids is null, no placeholder is set.
                if (stId != null && featureId != null && feedId != null)
                    StationFeedDefaultImageKey(stId, featureId, feedId).getResId() else null
            } else if (currentService is Episode) {
                // schedule
                val featureId = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE)
                    .firstOrNull()?.id
                val stationId =
                    TemplateAppController.currentStation?.stationId
                if(featureId != null && stationId != null)
                    StationFeatureDefaultImageKey(stationId, featureId).getResId() else null
            } else null
        } else ip
        favouriteId.setValue(ip)

        // This is false only for STATE_ONE, STATE_THREE and STATE_FOUR; STATE_UNKNOWN never gets
        // this far.
        isConnected.setValue(
            state != HomeHeroRepo.HeroState.STATE_ONE &&
                    state != HomeHeroRepo.HeroState.STATE_THREE &&
                    state != HomeHeroRepo.HeroState.STATE_FOUR
        )

        // interactive
        isInteractive.setValue(isShowState || isPodcastState)

    }

    // GET NOTIFIED ABOUT HERO STATE CHANGES
    private val heroStateObserver = Observer<HomeHeroRepo.HeroState> {
        heroState = it
        updateState(heroState)
    }

    /**
     * The notification payload is ignored; updateState reads the current track, show and service
     * itself.
     */
    private val trackObserver =
        Observer<NotificationData?> {
            updateState(heroState)
        }

    private val progressObserver = Observer<Int> {
        episodeProgress.setValue(it)
    }

    private val playerListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: AudioEvent) {
            // Only progress events from an IP_OD source are handled; a missing bundle or key gives
            // 0.
            if (evt.currentSourceType == SourceType.IP_OD) {
                when (evt.event) {
                    AudioEvent.PlayerEvent.PROGRESS -> {
                        val data = evt.data
                        progress.setValue(data?.getInt("progress", 0) ?: 0)
                    }
                    else -> {}
                }
            }
        }
    }

    private val serviceListener = object : SourceListener {
        override fun onSourceChanged(service: PlayableSource) {
        }

        override fun onServiceChanged(service: MediaService) {
            // The player's progress is copied before the refresh so the new service starts with
            // its own position.
            progress.setValue(player.progress)
            updateState(heroState)
        }
    }

    /**
     * Registered only when favourites exist; it re-checks the cached track whenever the favourites
     * list changes.
     */
    private val favouritesObserver = Observer<List<FavouriteTrack>> {
        trackType?.let {
            isFavourite.setValue(FavouritesManager.isFavourite(it))
        }
    }

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // The state read here is not stored in heroState, so until heroStateObserver delivers a
        // state, track and queue refreshes are skipped.
        updateState(HomeHeroRepo.getHeroState())
        // listen and respond to changes in the hero state. When notified,
        // it will update the imageUrl, title and subtitle, and the isPlaying state
        HomeHeroRepo.observeHeroState(heroStateObserver)
        // listen and respond to changes to the current track
        // it will update the imageUrl, title and subtitle, and the isPlaying state
        TemplateAppController.observeNotificationDetail(trackObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
        player.addStateListener(playerListener)
        player.addQueueListener(serviceListener)
        // This is computed after the first updateState, so that first pass ran with hasFavourites
        // still false.
        hasFavourites =
            !TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNullOrEmpty()
        if (hasFavourites)
            FavouritesManager.observeFavourites(favouritesObserver)
    }

    fun onMoreInfoClicked() {
        with(view) {
            this?.navigate(SectionAction.MORE_INFO)
        }
    }

    fun onMoreClicked() {
        with(view) {
            this?.navigate(SectionAction.MORE)
        }
    }

    /**
     * Uses whatever the last updateState produced, with null title and subtitle sent as empty
     * strings.
     */
    override fun getActionSheetContent() = ActionSheetContent(
        imageUrl.value,
        thumbnailUrl.value,
        favouriteId.value,
        title.value ?: "",
        subtitle.value ?: ""
    )

    fun toggleFavourite() {
        // Does nothing without a current activity or a cached track.
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let {
                FavouritesManager.toggleFavourite(
                    activity,
                    it,
                ) { isFavourite ->
                    if (!isFavourite)
                        // The shown value is flipped only when the callback reports false; on true
                        // it is not changed here, and a null value stays null.
                        this.isFavourite.setValue(this.isFavourite.value?.not())
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        HomeHeroRepo.removeHeroStateObserver(heroStateObserver)
        TemplateAppController.removeNotificationDetailObserver(trackObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removeStateListener(playerListener)
        player.removeQueueListener(serviceListener)
        // This is called whether or not bindSlide registered favouritesObserver.
        FavouritesManager.removeFavouritesObserver(favouritesObserver)
    }

    interface NowPlaying1View : BaseViewModel.BaseView<NowPlaying1VM> {
        fun navigate(action: SectionAction)
    }

}
