/*
 * Holds the episodes of one schedule day for its view and turns an episode tap into navigation to
 * the schedule detail page. loadDay must run first: it stores the day, takes the first SCHEDULE
 * feature, fetches that day's episodes, keeps the navigator and then binds the view. The click
 * callback reads those fields later. The callback also receives a Disposable, which is disposed
 * when the model is cleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday

import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.PageNavigator
import observable.BaseViewModel2
import app.home.sections.EmptyStateCallback

class ScheduleDayFragmentVM : BaseViewModel2<ScheduleDayFragmentVM.ScheduleDayView>() {

	private var dayOfTheYear: Int? = null

	var episodes: List<Episode>? = null
	var feature: Startup.Station.Feature? = null

	private var pageIndexer: PageNavigator? = null

	// region Listener
	var emptyStateCallback: EmptyStateCallback = object : EmptyStateCallback {

		// A null day is sent as 0. An episode missing from the list, or a null list, is sent as
		// index -1.
		override fun onEpisodeClick(item: Episode) {
			// Passes the day and the episode's position within that day to the detail page
			pageIndexer?.showPageWithContent(
				PageNavigator.Page.SCHEDULE_DETAIL,
				feature,
				content = Pair(dayOfTheYear ?: 0, episodes?.indexOf(item) ?: -1)
			)
		}

		override fun onDisposableReady(disposer: Disposable) {
			this@ScheduleDayFragmentVM.disposer = disposer
		}
	}

	private var disposer: Disposable? = null

	override fun onCleared() {
		super.onCleared()
		disposer?.dispose()
		disposer = null
	}
	// endregion Listener

	fun loadDay(dayOfTheYear: Int?, pageIndexer: PageNavigator?) {
		this.dayOfTheYear = dayOfTheYear

		feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()

		// With a null day no lookup happens and episodes stays null, so the view is bound with no
		// list.
		episodes = dayOfTheYear?.let { ScheduleFeedRepo.getEpisodesForDay(it) }

		this.pageIndexer = pageIndexer

		view?.bindViewModel(this)
	}

	interface ScheduleDayView : BaseViewModel2.BaseView<ScheduleDayFragmentVM>

}
