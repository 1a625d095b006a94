/*
 * load finds the first SCHEDULE feature and points the toolbar at it. It creates the shared
 * schedule repo only if none exists, subscribes to the repo's day-to-episode map and triggers a
 * load. isLoading stays true until a non-null map arrives. Toolbar events go out to every
 * registered listener. onCleared unsubscribes and drops the listeners.
 */
package schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.settings.model.AppTheme
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import observable.ObservableViewModel

/**
 * The schedule activity's schedule: loads the station's schedule feed, titles the toolbar with the
 * schedule feature and reports the toolbar's back and close to its listeners.
 */
class ScheduleVM : ObservableViewModel() {

    interface Listener {
        fun onClose()
        fun onBackPressed()
    }

    /**
     * Exposed to Java under the getter name getIsLoading.
     */
    @get:JvmName("getIsLoading")
    val isLoading = MutableLiveData<Boolean>()
    val toolbarViewModel by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private val listeners = mutableListOf<Listener>()

    // loading until the feed has handed over its days
    // (the repo hands over null when it is cleaned up)
    @Suppress("UNCHECKED_CAST")
    private val daysObserver = Observer<Map<Int, List<Episode>>?> { days ->
        isLoading.value = days == null
    } as Observer<Map<Int, List<Episode>>>

    private val toolbarView = object : ToolbarViewVM.ToolbarView {
        override fun bindViewModel(vm: ToolbarViewVM) {}

        // A cast change is reported to the listeners as a close.
        override fun onCastChanged() {
            listeners.forEach { it.onClose() }
        }

        override fun onBackPressed() {
            listeners.forEach { it.onBackPressed() }
        }

        // The toolbar's back arrow is reported the same way as system back.
        override fun goBack() {
            listeners.forEach { it.onBackPressed() }
        }
    }

    fun addListener(listener: Listener) {
        // Adding the same listener twice is ignored, so each listener gets one callback per event.
        if (listener !in listeners) listeners.add(listener)
    }

    fun load() {
        // With no schedule feature, neither the toolbar nor the feed is set up.
        val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).firstOrNull() ?: return

        toolbarViewModel.primaryColor = AppTheme.getColorCode()
        toolbarViewModel.setView(toolbarView)
        toolbarViewModel.setTitle(feature.title)

        // The repo is shared, so an existing feed is reused rather than initialised again.
        if (ScheduleFeedRepo.getFeed() == null) ScheduleFeedRepo.init(feature)
        ScheduleFeedRepo.startObservingDayToEpisodeMap(daysObserver)
        ScheduleFeedRepo.getFeed()?.load()
    }

    override fun onCleared() {
        super.onCleared()
        ScheduleFeedRepo.stopObservingDayToEpisodeMap(daysObserver)
        listeners.clear()
    }
}
