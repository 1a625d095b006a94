/*
 * Runs the YouTube flow end to end against a local feed server on port 8765. A temporary directory
 * holds a startup feed with one station whose "videos" feature has one feed, and an Atom feed with
 * two entries. The test loads the startup, lets the feed list view model fetch and order the
 * entries, and taps one. A proxy navigator records what the tap asks to open, and those same
 * arguments are then passed to the activity view model and the detail pager. setUp must start the
 * server and providers before the test body loads the startup, and tearDown resets each shared
 * singleton the test touched.
 */
package com.renvolia.templateapp.view.activity.youtube

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.R
import app.controller.obtainViewModel
import app.core2.Core
import app.databinding.YouTubeDetailPagerBinding
import app.ids.AppBootstrap
import app.navigation.FeatureNavigator
import app.navigation.NavigationView2
import app.navigation.PageNavigator.Page
import app.youtube.FeedPagerAdapter
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM
import feedserver.FeedServer
import hilt.fragment.alt.YouTubeDetailFragment
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The YouTube feature's feed (served by the feed stand-in) lists its videos; a tapped video opens the
 * YouTube activity, whose pager holds the feed's videos and shows the tapped one's detail page.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeActivityTest {
    /**
     * The directory is filled when the test instance is built, before setUp starts the server; the
     * feed URL inside the startup JSON must use the same host and port as the server below, or the
     * list never fills.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "videos", "type": "youtube", "title": "Videos", "feeds": [
                {"id": "yt1", "title": "Canal", "url": "http://127.0.0.1:8765/feeds/videos.xml"}]}
            ]}]}
        """.trimIndent())
        // The entries are written oldest first, but the list is expected newest first, so row 1 of
        // the list is the entry with id "older".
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
     * Serves root on 8765, the port written into the feed URL above.
     */
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // station is a shared static property; it is cleared so the recording proxy does not
        // outlive this test.
        FeatureNavigator.station = null
        Core.stop()
        YouTubeFeedRepo.clearDown()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun aTappedVideoOpensTheActivityOnItsDetailPage() {
        AppProcess.loadStartup()
        // "s1" is the only station in the startup JSON; the !! fails the test if startProviders
        // left no bootstrap state.
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        YouTubeFeedRepo.init(StartupFeedRepo.startup!!)

        // the home page's navigator: the YouTube item it is asked to open (HomeActivity starts YouTubeActivity with these)
        val opened = mutableListOf<Any?>()
        // Every NavigationView2 call returns null, and only openYouTubeItem's arguments are kept,
        // in call order.
        FeatureNavigator.station = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, method, args ->
            if (method.name == "openYouTubeItem") opened.addAll(args)
            null
        } as NavigationView2

        // the feed page lists the videos
        val list = YouTubeFeedFragmentVM()
        list.setup("videos", "yt1", FeatureNavigator)
        // An empty observer keeps items observed, so its value is kept current while the test
        // polls it.
        list.items.observeForever { }
        // onAction starts the load; waitFor polls until the predicate holds, naming the label if
        // it never does.
        list.actionListener!!.onAction()
        AppProcess.waitFor("the YouTube feed") { !list.items.value.isNullOrEmpty() }
        // Newest first: "Segundo video" has the later published time.
        assertEquals(listOf("Segundo video", "Primer video"), list.items.value!!.map { it.item.title })

        // a tap on the second video
        list.adapterCallback.onItemClick(list.items.value!![1])
        // Feature id, feed id and the tapped row's index 1, as the activity would receive them.
        assertEquals(listOf<Any?>("videos", "yt1", 1), opened)

        // the activity opens its page: its toolbar shows the feature
        val activityView = object : YouTubeActivityVM.Callback {
            var bound: YouTubeActivityVM? = null
            override fun bindViewModel(vm: YouTubeActivityVM) { bound = vm }
            override fun onClose() {}
            override fun onBackPressed() {}
            override fun onRetry() {}
        }
        val vm = obtainViewModel(this, YouTubeActivityVM::class)
        vm.setView(activityView)
        // The captured ids are passed back in; the toolbar title "Videos" is the feature's title
        // in the startup JSON.
        vm.openFeed(FeatureNavigator.station!!, Page.YOU_TUBE_ITEM_DETAIL, opened[0] as String, opened[1] as String)
        assertEquals(vm, activityView.bound)
        assertEquals("Videos", vm.player.toolbarViewModel.titleLiveData.value)

        // its pager fragment (YouTubeDetailPagerFragment, started at the tapped index) binds the feed's videos
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val parent = Fragment()
        activity.supportFragmentManager.beginTransaction().add(parent, "pager").commitNow()
        val pagerVM = obtainViewModel(this, YouTubeDetailPagerFragmentVM::class)
        val binding = YouTubeDetailPagerBinding(null, activity.layoutInflater.inflate(R.layout.fragment_you_tube_detail_pager, null))
        // The tapped index 1 becomes the pager's start index.
        pagerVM.setup(opened[0] as String, opened[1] as String, opened[2] as Int)
        binding.setFragment(parent)
        binding.setVm(pagerVM)
        // Applies the fragment and view model to the layout now, so the pager already has its
        // adapter when it is read below.
        binding.executePendingBindings()
        val adapter = binding.pager.adapter as FeedPagerAdapter
        // Both feed entries become pages.
        assertEquals(2, adapter.itemCount)

        // the page at the tapped index is the detail page of the tapped video
        val page = adapter.createFragment(pagerVM.startIdx!!) as YouTubeDetailFragment
        assertEquals("older", page.requireArguments().getString("id"))
        assertEquals("yt1", page.requireArguments().getString("feedId"))
        // Tears the activity down and runs the main looper for a second, so posted work finishes
        // before tearDown.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
