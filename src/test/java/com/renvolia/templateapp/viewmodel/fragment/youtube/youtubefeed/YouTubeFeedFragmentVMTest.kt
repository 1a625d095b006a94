/*
 * Checks the YouTube feed view model with an Atom feed written for this test into a temporary
 * directory and served on port 8765. The startup gives station s1 one youtube feature holding feed
 * yt1. YouTubeFeedRepo is initialised from the loaded startup, setup picks the feature and feed,
 * and the page starts with no items. Only the action listener's refresh loads the feed, and the
 * test waits until loading has ended with items present.
 */
package com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A YouTube feed page: the feature's Atom feed, served by the feed stand-in, is loaded when the page is
 * refreshed and its videos reach the page's items, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeFeedFragmentVMTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "videos", "type": "youtube", "feeds": [
                {"id": "yt1", "title": "Canal", "url": "http://127.0.0.1:8765/feeds/videos.xml"}]}
            ]}]}
        """.trimIndent())
        // Entries are written older first, each with a video id, a publish time and a title inside
        // media:group, so the newest-first order must come from the view model.
        Files.writeString(dir.resolve("feeds/videos.xml"), """
            <?xml version="1.0" encoding="UTF-8"?>
            <feed xmlns:yt="http://www.youtube.com/xml/schemas/2015" xmlns:media="http://search.yahoo.com/mrss/" xmlns="http://www.w3.org/2005/Atom">
             <entry><yt:videoId>older</yt:videoId><published>2026-03-01T10:00:00+00:00</published>
              <media:group><media:title>Primer video</media:title></media:group></entry>
             <entry><yt:videoId>newer</yt:videoId><published>2026-03-02T10:00:00+00:00</published>
              <media:group><media:title>Segundo video</media:title></media:group></entry>
            </feed>
        """.trimIndent())
    }
    /**
     * Same port as the feed URL in the startup file.
     */
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        Core.stop()
        YouTubeFeedRepo.clearDown()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun refreshingThePageLoadsTheFeedsVideos() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        // The repo reads the startup that loadStartup filled, so it is initialised only after the
        // startup load and the station choice.
        YouTubeFeedRepo.init(StartupFeedRepo.startup!!)

        val vm = YouTubeFeedFragmentVM()
        vm.setup("videos", "yt1", null)
        // Keeps items observed so updates reach its value while the test polls.
        vm.items.observeForever { }
        assertEquals("yt1", vm.feed?.id)
        assertTrue(vm.items.value.isNullOrEmpty())

        // Loading is set true before the refresh, so the wait's loading == false marks the end of
        // this load rather than an initial false.
        vm.loading.value = true
        vm.actionListener!!.onAction()
        AppProcess.waitFor("the YouTube feed") { vm.loading.value == false && !vm.items.value.isNullOrEmpty() }

        // newer, published 2 March, comes before older, published 1 March; the title is read from
        // media:title.
        assertEquals(listOf("newer", "older"), vm.items.value?.map { it.item.videoId })
        assertEquals("Segundo video", vm.items.value?.first()?.item?.title)
    }
}
