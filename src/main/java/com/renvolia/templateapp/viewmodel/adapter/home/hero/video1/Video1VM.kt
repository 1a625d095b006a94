/*
 * Holds one video hero slide for a home hero item: setSlide stores the slide and publishes its url
 * through urlData, and notifySlide later hands the stored slide to the attached view.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.video1

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import observable.BaseViewModel2

class Video1VM : BaseViewModel2<Video1VM.Video1View> () {

    //region Public Variables */

    lateinit var strings: Languages.Language.Strings

    //endregion

    //region Private Variables */

    private var slide: Startup.Station.Feature.HeroSlide? = null

    //endregion

    //region Data */

    val urlData = MutableLiveData<String>()

    //endregion

    //region Setup/Breakdown */

    override fun onCleared() {
        super.onCleared()
    }

    //endregion

    //region Logic */

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        // Assigning value rather than posting means setSlide must run on the main thread.
        urlData.value = slide.url
    }

    fun notifySlide() {
        // Does nothing when setSlide has not been called yet or when no view is attached.
        view?.showSlide(slide ?: return)

    }

    //endregion

    //region View */

    interface Video1View : BaseView<Video1VM> {
        fun showSlide(slide: Startup.Station.Feature.HeroSlide)
    }

    //endregion
}
