/*
 * Drives a home-screen hero for the currently playing track, showing its title, artist and image
 * plus a favourite toggle, or a station default image when nothing plays. attach stores the slide
 * and checks whether a FAVOURITES feature exists, subscribing to favourites only in that case. It
 * then renders the repo's current now-playing entry and observes TracksFeedRepo for changes. The
 * now-playing item is kept in currentTrackType so the favourites observer and toggleFavourite can
 * act on it. onCleared unsubscribes from both sources.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import actionsheet.ActionSheetContent
import base.BaseViewModel
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.controller.TemplateAppController
import favourites.FavouriteTrack
import favourites.FavouritesManager
import app.imagekey.StationDefaultHeroImageKey
import observable.BaseViewModel2 as BaseVM
import sections.SectionAction as HeroAction

class Tracks1VM : BaseViewModel<Tracks1VM.Listener>() {

    interface Listener : BaseVM.BaseView<Tracks1VM> {

        fun navigate(action: HeroAction)

    }

    lateinit var strings: Languages.Language.Strings

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    lateinit var heroIconColor: ThemeColor

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    /**
     * Holds the last now-playing item, or null when nothing plays; read by the favourites observer
     * and by toggleFavourite.
     */
    private var currentTrackType: TrackType? = null

    /**
     * Decided on each attach from the configured features.
     */
    private var hasFavourites = false

    val trackTitle = MutableLiveData<String>()
    val trackArtist = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val categoryLabel = MutableLiveData<String>()
    val badgeCount = MutableLiveData<Int>()
    val playing = MutableLiveData<Boolean>()
    val visible = MutableLiveData<Boolean>()

    private val nowPlayingObserver = Observer<NowPlaying?> { updateNowPlaying(it) }

    val favouritesAvailable = MutableLiveData<Boolean>()
    val favouriteState = MutableLiveData<Boolean>()

    override fun actionSheetContent(): ActionSheetContent =
            ActionSheetContent(imageUrl.value, categoryLabel.value, badgeCount.value, trackTitle.value ?: "", trackArtist.value ?: "")

    private fun updateNowPlaying(it: NowPlaying?) {

        it?.let {

            // Updated only for a non-null item, so with nothing playing the last favourite state
            // stays.
            favouriteState.value = FavouritesManager.isFavourite(it)

        }

        currentTrackType = it

        // Only the idle branch uses this; with no current station the idle badge becomes null.
        val stationId = TemplateAppController.currentStation?.stationId

        if (it != null) {

            playing.value = true
            trackTitle.value = it.getTrackTitle()
            trackArtist.value = it.getTrackArtist()
            imageUrl.value = it.getTrackImageUrl()

            val featureType = Startup.FeatureType.TRACK
            badgeCount.value = TemplateAppController.getDefaultImageRes(featureType)
            categoryLabel.value = TemplateAppController.getDefaultImageUrl(featureType)

            visible.value = true

        } else {

            playing.value = false

            imageUrl.value = heroSlide?.url

            trackTitle.value = ""
            trackArtist.value = ""

            val heroType = Startup.HeroType.TRACKS_THEME_1
            categoryLabel.value = TemplateAppController.getDefaultHeroImage(heroType)
            badgeCount.value = stationId?.let { StationDefaultHeroImageKey(it, heroType).getResId() }

            // visible is set true in both branches, so this hero never hides itself.
            visible.value = true

        }

    }

    fun attach(slide: Startup.Station.Feature.HeroSlide) {

        heroSlide = slide

        // Example: with no FAVOURITES feature the list is empty, favouritesAvailable is false and
        // no favourites observer is registered.
        hasFavourites = TemplateAppController.getFeaturesByType(Startup.FeatureType.FAVOURITES).isNotEmpty()

        favouritesAvailable.value = hasFavourites

        if (hasFavourites) {

            FavouritesManager.observeFavourites(favouritesObserver)

        }

        TracksFeedRepo.apply {

            updateNowPlaying(currentNowPlaying)
            startObservingCurrentNowPlaying(nowPlayingObserver)

        }

    }

    /**
     * Declared below attach but still initialised at construction, so it exists before attach can
     * run. On each favourites change it re-checks the current track; with no track it does
     * nothing.
     */
    private val favouritesObserver = Observer<List<FavouriteTrack>> {

        currentTrackType?.also { toggle ->

            FavouritesManager.isFavourite(toggle).also { fav ->

                favouriteState.value = fav

            }

        }

    }

    fun toggleFavourite() {

        // Needs a live activity and a current track; if either is null, the tap is ignored.
        AppLifecycleManager.currentActivity()?.also { activity ->

            currentTrackType?.also { track ->

                FavouritesManager.toggleFavourite(activity, track) { successful ->

                    // Flip the shown state back when the toggle did not go through
                    if (!successful) {

                        with(favouriteState) {

                            // A null state stays null.
                            value = value?.let { !it }

                        }

                    }

                }

            }

        }

    }

    override fun onCleared() {
        super.onCleared()

        // Runs whether or not attach registered this observer, since hasFavourites may have been
        // false.
        FavouritesManager.removeFavouritesObserver(favouritesObserver)

        TracksFeedRepo.stopObservingCurrentNowPlaying(nowPlayingObserver)

    }

    fun onMoreClicked() {

        view()?.navigate(HeroAction.MORE)

    }

}
