/*
 * Drives a home-screen hero for the schedule's current episode. When an episode is on air it shows
 * the on-air label, title, air time and image; when none is, it hides itself and shows the slide
 * image. attach stores the slide and renders the repo's current show at once. It then subscribes
 * to episode and progress updates on ScheduleFeedRepo, and onCleared unsubscribes both observers.
 * strings must be set before an episode arrives, since it supplies the on-air label.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import actionsheet.ActionSheetContent
import base.BaseViewModel
import app.settings.model.ColorCode
import app.settings.model.ThemeColor
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2 as BaseVM
import sections.SectionAction as HeroAction

class Schedule1VM : BaseViewModel<Schedule1VM.Listener>() {

    interface Listener : BaseVM.BaseView<Schedule1VM> {

        fun navigate(action: HeroAction)

    }

    lateinit var strings: Languages.Language.Strings

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    lateinit var heroIconColor: ThemeColor

    /**
     * Set by attach, and read on every update for the slide URL.
     */
    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    val onAirLabel = MutableLiveData<String>()
    val episodeTitle = MutableLiveData<String>()
    val airTime = MutableLiveData<String>()
    val imageUrl = MutableLiveData<String>()
    val heroUrl = MutableLiveData<String>()
    val visible = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int?>()

    /**
     * Kept as fields so the same instances can be passed to the stop calls in onCleared.
     */
    private val episodeObserver = Observer<Episode?> { updateEpisode(it) }
    private val progressObserver = Observer<Int> { progress.value = it }

    override fun actionSheetContent(): ActionSheetContent =
            ActionSheetContent(imageUrl.value, heroUrl.value, null, episodeTitle.value ?: "", airTime.value ?: "")

    private fun updateEpisode(ep: Episode?) {

        // With an episode, the slide URL goes into heroUrl; without one, it becomes the main image
        // and heroUrl is cleared.
        val heroUrl = heroSlide?.url

        if (ep != null) {

            visible.value = true

            onAirLabel.value = strings.schedule_programme_onair
            episodeTitle.value = ep.episodeTitle
            airTime.value = ep.getTime()
            imageUrl.value = ep.getWidescreenImage()
            this.heroUrl.value = heroUrl

        } else {

            // onAirLabel is not reset here, so it keeps its last value while hidden.
            visible.value = false

            episodeTitle.value = ""
            airTime.value = ""

            imageUrl.value = heroSlide?.url
            this.heroUrl.value = null

        }

    }

    fun attach(slide: Startup.Station.Feature.HeroSlide) {

        heroSlide = slide

        ScheduleFeedRepo.apply {

            // Rendering the current show first fills the hero before the observers deliver
            // anything.
            updateEpisode(getCurrentShow())
            startObservingCurrentEpisode(episodeObserver)
            startObservingCurrentEpisodeProgress(progressObserver)

        }

    }

    override fun onCleared() {
        super.onCleared()

        ScheduleFeedRepo.apply {

            stopObservingCurrentEpisode(episodeObserver)
            stopObservingCurrentEpisodeProgress(progressObserver)

        }

    }

    fun onMoreInfoClicked() {

        view()?.navigate(HeroAction.MORE_INFO)

    }

    fun onMoreClicked() {

        view()?.navigate(HeroAction.MORE)

    }

}
