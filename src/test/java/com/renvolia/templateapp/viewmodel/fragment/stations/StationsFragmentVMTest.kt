/*
 * Checks the stations view model against the served startup with kebuena as the current station.
 * initialise asks the navigator for the stations page and exposes the other stations. The station
 * listener turns a tap into a station-change request carrying the chosen station id. Recorder
 * implements the navigator and keeps only the page and content of each request.
 */
package com.renvolia.templateapp.viewmodel.fragment.stations

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.navigation.NavigationView2
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stations page lists the app's other stations; choosing one asks the navigator to change to it */
@RunWith(RobolectricTestRunner::class)
class StationsFragmentVMTest {
    private val server = FeedServer()

    private class Recorder : PageNavigator {
        override var station: NavigationView2? = null
        override var feature: Startup.Station.Feature? = null
        override val listeners = ArrayList<PageNavigator.PageListener>()
        override var feed: Startup.Station.Feed? = null
        // The first entry is read with first() because a station tap appends a second entry later.
        val shown = mutableListOf<Pair<Page, Any?>>()
        override fun <ContentType> showPageWithContent(page: Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, content: ContentType?) {
            shown.add(page to content)
        }
        override fun setPage(page: Page?) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        // The current station is left out of the list, so choosing kebuena here leaves kebuena-gdl
        // as the only entry.
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun listsTheOtherStationsAndChangesToTheOneChosen() {
        val navigator = Recorder()
        val vm = StationsFragmentVM()
        vm.initialise(navigator)
        assertEquals(Page.STATIONS to null, navigator.shown.first())
        val stations = vm.stations!!
        assertEquals(listOf("kebuena-gdl"), stations.map { it.stationId })

        vm.stationListener!!.onStationClick(stations.single())
        // The change request's content is the chosen station's id string, not the Station object.
        assertEquals(Page.STATION_CHANGE to "kebuena-gdl", navigator.shown.last())
    }
}
