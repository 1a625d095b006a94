/*
 * Sets up the pager that moves through one day's schedule episodes on the detail screen. loadPager
 * fills startIndex, episodes and dayOfTheYear. It then asks the navigator to show the
 * SCHEDULE_DETAIL page for the first SCHEDULE feature and binds the view. A Disposable handed over
 * through the listener is disposed in release.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.PageNavigator
import observable.BaseViewModel2
import app.home.sections.ScheduleDetailCallback

class ScheduleDetailPagerFragmentVM :
    BaseViewModel2<ScheduleDetailPagerFragmentVM.ScheduleDetailPagerView>() {

// region Listener
    var listener: ScheduleDetailCallback = object : ScheduleDetailCallback {

        override fun onDisposableReady(disposer: Disposable) {
            this@ScheduleDetailPagerFragmentVM.disposer = disposer
        }
    }

    var startIndex: Int? = null
    lateinit var style: Styles.Style
    var dayOfTheYear: Int? = null
    var episodes: List<Episode>? = null
    private var disposer: Disposable? = null

    override fun release() {
        super.release()
        disposer?.dispose()
        disposer = null
    }
// endregion Listener

    fun loadPager(startIdx: Int?, dayOfTheYear: Int?, pageIndexer: PageNavigator?) {
        // A null start index becomes 0, so the pager opens on the first episode.
        startIndex = startIdx ?: 0

        // A null day is fetched as day 0, while dayOfTheYear itself stays null.
        episodes = ScheduleFeedRepo.getEpisodesForDay(dayOfTheYear ?: 0)
        this.dayOfTheYear = dayOfTheYear

        val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()

        pageIndexer?.showPage(PageNavigator.Page.SCHEDULE_DETAIL, feature)


        view?.bindViewModel(this)
    }

    interface ScheduleDetailPagerView :
        BaseViewModel2.BaseView<ScheduleDetailPagerFragmentVM>
}
