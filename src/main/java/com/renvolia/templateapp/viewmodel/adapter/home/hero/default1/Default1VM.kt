/*
 * Holds the display data for one hero slide. bindSlide copies the slide's url and, when there is a
 * current station with an id, resolves an icon resource id for the DEFAULT_THEME_1 hero type.
 * onMoreClicked reports the MORE option to the attached navigator.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.default1

import app.controller.TemplateAppController
import app.home.sections.OptionButton as HeroOptionType
import app.imagekey.StationDefaultHeroImageKey
import com.renvolia.templateapp.core.startup.Startup
import app.settings.model.ThemeColor
import observable.BaseViewModel2

class Default1VM(val heroIconColor: ThemeColor) :
    BaseViewModel2<Default1VM.Default1Navigator>() {

    private var slide: Startup.Station.Feature.HeroSlide? = null
    var url: String? = null
        private set

    fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        url = slide.url
        // If there is no current station, or it has no id, iconColor keeps the value it already
        // had, which is null on the first bind.
        TemplateAppController.currentStation?.stationId?.let { stationId ->
            iconColor = StationDefaultHeroImageKey(
                stationId, Startup.HeroType.DEFAULT_THEME_1
            ).getResId()
        }
    }

    var iconColor: Int? = null
        private set

    fun onMoreClicked() {
        view?.onOptionClick(HeroOptionType.MORE)
    }

    public override fun onCleared() {
        super.onCleared()
    }

    interface Default1Navigator : BaseViewModel2.BaseView<Default1VM> {
        fun onOptionClick(type: HeroOptionType)
    }

}
