/*
 * Keeps the hero slide passed to setSlide and exposes its url through slideUrl, which only
 * setSlide can change.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.image1

import com.renvolia.templateapp.core.startup.Startup

import observable.BaseViewModel

class Image1VM : BaseViewModel() {

    private var slide: Startup.Station.Feature.HeroSlide? = null
    var slideUrl: String? = null
        private set

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        slideUrl = slide.url
    }

    public override fun onCleared() {
        super.onCleared()
    }

}
