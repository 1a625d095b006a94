/*
 * Backs a web-link hero slide. setSlide stores the slide, applies the repository's current hero
 * state, then subscribes to later state changes. Each state other than unknown publishes the
 * slide's url to urlData and derives heroId from the current station's id. openLink and
 * onMoreInfoClicked pass the user's actions on to the callbacks or the attached view, and
 * onCleared unsubscribes.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.startup.Startup
import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.home.HomeCallbacks
import app.imagekey.StationDefaultHeroImageKey
import observable.BaseViewModel2
import sections.SectionAction

class WebLink1VM : BaseViewModel2<WebLink1VM.WebLink1View> () {

    //region Public Variables */

    var heroId: Int? = null
        private set
    val slide get() = currentSlide

    //endregion

    //region Private Variables */

    private var currentSlide: Startup.Station.Feature.HeroSlide? = null

    private var heroState = HomeHeroRepo.HeroState.STATE_UNKNOWN
    /**
     * Keeps the last delivered state before applying it.
     */
    private val stateObserver = Observer<HomeHeroRepo.HeroState> { heroState ->
        this.heroState = heroState
        applyHeroState(heroState)
    }

    //endregion

    //region Data */

    private val urlData = MutableLiveData<String>()

    //endregion

    //region Setup/Breakdown */

    override fun onCleared() {
        super.onCleared()
        // Removes the observer registered in setSlide, so the repository stops calling into this
        // cleared view model.
        HomeHeroRepo.removeHeroStateObserver(stateObserver)
    }

    //endregion

    //region Logic */

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.currentSlide = slide
        // Applied before subscribing, so the slide reflects the present state without waiting for
        // a change.
        applyHeroState(HomeHeroRepo.getHeroState())

        // observe hero state
        HomeHeroRepo.observeHeroState(stateObserver)

    }

    private fun applyHeroState(state: HomeHeroRepo.HeroState) {
        // An unknown state leaves urlData and heroId untouched, so heroId stays null until a known
        // state arrives.
        if (state == HomeHeroRepo.HeroState.STATE_UNKNOWN) return
        urlData.value = currentSlide?.url
        // Without a current station id, heroId keeps its previous value.
        TemplateAppController.currentStation?.stationId?.let { heroId = StationDefaultHeroImageKey(it, Startup.HeroType.WEBLINK_THEME_1).getResId() }
    }

    //endregion

    //region Navigation */

    fun openLink(callback: HomeCallbacks) {
        // Does nothing when the slide has no link url; a missing title becomes an empty string.
        currentSlide?.linkUrl?.let { callback.onSearch(it, currentSlide?.title ?: "") }
    }

    //endregion

    //region More Info Click */

    fun onMoreInfoClicked() {
        view?.navigate(SectionAction.MORE_INFO)

    }

    //endregion

    //region View */

    interface WebLink1View : BaseView<WebLink1VM> {
        fun navigate(action: SectionAction)
    }

    //endregion

}
