/*
 * Drives a home hero card that shows the now-playing track, the current show or the current
 * playback service, chosen by the hero state that HomeHeroRepo reports. bind stores the slide,
 * starts a player for any current service, renders once from the repo's current state, and then
 * registers observers for hero state, notification detail, the playback queue and, when that
 * feature exists, favourites. Each callback leads to updateHeroContent or startPlayer, which write
 * the LiveData fields the view observes. onCleared removes the same registrations and releases the
 * player, so it must pair with the one bind call.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import actionsheet.ActionSheetContent
import base.BaseViewModel as ViewModelBase
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.controller.TemplateAppController
import favourites.FavouriteTrack
import favourites.FavouritesManager
import app.home.hero.HomeHeroRepo
import app.imagekey.StationFeatureDefaultImageKey
import media.PlaybackController
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import observable.BaseViewModel2 as BaseViewModel
import app.player4.PlayerViewModel
import sections.SectionAction as HeroAction
import app.media.MediaService
import app.media.NotificationData
import app.media.PlayableSource
import app.media.SourceListener

/**
 * Strings, style and colours are passed in at construction and only exposed or held here; all card
 * content comes from global repos and controllers.
 */
class HomeTwoNowPlayingVM(
    private val strings: Languages.Language.Strings,
    val style: Styles.Style,
    val primaryColor: ColorCode,
    val heroIconColor: ThemeColor
) : ViewModelBase<HomeTwoNowPlayingVM.Navigator>() {

    /**
     * The view receives HeroAction values from the click handlers through view(), which yields
     * null when no view is attached.
     */
    interface Navigator : BaseViewModel.BaseView<HomeTwoNowPlayingVM> {
        fun navigate(action: HeroAction)
    }

    /**
     * Set once in bind from the controller's current area, so it stays null if no area is current
     * at that moment.
     */
    var areaName: String? = null
        private set(value) {
            field = value
        }

    private var title: String? = null
    private var artist: String? = null

    /**
     * Computed in bind and read by updateHeroContent; it decides whether favourites are offered in
     * track states and whether the favourites observer is registered.
     */
    private var hasFavourites = false

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    /**
     * Refreshed on every render from the current now-playing item, and set to null when there is
     * none; favourite checks and toggleFavourite do nothing while it is null.
     */
    private var trackType: TrackType? = null

    /**
     * Changed only by the state observer; bind renders from HomeHeroRepo.getHeroState() without
     * storing it here, so feed updates arriving before the first observer call return early.
     */
    private var heroState: HomeHeroRepo.HeroState = HomeHeroRepo.HeroState.STATE_UNKNOWN

    val heroVisible = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    val titleText = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val fallbackImage = MutableLiveData<String>()
    val placeholderResId = MutableLiveData<Int>()
    val playerLiveData = MutableLiveData<PlayerViewModel>()

    // Observers
    private val stateObserver = Observer<HomeHeroRepo.HeroState> { onHeroStateChanged(it) }
    private val feedObserver = Observer<NotificationData?> { onFeedChanged(it) }
    /**
     * A service change rebuilds the player; source changes leave the card unchanged.
     */
    private val serviceListener = object : SourceListener {
        override fun onServiceChanged(service: MediaService) {
            service?.let { startPlayer(it) }
        }

        override fun onSourceChanged(source: PlayableSource) {
            // no op
        }
    }


    /**
     * startPlayer runs before the first render so the player is set up before the other LiveData
     * fields are filled.
     */
    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        hasFavourites = TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()

        PlaybackController.currentService?.let {
            startPlayer(it)
        }

        updateHeroContent(HomeHeroRepo.getHeroState())
        HomeHeroRepo.observeHeroState(stateObserver)
        TemplateAppController.observeNotificationDetail(feedObserver)
        PlaybackController.addQueueListener(serviceListener)

        // Registered only when a favourites feature exists, while onCleared removes it in every
        // case.
        if (hasFavourites) FavouritesManager.observeFavourites(favouritesObserver)


        areaName = TemplateAppController.currentArea?.name
    }

    // region Hero content

    private fun onHeroStateChanged(heroState: HomeHeroRepo.HeroState) {
        this.heroState = heroState
        updateHeroContent(heroState)
    }

    private fun onFeedChanged(notification: NotificationData?) {
        updateHeroContent(heroState)
    }

    /**
     * Does nothing for STATE_UNKNOWN, leaving earlier values in place; otherwise it reads the
     * show, track and service fresh on each call, so a feed or state change always reflects the
     * latest data.
     */
    private fun updateHeroContent(heroState: HomeHeroRepo.HeroState) {
        if (heroState == HomeHeroRepo.HeroState.STATE_UNKNOWN) return

        val currentShow = ScheduleFeedRepo.getCurrentShow()
        val nowPlaying = TracksFeedRepo.currentNowPlaying
        val currentService = PlaybackController.currentService


        // Runs before the branch, so favouriteState follows the current track even in show and
        // service states, where favourites are hidden.
        trackType = TracksFeedRepo.currentNowPlaying?.let {
            favouriteState.value = FavouritesManager.isFavourite(it)
            it
        }

        when (heroState) {
            HomeHeroRepo.HeroState.STATE_ONE, HomeHeroRepo.HeroState.STATE_TWO -> {
                // Show now playing track
                favouritesAvailable.value = hasFavourites

                title = nowPlaying?.getTrackTitle()
                artist = nowPlaying?.getTrackArtist()

                // Joins the two parts with a dash, e.g. title "Song" and artist "Band" give "Song
                // - Band".
                titleText.value = "$title - $artist"
                heroVisible.value = true
                imageUrl.value = nowPlaying?.getTrackImageUrl()
                fallbackImage.value = TemplateAppController.getDefaultImageUrl(Startup.FeatureType.TRACK)
                placeholderResId.value = TemplateAppController.getDefaultImageRes(Startup.FeatureType.TRACK)
                // The content area is hidden in track states and shown in show and service states.
                contentVisible.value = false

            }
            HomeHeroRepo.HeroState.STATE_THREE -> {
                // Show current show
                favouritesAvailable.value = false

                title = currentShow?.title
                artist = null

                titleText.value = title
                heroVisible.value = true
                // Uses the default hero image when there is no current show or it has no square
                // image.
                imageUrl.value = currentShow?.getSquareImage()
                        ?: TemplateAppController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                fallbackImage.value = TemplateAppController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                placeholderResId.value = TemplateAppController.getHeroImageRes(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                contentVisible.value = true
            }

            HomeHeroRepo.HeroState.STATE_FIVE, HomeHeroRepo.HeroState.STATE_SIX -> {
                // Show current service
                favouritesAvailable.value = false

                title = currentService?.title
                artist = null

                titleText.value = title
                heroVisible.value = true
                imageUrl.value = currentService?.imageUrl
                // The fallback depends on the service kind: an ODItem uses its feed thumbnail, an
                // Episode uses the schedule default, and any other kind gets null.
                fallbackImage.value = if (currentService is ODItem) currentService.feed.thumbnailImageUrl
                        else if (currentService is Episode) TemplateAppController.getDefaultImageUrl(Startup.FeatureType.SCHEDULE) else null
                // Builds the placeholder key from the current station id and a feature id, and
                // yields null if either id is missing; an Episode uses the first SCHEDULE
                // feature's id.
                placeholderResId.value = if (currentService is ODItem) {
                    currentService.feature.id?.let { id -> TemplateAppController.currentStation?.stationId?.let { stationId -> StationFeatureDefaultImageKey(stationId, id).getResId() } }
                } else if (currentService is Episode) {
                    val episodeId = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()?.id

                    episodeId?.let { id -> TemplateAppController.currentStation?.stationId?.let { stationId -> StationFeatureDefaultImageKey(stationId, id).getResId() } }
                } else {
                    null
                }
                contentVisible.value = true
            }
            else -> {
                // Reset to defaults
                favouritesAvailable.value = false
                // Any other hero state hides the hero and restores the default hero images, with
                // title and artist cleared for the action sheet.
                title = null
                artist = null

                titleText.value = null
                heroVisible.value = false
                imageUrl.value = TemplateAppController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                fallbackImage.value = TemplateAppController.getDefaultHeroImage(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                placeholderResId.value = TemplateAppController.getHeroImageRes(Startup.HeroType.HOME_TWO_NOW_PLAYING)
                contentVisible.value = false
            }
        }
    }

    // endregion

    // region Player

    private fun startPlayer(service: MediaService) {
        // Releases the previous player before replacing it, so only one PlayerViewModel is held at
        // a time.
        playerLiveData.value?.release()

        val player = PlayerViewModel()
        // The service is passed both as the item to play and as a one-item list.
        player.setup(service, listOf(service), PlaybackController)

        playerLiveData.value = player
    }

    // endregion

    // region Click handlers

    fun onMoreInfoClick() {
        view()?.navigate(HeroAction.MORE_INFO)
    }

    fun onMoreClick() {
        view()?.navigate(HeroAction.MORE)
    }

    // endregion

    // region Favourites

    // Observables

    val favouritesAvailable = MutableLiveData<Boolean>()
    val favouriteState = MutableLiveData<Boolean>()

    // Handlers

    private val favouritesObserver = Observer<List<FavouriteTrack>> { onFavouritesChanged(it) }

    private fun onFavouritesChanged(favourites: List<FavouriteTrack>) {
        // Favourite status is looked up again rather than taken from the list, and nothing changes
        // when no track is known.
        trackType?.let { favouriteState.value = FavouritesManager.isFavourite(it) }
    }

    fun toggleFavourite() {
        // Needs both a current activity and a known track, and does nothing if either is missing.
        AppLifecycleManager.getCurrentActivity()?.let { activity ->
            trackType?.let { track ->
                FavouritesManager.toggleFavourite(activity, track, object : (Boolean) -> Unit {
                    override fun invoke(result: Boolean) {
                        // On a false result favouriteState is inverted, e.g. true becomes false;
                        // if it was never set it stays null.
                        if (!result) favouriteState.value = favouriteState.value?.let { !it }
                    }
                })
            }
        }
    }

    // endregion

    // region clean up

    override fun onCleared() {
        // Releases the player and removes all four registrations made in bind.
        super.onCleared()

        playerLiveData.value?.release()

        HomeHeroRepo.removeHeroStateObserver(stateObserver)
        TemplateAppController.removeNotificationDetailObserver(feedObserver)
        PlaybackController.removeQueueListener(serviceListener)

        FavouritesManager.removeFavouritesObserver(favouritesObserver)
    }

    // endregion

    // region Action sheet content helpers

    override fun actionSheetContent(): ActionSheetContent {
        // Built from the latest LiveData and title/artist values, with null text replaced by empty
        // strings, so show and service states give an empty subtitle.
        return ActionSheetContent(imageUrl = imageUrl.value,
                altImageUrl = fallbackImage.value,
                placeholder = placeholderResId.value,
                title = title ?: "",
                subtitle = artist ?: "")
    }

    // endregion
}
