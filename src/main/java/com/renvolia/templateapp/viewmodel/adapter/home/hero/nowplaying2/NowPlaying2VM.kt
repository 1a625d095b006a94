/*
 * Backs a "now playing" home hero slide by turning the current hero state, schedule show, track
 * and player service into LiveData values and action sheet content for the view. `setSlide` stores
 * the slide, links `optionsVM`, applies the repo's current state once and then registers four
 * observers. Each observer re-runs `applyHeroState`, which rewrites the affected LiveData fields
 * and `heroData`. `onCleared` removes the same observer instances. `strings` and `player` must be
 * assigned before `setSlide`, because it reads both straight away.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2

import actionsheet.ActionSheetContent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import base.BaseViewModel
import observable.BaseViewModel2
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.imagekey.StationDefaultHeroImageKey
import app.imagekey.StationFeatureDefaultImageKey
import app.imagekey.StationFeedDefaultImageKey
import app.media.MediaService
import app.media.NotificationData
import app.media.PlayableSource
import app.media.PlaybackController
import app.media.SourceListener
import app.home.sections.OptionButton as HeroOption

/**
 * View model for one now-playing hero slide; the view implements the nested `HeroOptionsListener`,
 * and option clicks from `HomeHeroOptionsVM` arrive through `onOptionClick`.
 */
