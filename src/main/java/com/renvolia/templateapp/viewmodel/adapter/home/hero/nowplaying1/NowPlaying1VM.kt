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

    private var trackType: TrackType? = null
    private var hasFavourites = false
    private var slide: Startup.Station.Feature.HeroSlide? = null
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
        if (state == HomeHeroRepo.HeroState.STATE_UNKNOWN) return

        val isPlaybackActive = HomeHeroRepo.isPlaybackActive(state)
        val isPlayingState = HomeHeroRepo.isPlayingState(state)
        val isShowState = HomeHeroRepo.isShowState(state)
        val isNothingPlayingState = HomeHeroRepo.isNothingPlayingState(state)
        val isPodcastState = HomeHeroRepo.isPodcastState(state)

        val currentEpisode = ScheduleFeedRepo.currentShow
        val currentTrack = TracksFeedRepo.currentNowPlaying
        val currentService = player.currentService

        isPlaying.m(isPlaybackActive)

        // favourites
        trackType = TracksFeedRepo.currentNowPlaying?.also {
            isFavourite.m(FavouritesManager.isFavourite(it))
        }
        canFavourite.m(isPlaybackActive && hasFavourites && isPlayingState)

        // active
        isActive.m(isShowState || isPodcastState)

        // busy
        isBusy.m(
            state == HomeHeroRepo.HeroState.STATE_TWO ||
                    state == HomeHeroRepo.HeroState.STATE_FIVE ||
                    state == HomeHeroRepo.HeroState.STATE_SIX
        )

        // playback mode
        playbackMode.m(if (isPlaybackActive) 1 else 2)

        // playable
        isPlayable.m(!isNothingPlayingState)

        // status
        val statusLabelString: String =
            if (isPlaybackActive) {
                if (isShowState || !isPlayingState) {
                    strings.schedule_programme_onair
                } else {
                    strings.schedule_programme_nowplaying
                }
            } else {
                strings.schedule_programme_nowplaying
            }
        statusLabel.m(statusLabelString)

        // title
        title.m(
            if (isPlaybackActive) {
                if (!isShowState) {
                    currentTrack?.trackTitle
                } else {
                    currentEpisode?.episodeTitle
                }
            } else if (isPodcastState) {
                player.currentService?.title
            } else null
        )
        hasTitle.m(!title.e().isNullOrEmpty())

        // subtitle
        subtitle.m(
            if (isPlaybackActive) {
                if (isShowState) {
                    currentEpisode?.let { ep -> ep.getTime() }
                } else {
                    currentTrack?.trackArtist
                }
            } else null
        )
        hasSubtitle.m(!subtitle.e().isNullOrEmpty())

        // background image url
        var icu = slide?.url
        val stId = TemplateAppController.getCurrentStation()?.stationId
        icu = if (isNothingPlayingState) {
            icu
        } else {
            if (isPlaybackActive) {
                if (isShowState) {
                    currentEpisode?.widescreenImage
                } else {
                    currentTrack?.trackImageUrl
                }
            } else if (isPodcastState) {
                player.currentService?.imageUrl
            } else null
        }

        imageUrl.m(icu)

        // thumbnail url
        var tiu = slide?.url
        tiu = if (!isNothingPlayingState) {
            if (isPlaybackActive) {
                if (isShowState) {
                    tiu // use hero here
                } else {
                    TemplateAppController.getFeatureImageUrl(Startup.FeatureType.TRACK)
                }
            } else if (currentService is ODItem) {
                // podcast
                currentService.feed.thumbnailImageUrl
            } else if (currentService is Episode) {
                // schedule
                TemplateAppController.getFeatureImageUrl(Startup.FeatureType.SCHEDULE)
            } else null
        } else tiu
        thumbnailUrl.m(tiu)

        // thumbnail placeholder
        var ip = if (stId != null)
            StationDefaultHeroImageKey(stId, Startup.HeroType.NOW_PLAYING_THEME_1).getKey() else null
        ip = if (!isNothingPlayingState) {
            if (isPlaybackActive) {
                if (isShowState) {
                    ip // use hero here
                } else {
                    TemplateAppController.getFeatureImageRes(Startup.FeatureType.TRACK)
                }
            } else if (currentService is ODItem) {
                // podcast
                val featureId = currentService.feature.id
                val feedId = currentService.feed.id
                if (stId != null && featureId != null && feedId != null)
                    StationFeedDefaultImageKey(stId, featureId, feedId).getKey() else null
            } else if (currentService is Episode) {
                // schedule
                val featureId = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE)
                    .firstOrNull()?.id
                val stationId =
                    TemplateAppController.getCurrentStation()?.stationId
                if(featureId != null && stationId != null)
                    StationFeatureDefaultImageKey(stationId, featureId).getKey() else null
            } else null
        } else ip
        favouriteId.m(ip)

        isConnected.m(
            state != HomeHeroRepo.HeroState.STATE_ONE &&
                    state != HomeHeroRepo.HeroState.STATE_THREE &&
                    state != HomeHeroRepo.HeroState.STATE_FOUR
        )

        // interactive
        isInteractive.m(isShowState || isPodcastState)

    }

    // GET NOTIFIED ABOUT HERO STATE CHANGES
    private val heroStateObserver = Observer<HomeHeroRepo.HeroState> {
        heroState = it
        updateState(heroState)
    }

    private val trackObserver =
        Observer<NotificationData> {
            updateState(heroState)
        }

    private val progressObserver = Observer<Int> {
        episodeProgress.m(it)
    }

    private val playerListener = object : PlayerEventListener {
        override fun playerEventReceived(evt: AudioEvent) {
            if (evt.getCurrentSourceType() == SourceType.IP_OD) {
                when (evt.getEvent()) {
                    AudioEvent.PlayerEvent.PROGRESS -> {
                        val data = evt.getData()
                        progress.m(data?.getInt("progress", 0) ?: 0)
                    }
                }
            }
        }
    }

    private val serviceListener = object : SourceListener {
        override fun onSourceChanged(service: PlayableSource) {
        }

        override fun onServiceChanged(service: MediaService) {
            progress.m(player.getProgress())
            updateState(heroState)
        }
    }

    private val favouritesObserver = Observer<List<FavouriteTrack>> {
        trackType?.let {
            isFavourite.m(FavouritesManager.isFavourite(it))
        }
    }

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        updateState(HomeHeroRepo.heroState)
        // listen and respond to changes in the hero state. When notified,
        // it will update the imageUrl, title and subtitle, and the isPlaying state
        HomeHeroRepo.observeHeroState(heroStateObserver)
        // listen and respond to changes to the current track
        // it will update the imageUrl, title and subtitle, and the isPlaying state
        TemplateAppController.addDetailObserver(trackObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
        player.addStateListener(playerListener)
        player.removeQueueListener(serviceListener)
        hasFavourites =
            !TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNullOrEmpty()
        if (hasFavourites)
            FavouritesManager.observeFavourites(favouritesObserver)
    }

    fun onMoreInfoClicked() {
        with(getView()) {
            this?.navigate(SectionAction.MORE_INFO)
        }
    }

    fun onMoreClicked() {
        with(getView()) {
            this?.navigate(SectionAction.MORE)
        }
    }

    override fun getActionSheetContent() = ActionSheetContent(
        imageUrl.e(),
        thumbnailUrl.e(),
        favouriteId.e(),
        title.e() ?: "",
        subtitle.e() ?: ""
    )

    fun toggleFavourite() {
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let {
                FavouritesManager.toggleFavourite(
                    activity,
                    it,
                ) { isFavourite ->
                    if (!isFavourite)
                        this.isFavourite.m(this.isFavourite.e()?.not())
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        HomeHeroRepo.removeHeroStateObserver(heroStateObserver)
        TemplateAppController.removeDetailObserver(trackObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removeStateListener(playerListener)
        player.addQueueListener(serviceListener)
        FavouritesManager.removeFavouritesObserver(favouritesObserver)
    }

    interface NowPlaying1View : BaseViewModel.BaseView<NowPlaying1VM> {
        fun navigate(action: SectionAction)
    }

}
