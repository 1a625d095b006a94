/*
 * Checks that the tracks view model shows the played tracks of a tracks feed written for this
 * test. A temporary directory holds a copied config, a one-station startup and a tracks JSON, and
 * FeedServer serves it on port 8765, the port the startup's feed URL names. The test loads the
 * startup, selects station s1 and initialises TracksFeedRepo with that station's tracks feature.
 * It then starts the feed and polls the view model's list.
 */
package com.renvolia.templateapp.viewmodel.fragment.tracks

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import app.controller.TemplateAppController
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tracks page: the station's tracks feature feed, served by the feed stand-in, reaches the page's list,
 * latest first; tracks still to come are left out.
 */
@RunWith(RobolectricTestRunner::class)
class TracksFragmentVMTest {
    /**
     * Tracks are written oldest first and include one dated far ahead, so both the expected order
     * and the missing entry must come from the view model, not from the file.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "tracks", "type": "tracks", "url": "http://127.0.0.1:8765/feeds/tracks.json"}
            ]}]}
        """.trimIndent())
        Files.writeString(dir.resolve("feeds/tracks.json"), """
            {"nowplaying": [
              {"title": "Primera", "artist": "Artista A", "time": "2026-01-01T10:00:00+00:00", "duration": "3:00"},
              {"title": "Segunda", "artist": "Artista B", "time": "2026-01-01T10:03:00+00:00", "duration": "200"},
              {"title": "Futura", "artist": "Artista C", "time": "2099-01-01T10:00:00+00:00", "duration": "200"}
            ]}
        """.trimIndent())
    }
    /**
     * Port 8765 must match the host and port in the startup's feed URL, or the feed request
     * reaches nothing.
     */
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        TracksFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun thePageListsTheFeedsPlayedTracksLatestFirst() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        // first() fails the test if the station has no tracks feature; here s1 has exactly one.
        TracksFeedRepo.init(TemplateAppController.getFeaturesByType(Startup.FeatureType.TRACK).first(), PlaybackController)

        val vm = TracksFragmentVM()
        vm.init(null)
        // An empty observer keeps the list active, so a value derived from other LiveData keeps
        // updating while the test waits.
        vm.nowPlayingList!!.observeForever { }
        TracksFeedRepo.startFeedImmediate()
        AppProcess.waitFor("the tracks feed") { !vm.nowPlayingList?.value.isNullOrEmpty() }

        assertEquals("tracks", vm.feature?.id)
        // Futura, dated 2099, is not yet played and is left out; Segunda at 10:03 comes before
        // Primera at 10:00.
        assertEquals(listOf("Segunda", "Primera"), vm.nowPlayingList?.value?.map { it.title })
    }
}
