/*
 * Checks that the schedule activity's view model binds its view, loads the schedule that the
 * default FeedServer serves for the station "kebuena", and puts the schedule's title in its
 * toolbar. setUp starts the server and providers, loads the startup and picks the station before
 * any view model exists. tearDown undoes these in roughly reverse order, clearing the schedule
 * repo first.
 */
package com.renvolia.templateapp.viewmodel.activity.schedule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.navigation.NavigationView2
import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.lang.reflect.Proxy
import java.util.Calendar
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The schedule activity's view model: it loads the served schedule and its toolbar carries the schedule's title. */
@RunWith(RobolectricTestRunner::class)
class ScheduleActivityVMTest {
    private val server = FeedServer()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val activity = object : ScheduleActivityVM.ScheduleView {
        var bound: ScheduleActivityVM? = null
        override fun bindViewModel(vm: ScheduleActivityVM) { bound = vm }
        override fun onClose() {}
        override fun onBackPressed() {}
    }
    /**
     * A navigator whose every method does nothing and returns null; openPage only receives it.
     */
    private val navigationView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, _, _ -> null } as NavigationView2

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
    }

    @After fun tearDown() {
        ScheduleFeedRepo.cleanUp()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun opensTheDaysScheduleWithItsTitleInTheToolbar() {
        val vm = ScheduleActivityVM()
        // what the injectors set (Hilt: the play bar and live indicator factories)
        vm.playBar.player = media.PlaybackController
        vm.schedule.toolbarViewModel.liveIndicatorViewModel.player = media.PlaybackController
        vm.setView(activity)
        vm.openPage(navigationView, Page.SCHEDULE_DETAIL)
        assertEquals(vm, activity.bound)

        // The day of the year that the served episodes belong to; the current seconds that
        // Calendar keeps do not change the day.
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 12, 12, 0) }.get(Calendar.DAY_OF_YEAR)
        // Comparing with false means a still-null value keeps waiting, so only a finished load
        // passes.
        AppProcess.waitFor("the schedule feed") { vm.schedule.isLoading.value == false }
        // The day's episodes are expected in this order, as the repo returns them.
        assertEquals(listOf("ep-0312-despierta", "ep-0312-tarde"), ScheduleFeedRepo.getEpisodesForDay(day).map { it.episodeId })

        // the toolbar the activity binding shows (the binding mapper is not in the build yet)
        assertEquals("Programación", vm.schedule.toolbarViewModel.titleLiveData.value)
    }
}
