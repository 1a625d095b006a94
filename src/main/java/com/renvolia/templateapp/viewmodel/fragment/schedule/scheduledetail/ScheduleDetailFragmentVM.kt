/*
 * Prepares one episode of a schedule day for the detail screen. loadEpisode fetches the day's
 * episodes and picks the one at index. It binds that episode into the activity-scoped episode
 * model when a SCHEDULE feature exists, builds the catch-up list and sets up the activity-scoped
 * player. Last it formats the date text and binds the view. strings must be assigned before
 * loadEpisode, because the date text reads it. A Disposable handed over through the listener is
 * disposed in release.
 */
package com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getDateTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.listener.Disposable
import observable.BaseViewModel2
import app.player4.PlayerViewModel
import app.home.sections.CatchupListener
import app.settings.model.ColorCode
import typography.Typography

class ScheduleDetailFragmentVM : BaseViewModel2<ScheduleDetailFragmentVM.ScheduleDetailView>() {

	val episodeVM by ActivityViewModelLazy(this, ScheduleEpisodeVM::class)

	val playerVM by ActivityViewModelLazy(this, PlayerViewModel::class)

	var dateTimeText: String? = null
	var catchupEpisodes: List<Episode>? = null
	private var feature: Startup.Station.Feature? = null

	lateinit var style: Styles.Style
	lateinit var strings: Languages.Language.Strings
	lateinit var primaryColor: ColorCode
	lateinit var typography : Typography

	val episodeTitle: String
		get() = episodeVM.episode?.episodeTitle ?: ""

// region Listener
	var listener: CatchupListener = object : CatchupListener {
		override fun onDisposableReady(disposer: Disposable) {
			this@ScheduleDetailFragmentVM.disposer = disposer
		}
	}

	private var disposer: Disposable? = null

	override fun release() {
		super.release()
		disposer?.dispose()
		disposer = null
	}
	// endregion Listener

	fun loadEpisode(dayOfTheYear: Int, index: Int) {
		val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull()

		val repo = ScheduleFeedRepo

		val episodes = repo.getEpisodesForDay(dayOfTheYear)

		// Only the upper bound is checked, so index must not be negative. For example, index 5
		// with 3 episodes gives null, which skips binding, catch-up and player setup and leaves
		// dateTimeText null.
		val currentEpisode: Episode? = if (index < episodes.size) episodes[index] else null

		currentEpisode?.let {
			if (feature != null) episodeVM.bind(it, episodes, feature)

			val seriesId = it.seriesId
			// region fill catchup
			// Keeps only past episodes of the series, without the current one
			catchupEpisodes =
				(if (seriesId != null) repo.getCatchupForSeries(seriesId) else null)?.toMutableList()
					?.asReversed()?.apply {
						// Here it is the current episode from the outer let. remove drops only its
						// first equal entry.
						remove(it)
					}
					?.apply {
						// Loops over a snapshot, so removing from the list inside the loop does
						// not throw ConcurrentModificationException.
						toList().forEach {
							episode -> if (!episode.isInPast()) remove(episode)
						}
					}
			// endregion fill catchup

			playerVM.setup(it, episodes, it.player)
		}

		this.dateTimeText = currentEpisode?.let { it.getDateTime(strings) }
		this.feature = feature

		view?.bindViewModel(this)
	}

	interface ScheduleDetailView : BaseViewModel2.BaseView<ScheduleDetailFragmentVM>

}
