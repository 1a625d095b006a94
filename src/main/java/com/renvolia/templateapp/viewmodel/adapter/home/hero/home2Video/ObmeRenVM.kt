/*
 * Drives a hero slide that shows what is playing, exposing the slide url and the now-playing text
 * as LiveData. bind publishes the url, applies the hero state that HomeHeroRepo currently holds
 * and then observes it; onCleared removes that observer. Each state takes its text from a
 * different source: the track feed, the current playback service or the current scheduled show.
 * Title and artist are also kept in fields so that getActionSheetContent can build the sheet, and
 * taps go to the navigator as openSlide.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video

import actionsheet.ActionSheetViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.home.hero.HomeHeroRepo
import app.home.hero.HomeHeroRepo.HeroState
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import media.PlaybackController
import observable.BaseViewModel2
import actionsheet.ActionSheetContent

class ObmeRenVM : ActionSheetViewModel<ObmeRenVM.ObmeRenNavigator>() {

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    val playingLiveData = MutableLiveData<Boolean>()
    val nowPlayingLiveData = MutableLiveData<String>()
    val urlLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()

    private var slide: Startup.Station.Feature.HeroSlide? = null

    /**
     * Written by applyHeroState and read only by getActionSheetContent; null means there is no
     * text for that part.
     */
    private var trackTitle: String? = null
    private var trackArtist: String? = null

    private var heroState: HeroState = HeroState.STATE_UNKNOWN

    private val heroStateObserver = Observer<HeroState> { heroState ->
        onHeroStateChanged(heroState)
    }

    private fun onHeroStateChanged(heroState: HeroState) {
        this.heroState = heroState
        applyHeroState(heroState)
    }

    private fun applyHeroState(heroState: HeroState) {
        // An unknown state changes nothing, so the LiveData values and track fields from the last
        // known state stay as they were.
        if (heroState == HeroState.STATE_UNKNOWN) return
        val currentShow = ScheduleFeedRepo.getCurrentShow()
        val currentNowPlaying = TracksFeedRepo.currentNowPlaying
        val currentService = PlaybackController.currentService
        // All three sources are read before the branch, although each branch uses at most one of
        // them. For example, STATE_THREE with a current show titled "News" sets playing to true
        // and the now-playing text to "News", with no artist.
        when (heroState) {
            HeroState.STATE_ONE, HeroState.STATE_TWO -> {
                // LiveData.setValue must be called on the main thread, so bind and the state
                // observer have to run there.
                playingLiveData.setValue(true)
                trackTitle = currentNowPlaying?.getTrackTitle()
                trackArtist = currentNowPlaying?.getTrackArtist()
                nowPlayingLiveData.setValue("$trackTitle - $trackArtist")
            }
            HeroState.STATE_FIVE, HeroState.STATE_SIX -> {
                playingLiveData.setValue(true)
                trackTitle = currentService?.title
                trackArtist = null
                nowPlayingLiveData.setValue(trackTitle)
            }
            HeroState.STATE_THREE -> {
                playingLiveData.setValue(true)
                trackTitle = currentShow?.title
                trackArtist = null
                nowPlayingLiveData.setValue(trackTitle)
            }
            else -> {
                playingLiveData.setValue(false)
                trackTitle = null
                trackArtist = null
                nowPlayingLiveData.setValue(null)
            }
        }
    }

    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        urlLiveData.setValue(slide.url)
        applyHeroState(HomeHeroRepo.getHeroState())
        HomeHeroRepo.observeHeroState(heroStateObserver)
    }

    fun onItemClicked() {
        slide?.let { this.view?.openSlide(it) }
    }

    public override fun onCleared() {
        super.onCleared()
        HomeHeroRepo.removeHeroStateObserver(heroStateObserver)
    }

    override fun getActionSheetContent(): ActionSheetContent {
        return ActionSheetContent(
            urlLiveData.value,
            subtitleLiveData.value,
            null,
            trackTitle ?: "",
            trackArtist ?: ""
        )
    }

    interface ObmeRenNavigator : BaseViewModel2.BaseView<ObmeRenVM> {
        fun openSlide(slide: Startup.Station.Feature.HeroSlide)
    }

}
