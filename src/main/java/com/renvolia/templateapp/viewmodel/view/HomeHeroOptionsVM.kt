/*
 * Builds the hero area's option buttons and tracks whether the now-playing track is a favourite.
 * onSlideShown decides whether favourites exist and starts observing them; setup reads that flag
 * to decide on LIKE, so calling setup first leaves LIKE out. LIKE clicks are handled here by
 * toggling the favourite, and every other click is forwarded to the view. The favourites observer
 * is removed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.home.hero.HomeHeroRepo.HeroState
import app.home.sections.OptionButton
import app.home.sections.OptionButtonClickListener
import app.home.sections.OptionButtonSet
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import favourites.FavouriteTrack
import favourites.FavouritesManager
import observable.BaseViewModel2

class HomeHeroOptionsVM : BaseViewModel2<HomeHeroOptionsVM.HeroOptionsListener>(),
    OptionButtonClickListener {

    lateinit var style: Styles.Style
    lateinit var colorCode: ColorCode
    lateinit var heroIconColor: ThemeColor
    val optionButtons = MutableLiveData<OptionButtonSet>()

    val favourite = MutableLiveData<Boolean?>()
    private var hasFavourites = false
    private var currentTrack: TrackType? = null

    fun onSlideShown(slide: HeroSlide) {
        hasFavourites =
            TemplateAppController.getFeaturesByType(FeatureType.FAVOURITES).isNotEmpty()
        // Without a FAVOURITES feature the observer is never registered, and favourite is updated
        // only by setup and LIKE clicks.
        if (hasFavourites) {
            FavouritesManager.observeFavourites(favouritesObserver)
        }
    }

    fun setup(
        heroState: HeroState,
    ) {
        val hasEmail = !TemplateAppController.emailAddress.isNullOrEmpty()
        val hasTelephone = !TemplateAppController.telephone.isNullOrEmpty()
        val hasSms = !TemplateAppController.smsNumber.isNullOrEmpty()
        val hasRecordAudio = !TemplateAppController.recordAudioUrls.isNullOrEmpty()

        HomeHeroRepo.isPlayingState(heroState).let {
            val isShow = HomeHeroRepo.isShowState(heroState)
            val isPodcast = HomeHeroRepo.isPodcastState(heroState)
            // Here it is the playing state, so LIKE needs both a favourites feature and a playing
            // hero.
            val showLike = hasFavourites && it
            val hasWhatsApp = !TemplateAppController.whatsApp.isNullOrEmpty()

            // favourite is refreshed only when there is a current track. Otherwise it keeps its
            // previous value.
            currentTrack = TracksFeedRepo.currentNowPlaying?.also {
                favourite.value = FavouritesManager.isFavourite(it)
            }

            val mainOptions = mutableListOf<OptionButton>()
            val extraOptions = mutableListOf<OptionButton>()
            mainOptions.add(OptionButton.SHARE)
            if (showLike) mainOptions.add(OptionButton.LIKE)
            if (hasRecordAudio) mainOptions.add(OptionButton.RECORD_MESSAGE)
            if (hasTelephone) mainOptions.add(OptionButton.CALL_US)
            if (hasEmail) mainOptions.add(OptionButton.EMAIL_US)
            if (hasSms) mainOptions.add(OptionButton.TEXT_US)
            if (hasWhatsApp) mainOptions.add(OptionButton.WHATS_APP)
            // For example, SHARE, LIKE, CALL_US, EMAIL_US and TEXT_US make five entries. MORE is
            // appended, extraOptions becomes EMAIL_US, TEXT_US and MORE, and mainOptions keeps all
            // six.
            if (mainOptions.size > 3) {
                mainOptions.add(OptionButton.MORE)
                extraOptions.addAll(mainOptions.subList(3, mainOptions.size))
            }
            // MORE_INFO is appended after the split, so it never lands in extraOptions.
            if (isShow || isPodcast) mainOptions.add(OptionButton.MORE_INFO)
            optionButtons.value = OptionButtonSet(mainOptions, extraOptions)
        }
    }

    override fun onOptionClick(type: OptionButton) {
        if (type == OptionButton.LIKE) {
            // With no current activity or no current track, the click does nothing.
            AppLifecycleManager.getCurrentActivity()?.let { activity ->
                currentTrack?.let { track ->
                    FavouritesManager.toggleFavourite(activity, track) {
                        // The flag is inverted only when the callback reports false. A null flag
                        // stays null.
                        if (!it) favourite.value = favourite.value?.not()
                    }
                }
            }
        } else {
            view?.onOptionClick(type)
        }
    }

    /**
     * Favourites
     */
    private val favouritesObserver = Observer<List<FavouriteTrack>> {
        currentTrack?.let { track ->
            favourite.value = FavouritesManager.isFavourite(track)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This runs even if onSlideShown never registered the observer.
        FavouritesManager.removeFavouritesObserver(favouritesObserver)
    }

    interface HeroOptionsListener : BaseViewModel2.BaseView<HomeHeroOptionsVM> {
        fun onOptionClick(type: OptionButton)
    }

    companion object
}
