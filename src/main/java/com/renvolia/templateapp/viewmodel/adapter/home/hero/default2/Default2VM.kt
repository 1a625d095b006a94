/*
 * Backs a DEFAULT_THEME_2 hero slide and keeps it in step with the hero state held by
 * HomeHeroRepo. bind stores the slide, registers this object as the listener of the options view
 * model and applies the repo's current state straight away. It then subscribes, so later state
 * changes rerun applyHeroState until onCleared unsubscribes. Each time a state is applied, url and
 * iconColor are refreshed and the state is pushed into the options view model. Option clicks come
 * back through onOptionClick and are forwarded to the navigator.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.default2

import androidx.lifecycle.Observer
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.home.hero.HomeHeroRepo.HeroState
import app.home.sections.OptionButton as HeroOptionType
import app.imagekey.StationDefaultHeroImageKey
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM
import observable.BaseViewModel2

class Default2VM : BaseViewModel2<Default2VM.Default2Navigator>(), HomeHeroOptionsVM.HeroOptionsListener {

    private var slide: Startup.Station.Feature.HeroSlide? = null
    var url: String? = null
        private set
    var iconColor: Int? = null
        private set
    private var heroState: HeroState = HeroState.STATE_UNKNOWN
    /**
     * Obtained through ActivityViewModelLazy on first access, which bind triggers before any state
     * is applied.
     */
    val heroOptionsVM by ActivityViewModelLazy(this, HomeHeroOptionsVM::class)

    private val heroStateObserver = Observer<HeroState> { heroState ->
        onHeroStateChanged(heroState)
    }

    private fun onHeroStateChanged(heroState: HeroState) {
        this.heroState = heroState
        applyHeroState(heroState)
    }

    private fun applyHeroState(heroState: HeroState) {
        // Reads url from the stored slide, so bind must set slide before the first call; until a
        // slide is bound, url stays null.
        url = slide?.url
        TemplateAppController.currentStation?.stationId?.let { stationId ->
            iconColor = StationDefaultHeroImageKey(
                stationId,
                Startup.HeroType.DEFAULT_THEME_2
            ).getResId()
        }
        heroOptionsVM.setup(heroState)
    }

    fun bind(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        heroOptionsVM.setView(this)
        heroOptionsVM.onSlideShown(slide)
        applyHeroState(HomeHeroRepo.getHeroState())
        HomeHeroRepo.observeHeroState(heroStateObserver)
    }

    public override fun onCleared() {
        super.onCleared()
        HomeHeroRepo.removeHeroStateObserver(heroStateObserver)
    }

    override fun bindViewModel(vm: HomeHeroOptionsVM) {}

    override fun onOptionClick(type: HeroOptionType) {
        view?.onOptionClick(type)
    }

    interface Default2Navigator : BaseViewModel2.BaseView<Default2VM> {
        fun onOptionClick(type: HeroOptionType)
    }

}
