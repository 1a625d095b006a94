/*
 * Prepares the sleep timer page. initialise announces the page to the navigator, builds the six
 * duration labels from strings, and binds the SleepTimer object to the shared sleep timer model.
 * It then sets one selection flag per preset by comparing the timer's current duration with that
 * preset. strings must be assigned before initialise runs, because the labels read it.
 */
package com.renvolia.templateapp.viewmodel.fragment.sleeptimer

import androidx.lifecycle.MutableLiveData
import observable.BaseViewModel2
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.navigation.PageNavigator
import app.sleeptimer.SleepTimerViewModel
import player.sleeptimer.SleepTimer
import java.util.concurrent.TimeUnit

class SleepTimerFragmentVM : BaseViewModel2<SleepTimerFragmentVM.SleepTimerView>() {

    /** These are the languages, styles and colours being used for this page */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    val defaultColor = "#444444"

    /**
     * The labels stay null until initialise runs, and only initialise writes them.
     */
    var fifteenMinutesLabel: String? = null
        private set
    var thirtyMinutesLabel: String? = null
        private set
    var fortyFiveMinutesLabel: String? = null
        private set
    var oneHourLabel: String? = null
        private set
    var twoHoursLabel: String? = null
        private set
    var threeHoursLabel: String? = null
        private set

    // Shared sleep timer view model, created lazily
    val sleepTimerModel by ActivityViewModelLazy(this, SleepTimerViewModel::class)

    /**
     * Each flag is true only when the timer's duration equals its preset exactly in milliseconds.
     * The presets differ, so at most one flag is true, and a duration matching none of them, such
     * as 20 minutes, leaves all six false.
     */
    val fifteenMinutesSelected = MutableLiveData<Boolean>()
    val thirtyMinutesSelected = MutableLiveData<Boolean>()
    val fortyFiveMinutesSelected = MutableLiveData<Boolean>()
    val oneHourSelected = MutableLiveData<Boolean>()
    val twoHoursSelected = MutableLiveData<Boolean>()
    val threeHoursSelected = MutableLiveData<Boolean>()

    fun initialise(navigator: PageNavigator?) {
        val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.SLEEP_TIMER).firstOrNull()
        navigator?.showPage(
            PageNavigator.Page.SLEEP_TIMER, feature
        )

        // Hour labels are made plural by appending s to the hour string, so an hour string of hour
        // gives the two-hour label 2 hours. Minute labels use the string unchanged.
        fifteenMinutesLabel = "15 ${strings.sleep_timer_minutes}"
        thirtyMinutesLabel = "30 ${strings.sleep_timer_minutes}"
        fortyFiveMinutesLabel = "45 ${strings.sleep_timer_minutes}"
        oneHourLabel = "1 ${strings.sleep_timer_hour}"
        twoHoursLabel = "2 ${strings.sleep_timer_hour}s"
        threeHoursLabel = "3 ${strings.sleep_timer_hour}s"

        // Bind the sleep timer
        val sleepTimer = SleepTimer
        sleepTimerModel.bindSleepTimer(sleepTimer)
        fifteenMinutesSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            15, TimeUnit.MINUTES
        ))
        // Example: 30 minutes converts to 30 × 60 × 1000 = 1,800,000 ms, so a timer with that
        // duration sets only thirtyMinutesSelected to true.
        thirtyMinutesSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            30, TimeUnit.MINUTES
        ))
        fortyFiveMinutesSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            45, TimeUnit.MINUTES
        ))
        oneHourSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            1, TimeUnit.HOURS
        ))
        twoHoursSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            2, TimeUnit.HOURS
        ))
        threeHoursSelected.setValue(sleepTimer.durationMillis == TimeUnit.MILLISECONDS.convert(
            3, TimeUnit.HOURS
        ))

        // The view is bound after every label and flag is set, so its first read finds them filled
        // in.
        view?.bindViewModel(this)
    }

    override fun onCleared() {
        super.onCleared()
    }

    interface SleepTimerView : BaseView<SleepTimerFragmentVM>
}