class NowPlaying2VM(
): BaseViewModel<NowPlaying2VM.HeroOptionsListener>(), HomeHeroOptionsVM.HeroOptionsListener {

    /**
     * Must be set before `setSlide`: `strings` supplies the on-air label text, and `player` gets
     * the queue listener and is read for `currentService`.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    lateinit var player: PlaybackController

    /**
     * Resolved through `ActivityViewModelLazy` with this view model as owner; each
     * `applyHeroState` passes it the new state.
     */
    val optionsVM: HomeHeroOptionsVM by ActivityViewModelLazy(this, HomeHeroOptionsVM::class)
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null
    private var heroData: ActionSheetContent? = null
    /**
     * Only `stateObserver` writes this; `setSlide` applies the repo state without storing it.
     * Until the repo notifies, the other observers pass `STATE_UNKNOWN` and change nothing.
     */
    private var heroState = HomeHeroRepo.HeroState.STATE_UNKNOWN

    private val visibleFlag = MutableLiveData<Boolean>()
    private val widescreenVisibleFlag = MutableLiveData<Boolean>()
    private val loadingFlag = MutableLiveData<Boolean>()
    private val playerReadyFlag = MutableLiveData<Boolean>()
    private val onAirLabel = MutableLiveData<String>()
    private val titleText = MutableLiveData<String>()
    private val descriptionText = MutableLiveData<String>()
    private val scheduleTitle = MutableLiveData<String>()
    private val timeText = MutableLiveData<String>()
    private val imageUrl = MutableLiveData<String?>()
    private val thumbnailUrl = MutableLiveData<String?>()
    private val titleWide = MutableLiveData<String?>()
    private val subtitleWide = MutableLiveData<String?>()
    private val slideUrl = MutableLiveData<String?>()
    private val altImageUrl = MutableLiveData<String?>()
    private val themeId = MutableLiveData<Int?>()
    private val playableFlag = MutableLiveData<Boolean>()
    private val progress = MutableLiveData<Int>()

    /**
     * The state is cached first, so later notifications that carry no state can reuse it.
     */
    private val stateObserver = Observer<HomeHeroRepo.HeroState> {
        heroState = it
        applyHeroState(it)
    }

    /**
     * The notification payload is ignored; the cached state is re-applied so track or service
     * changes refresh the fields.
     */
    private val nowPlayingObserver = Observer<NotificationData?> {
        applyHeroState(heroState)
    }

    /**
     * Progress is forwarded only while the repo reports active playback; otherwise the last value
     * stays.
     */
    private val progressObserver = Observer<Int> {
        if (HomeHeroRepo.isPlaybackActive(heroState)) progress.value = it
    }

    /**
     * Only service changes trigger a refresh; source changes are ignored.
     */
    private val playerListener  = object : SourceListener {
        override fun onSourceChanged(source: PlayableSource) {
        }

        override fun onServiceChanged(service: MediaService) {
            applyHeroState(heroState)
        }
    }

    /**
     * Rebuilds the display fields for a state; `STATE_UNKNOWN` returns early and leaves every
     * LiveData and `heroData` untouched.
     */
    private fun applyHeroState(state: HomeHeroRepo.HeroState) {
        if (state == HomeHeroRepo.HeroState.STATE_UNKNOWN) return

        val playbackActive = HomeHeroRepo.isPlaybackActive(state)
        val playingState = HomeHeroRepo.isPlayingState(state)
        val showState = HomeHeroRepo.isShowState(state)
        val show = ScheduleFeedRepo.getCurrentShow()
        val track = TracksFeedRepo.currentNowPlaying

        // The episode title shows only in show states; `timeText` is set whenever a current show
        // exists.
        scheduleTitle.value = if (showState) show?.episodeTitle else null
        timeText.value = show?.getTime()

        val stationId = TemplateAppController.currentStation?.stationId

        // `STATE_THREE` uses the widescreen layout with loading on, `STATE_FOUR` hides both
        // layouts, and every other state uses the standard layout.
        when (state) {
            HomeHeroRepo.HeroState.STATE_THREE -> {
                visibleFlag.value = false
                widescreenVisibleFlag.value = true
                loadingFlag.value = true
                // `titleWide` and `slideUrl` both get the widescreen image, while `subtitleWide`
                // and `altImageUrl` both get the slide URL.
                titleWide.value = show?.getWidescreenImage()
                subtitleWide.value = heroSlide?.url
                slideUrl.value = show?.getWidescreenImage()
                altImageUrl.value = heroSlide?.url
                themeId.value = stationId?.let { StationDefaultHeroImageKey(it, Startup.HeroType.NOW_PLAYING_THEME_2).getResId() }
                playableFlag.value = true
                titleText.value = ""
                descriptionText.value = ""
                // Built from the values just assigned, with empty strings in place of a missing
                // schedule title or time.
                heroData = ActionSheetContent(
                    titleWide.value, subtitleWide.value, null, scheduleTitle.value ?:"", timeText.value ?: "")
            }
            HomeHeroRepo.HeroState.STATE_FOUR -> {
                visibleFlag.value = false
                widescreenVisibleFlag.value = false
                loadingFlag.value = false
                // `imageUrl`, `thumbnailUrl`, `titleWide` and `subtitleWide` are not reset here
                // and keep their previous values.
                slideUrl.value = heroSlide?.url
                playableFlag.value = false
                altImageUrl.value = heroSlide?.url
                themeId.value = stationId?.let { StationDefaultHeroImageKey(it, Startup.HeroType.NOW_PLAYING_THEME_2).getResId() }
                titleText.value = ""
                descriptionText.value = ""
                heroData = ActionSheetContent(null, null, null, "", "")
            }
            else -> {
                visibleFlag.value = true
                widescreenVisibleFlag.value = false
                loadingFlag.value = false
                when {
                    // With active playback the track wins over the player service, and the default
                    // track image serves as thumbnail and alternate image.
                    playbackActive -> {
                            val trackImage = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)
                            imageUrl.value = track?.getTrackImageUrl()
                            thumbnailUrl.value = trackImage
                            slideUrl.value = track?.getTrackImageUrl()
                            altImageUrl.value = trackImage
                            themeId.value = TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK)
                            playableFlag.value = true
                            titleText.value = track?.getTrackTitle()
                            descriptionText.value = track?.getTrackArtist()
                        }
                    // Otherwise show the on-demand item or episode currently loaded in the player
                    else -> when (val currentService = player.currentService) {
                        is ODItem -> {
                            currentService.also { item ->
                                imageUrl.value = item.imageUrl
                                thumbnailUrl.value = item.feed.thumbnailImageUrl
                                slideUrl.value = item.imageUrl
                                altImageUrl.value = item.feed.thumbnailImageUrl
                                // `themeId` becomes null if the station id, the feature id or the
                                // feed id is null; `return@let null` exits only the lambda.
                                themeId.value = stationId?.let { sid -> StationFeedDefaultImageKey(sid, item.feature.id ?: return@let null, item.feed.id?:return@let null).getResId() }
                                playableFlag.value = true
                                titleText.value = item.title
                                descriptionText.value = item.description
                            }
                        }
                        is Episode -> {
                            currentService.also { e ->
                                imageUrl.value = e.imageUrl
                                thumbnailUrl.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
                                slideUrl.value = e.imageUrl
                                altImageUrl.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE)
                                // Takes the first SCHEDULE feature's id and re-reads the current
                                // station id; if either is missing, `themeId` is null.
                                themeId.value = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()?.id?.let { id -> TemplateAppController.currentStation?.stationId?.let { sid -> StationFeatureDefaultImageKey(sid, id).getResId() } }
                                playableFlag.value = true
                                titleText.value = e.title
                                descriptionText.value = e.description
                            }
                        }
                    }
                }
                // Reads back the fields set above, so for an unhandled service the content repeats
                // earlier values; a null title or description becomes "".
                heroData = ActionSheetContent(imageUrl.value, thumbnailUrl.value, null, titleText.value ?: "", descriptionText.value ?: "")
            }
        }

        // The player is marked not ready only in `STATE_TWO`, `STATE_SIX` and `STATE_FOUR`.
        playerReadyFlag.value = state !in listOf(HomeHeroRepo.HeroState.STATE_TWO, HomeHeroRepo.HeroState.STATE_SIX, HomeHeroRepo.HeroState.STATE_FOUR)
        // Example: if `playbackActive` is true and `playingState` is false, the label is "on air".
        // If both are true, or playback is inactive, the label is "now playing".
        onAirLabel.value =
            if (playbackActive && !playingState) strings.schedule_programme_onair
            else strings.schedule_programme_nowplaying
        // Called after every field is updated, so the options view model sees the same state the
        // hero shows.
        optionsVM.setup(state)
    }

    /**
     * `heroSlide` must be set before `applyHeroState`, because `STATE_THREE` and `STATE_FOUR` read
     * its URL. Each call registers the listener and all three observers again.
     */
    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        optionsVM.setView(this)
        optionsVM.onSlideShown(slide)
        applyHeroState(HomeHeroRepo.getHeroState())
        player.addQueueListener(playerListener)
        HomeHeroRepo.observeHeroState(stateObserver)
        TemplateAppController.observeNotificationDetail(nowPlayingObserver)
        ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
    }

    // Falls back to the base content until a hero state has been applied
    override fun actionSheetContent(): ActionSheetContent {
        return heroData ?: ActionSheetContent(null, null, null, "", "")
    }

    /**
     * Removes exactly the instances registered in `setSlide`, including the player listener, which
     * needs `player` to be initialised.
     */
    override fun onCleared() {
        super.onCleared()
        HomeHeroRepo.removeHeroStateObserver(stateObserver)
        TemplateAppController.removeNotificationDetailObserver(nowPlayingObserver)
        ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
        player.removeQueueListener(playerListener)
    }

    /**
     * Intentionally empty; this view model does not keep a reference to the options view model
     * given here.
     */
    override fun bindViewModel(vm: HomeHeroOptionsVM) {}

    /**
     * Forwarded to the bound view; if no view is attached, the safe call does nothing.
     */
    override fun onOptionClick(type: HeroOption) {
        view?.navigate(type)
    }

    /**
     * The getters return the mutable LiveData objects themselves, not read-only views.
     */
    fun getVisibleLive() = visibleFlag
    fun getDescriptionLive() = descriptionText
    fun getTitleLive() = titleText
    fun getTimeTextLive() = timeText
    fun getPlayerReadyLive() = playerReadyFlag

    fun getImageUrlLive() = imageUrl
    fun getThumbnailUrlLive() = thumbnailUrl

    fun getOnAirLabelLive() = onAirLabel
    fun getTitleWideLive() = titleWide
    fun getSubtitleWideLive() = subtitleWide
    fun getWidescreenVisibleLive() = widescreenVisibleFlag
    fun getLoadingLive() = loadingFlag

    fun getScheduleTitleLive() = scheduleTitle

    fun getPlayableLive() = playableFlag
    fun getSlideUrlLive() = slideUrl
    fun getAltImageUrlLive() = altImageUrl
    fun getThemeIdLive() = themeId
    fun getProgressLive() = progress

    /**
     * Implemented by the hero view so option clicks can be turned into navigation.
     */
    interface HeroOptionsListener: BaseViewModel2.BaseView<NowPlaying2VM> {
        fun navigate(type: HeroOption)
    }

}
