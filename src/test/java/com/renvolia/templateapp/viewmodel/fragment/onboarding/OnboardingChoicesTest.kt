/*
 * Tests three onboarding choices built from a startup feed written to a temporary directory. The
 * feed has two areas, a station whose rss feature has one feed with a push topic and one without,
 * a second station with no features, and a default-station prompt. setUp serves it on port 8765,
 * loads the startup, picks s1, initialises NotificationTopicManager and LanguagesFeedRepo, then
 * waits until the language strings arrive. Each test drives its view model through the real
 * adapter, as a tap would. It then checks the shared state the choice leaves: the current area and
 * topic subscriptions, or the saved default station. tearDown clears the current area and the
 * repos, so state does not leak into the next test.
 */
package com.renvolia.templateapp.viewmodel.fragment.onboarding

import androidx.test.core.app.ApplicationProvider
import app.area.AreaAdapter
import app.category.CategoryRowAdapter
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.notifications.NotificationTopicManager
import app.station.StationPrefs
import app.stations.grid.StationListAdapter
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM
import com.renvolia.templateapp.viewmodel.fragment.areas.AreasFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.categories.CategoriesFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM
import feedserver.FeedServer
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's onboarding choices: area, push categories and default station, from the startup feed */
@RunWith(RobolectricTestRunner::class)
class OnboardingChoicesTest {

    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.copy(Paths.get("stubs/feedserver/files/languages.json"), dir.resolve("languages.json"))
        Files.createDirectories(dir.resolve("startup"))
        // Areas n and s each carry a topic; only feed f1 has one, and station s2 has no features.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"area": {"title": "Region", "areas": [
               {"id": "n", "name": "North", "firebaseTopicId": "area_north"},
               {"id": "s", "name": "South", "firebaseTopicId": "area_south"}]},
             "userSelectDefaultStation": {"title": "Pick"},
             "stations": [
              {"id": "s1", "name": "S1", "features": [
                {"id": "news", "type": "rss", "feeds": [
                  {"id": "f1", "title": "Sport", "firebaseTopicId": "sport"},
                  {"id": "f2", "title": "No push"}]}]},
              {"id": "s2", "name": "S2", "features": []}]}
        """.trimIndent())
    }
    /**
     * Port 8765, the same port as the sibling YouTube test.
     */
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        AppProcess.loadStartup()
        val components = AppBootstrap.getState()!!
        StartupFeedRepo.setCurrentStationId("s1", components.preferences)
        // Initialised after the station is chosen, with the same preferences.
        NotificationTopicManager.init(components.context, components.preferences)
        LanguagesFeedRepo.init(Core.getElementSource()!!, "aim", "YOUR_APP_ID")
        // the repo listens from a coroutine of its own: load again until it has heard the feed
        var tries = 0
        AppProcess.waitFor("the languages feed") {
            // tries++ % 50 == 0 loads on the first poll and every 50th after that (polls 0, 50,
            // 100), so a load the repo missed is retried without flooding; a non-null
            // default_station_set shows that the strings from languages.json have arrived.
            if (tries++ % 50 == 0) load(CoroutineScope(Dispatchers.IO), listOf(LanguagesFeedRepo.feed!!))
            LanguagesFeedRepo.getStrings().default_station_set != null
        }
    }

    @After fun tearDown() {
        TemplateAppController.clearCurrentArea()
        Core.stop()
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun choosingAnAreaInTheListMakesItCurrentAndSubscribesItsTopic() {
        val vm = AreasFragmentVM()
        vm.loadAreas(false)
        // The adapter gets the view model's own listener, so a selection runs the same path as a
        // tap.
        val adapter = AreaAdapter(null, null, vm.areas!!, vm.areaListener)
        assertEquals(2, adapter.itemCount)

        // Index 1 is "South", id "s".
        adapter.onAreaSelected(vm.areas!![1])

        assertEquals("s", TemplateAppController.currentArea?.id)
        // Subscribing is asynchronous, hence the wait; the area that was not chosen must stay
        // unsubscribed.
        AppProcess.waitFor("the area topic") { NotificationTopicManager.isSubscribed("area_south") }
        assertFalse(NotificationTopicManager.isSubscribed("area_north"))
    }

    @Test fun togglingACategorySubscribesAndUnsubscribesItsTopic() {
        // Collects the topics from all features before the page asks for them.
        NotificationTopicManager.updateTopics(null, TemplateAppController.allFeatures)
        val vm = CategoriesFragmentVM()
        vm.loadTopics(true)
        // only feeds with a push topic are offered
        assertEquals(listOf("sport"), vm.topics?.map { it.topicId })

        val picked = mutableListOf<String>()
        val adapter = CategoryRowAdapter(null, null, vm.topics!!, object : CategoryRowAdapter.CategoryClickListener {
            override fun onTopicClick(topic: NotificationTopicManager.TopicItem) { picked.add(topic.topicId) }
        })
        val row = CategoryRowVM()
        // The adapter is the row's view, so each toggle also reaches the click listener.
        row.setView(adapter)
        row.setTopic(vm.topics!![0])

        // The first toggle subscribes and the second unsubscribes; each one is reported, so picked
        // holds "sport" twice.
        row.toggle()
        AppProcess.waitFor("the subscription") { NotificationTopicManager.isSubscribed("sport") }
        assertEquals(true, row.checked.value)
        row.toggle()
        AppProcess.waitFor("the unsubscription") { !NotificationTopicManager.isSubscribed("sport") }
        assertEquals(listOf("sport", "sport"), picked)
    }

    @Test fun choosingADefaultStationPersistsItAndLeavesThePage() {
        val components = AppBootstrap.getState()!!
        StationPrefs.init(components)
        // Before any pick, a station choice is still needed.
        assertTrue(StationPrefs.needsStationChoice())
        var finished = false
        val vm = DefaultStationSelectionFragmentVM()
        val view = object : DefaultStationSelectionFragmentVM.View2 {
            override fun setLoading(loading: Boolean) {}
            override fun finish() { finished = true }
            override fun refreshView() {}
            override fun bindViewModel(vm: DefaultStationSelectionFragmentVM) {}
        }
        vm.setView(view)
        vm.loadStations(false)
        val adapter = StationListAdapter(null, null, vm.stations!!, vm.stationListener)
        assertEquals(2, adapter.itemCount)

        // Index 1 is station s2.
        adapter.openStation(vm.stations!![1])

        // The pick is stored under "default_custom_station" and read back by StationPrefs.
        assertEquals("s2", components.preferences.getString("default_custom_station", null))
        assertEquals("s2", StationPrefs.getStation()?.stationId)
        assertFalse(StationPrefs.needsStationChoice())
        assertTrue(finished)
        // the view model holds its view weakly: keep it to the end
        java.lang.ref.Reference.reachabilityFence(view)
    }
}
