/*
 * Builds its own feed directory when the test class is constructed. It holds a copied config, a
 * startup file with two stations and a schedule feed whose times are computed from the current
 * time, so one show is on air whenever the test runs. The first station uses the first home layout
 * with a schedule slide, and the second uses the home 2 layout with a now-playing slide and a
 * video slide. A FeedServer serves the directory on the port written into the feed URLs. Each test
 * makes a station's show current through showOnAir, then binds HomeHeroVM to an inflated hero
 * layout with a proxy view that records calls. It waits for the adapter's slides, binds slides
 * itself through onBindViewHolder and checks their text and the recorded calls.
 */
package app.home.hero

import android.view.LayoutInflater
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import actionsheet.ActionSheetContent
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.HeroScheduleBinding
import app.databinding.HeroSlideBinding
import app.databinding.HomeHeroBinding2
import app.databinding.HomeTwoNowPlayingBinding2
import app.databinding.ObmeRenBinding2
import app.home.sections.HeroSlideAdapter
import app.ids.AppBootstrap
import app.ids.LayoutIds
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The schedule hero slide: while a show is on air it shows the show from the schedule feed, and its button opens the
 * show's sheet; the home 2 hero's slides show it too, and its video slide plays its video
 */
@RunWith(RobolectricTestRunner::class)
class HeroScheduleSlideTest {
    /**
     * Truncation drops the fraction of a second, which ISO_LOCAL_DATE_TIME would otherwise print;
     * it is taken once per instance, so every feed time shares one base.
     */
    private val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
    /** The feed's time, with its seconds even when they are 0 (without them the app reads the day only) */
    private fun hoursFromNow(hours: Long) = now.plusHours(hours).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    /**
     * Written when the instance is built, before setUp; the config path is resolved against the
     * working directory.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        // Both stations point their schedule and image URLs at port 8765, the port the server
        // below is bound to.
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "home", "type": "home", "defaultHeroImages": [
                {"type": "schedule_theme1", "title": "Programa", "url": "http://127.0.0.1:8765/images/hero.jpg"}
              ]},
              {"id": "schedule", "type": "schedule", "url": "http://127.0.0.1:8765/feeds/schedule.json"}
            ]}, {"id": "s2", "name": "S2", "features": [
              {"id": "home", "type": "home2", "defaultHeroImages": [
                {"type": "home2_now_playing", "url": "http://127.0.0.1:8765/images/hero.jpg"},
                {"type": "home2_video", "title": "Video", "url": "http://127.0.0.1:8765/images/hero.jpg", "videoUrl": "http://127.0.0.1:8765/streams/video1.mp4"}
              ]},
              {"id": "schedule", "type": "schedule", "url": "http://127.0.0.1:8765/feeds/schedule.json"}
            ]}]}
        """.trimIndent())
        // "before" ends an hour ago and "onair" runs from an hour ago to an hour ahead. If now is
        // 14:05:00, onair runs from 13:05:00 to 15:05:00, so it is the current show for the whole
        // test.
        Files.writeString(dir.resolve("feeds/schedule.json"), """
            {"episodes": [
              {"id": "before", "title": "La Mañana", "startTime": "${hoursFromNow(-3)}", "endTime": "${hoursFromNow(-1)}"},
              {"id": "onair", "title": "La Tarde Kebuena", "startTime": "${hoursFromNow(-1)}", "endTime": "${hoursFromNow(1)}"}
            ]}
        """.trimIndent())
    }
    /**
     * Serves the temporary directory on the port the feed URLs name.
     */
    private val server = FeedServer(root, 8765)
    /**
     * The registry is moved to RESUMED as it is made, so LiveData bound through this owner is
     * delivered at once.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // the schedule's end (no show on air) reaches the hero before it stops listening
        ScheduleFeedRepo.cleanUp()
        HomeHeroRepo.release()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /** The page's view, held as its fragment would be: the view model holds it weakly */
    private var view: HomeHeroVM.HeroView? = null

    /** The station's schedule is loaded and its show is on air, with nothing playing */
    private fun showOnAir(stationId: String) {
        // Startup must load before the station is chosen, and the schedule feature is taken from
        // the station just made current.
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        ScheduleFeedRepo.init(TemplateAppController.getFeaturesByType(Startup.FeatureType.SCHEDULE).first())
        // The feed object appears only after init, so the wait comes before load, and a second
        // wait then needs the on-air show.
        AppProcess.waitFor("the schedule feed") { ScheduleFeedRepo.getFeed() != null }
        ScheduleFeedRepo.getFeed()!!.load()
        AppProcess.waitFor("the show on air") { ScheduleFeedRepo.getCurrentShow() != null }
        // The repository starts with the shared playback controller, and the wait ends once it
        // reports the state this helper treats as a show on air with nothing playing.
        HomeHeroRepo.start(PlaybackController)
        HomeHeroRepo.refresh()
        AppProcess.waitFor("the show state") { HomeHeroRepo.getHeroState() == HomeHeroRepo.HeroState.STATE_THREE }
    }

    @Test fun theScheduleSlideShowsTheShowOnAir() {
        showOnAir("s1")

        // the hero as the home page binds it
        val sheets = mutableListOf<ActionSheetContent>()
        val vm = HomeHeroVM().apply { style = TemplateAppController.style; player = PlaybackController }
        // A dynamic proxy implements HeroView; it records showMetadata arguments and returns null
        // for every method.
        view = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeHeroVM.HeroView::class.java)) { _, method, args ->
            if (method.name == "showMetadata") sheets.add(args[0] as ActionSheetContent)
            null
        } as HomeHeroVM.HeroView
        vm.setView(view)
        // HOME selects the first home layout's slides for this view model.
        vm.setFeatureType(Startup.FeatureType.HOME)
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val hero = HeroSlideBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_HERO_LAYOUT, null))
        hero.setHeroViewModel(vm)
        // The resumed owner lets the binding's LiveData expressions update without a fragment.
        hero.bindLifecycleOwner(owner)
        hero.executePendingBindings()
        val adapter = hero.pager.adapter as HeroSlideAdapter
        // Polls until the adapter holds exactly one slide and that slide uses the first schedule
        // layout.
        AppProcess.waitFor("the schedule slide") { adapter.itemCount == 1 && adapter.getItemViewType(0) == LayoutIds.HOME_HERO_SCHEDULE1 }

        val slide = HeroScheduleBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_HERO_SCHEDULE1, null))
        slide.lifecycleOwner = owner
        // Binds a freshly inflated schedule slide at position 0 directly, without a RecyclerView
        // laying it out.
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(slide), 0)
        // The view named timeText carries the show's title, and titleText carries the on-air
        // label.
        assertEquals("La Tarde Kebuena", slide.timeText.text.toString())
        assertEquals(LanguagesFeedRepo.strings.schedule_programme_onair.orEmpty(), slide.titleText.text.toString())

        // its more info button opens the show's sheet
        slide.pauseButton.performClick()
        assertEquals(listOf("La Tarde Kebuena"), sheets.map { it.title })
        // Released after the checks so the adapter stops observing before tearDown.
        adapter.release()
    }

    @Test fun theHomeTwoSlidesShowTheShowOnAirAndTheVideoSlidePlaysItsVideo() {
        showOnAir("s2")
        val vm = HomeHeroVM().apply { style = TemplateAppController.style; player = PlaybackController }
        // Each play call's arguments, in order, as one list.
        val played = mutableListOf<List<Any?>>()
        view = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeHeroVM.HeroView::class.java)) { _, method, args ->
            if (method.name == "play") played.add(args.toList())
            null
        } as HomeHeroVM.HeroView
        vm.setView(view)
        // HOME2 selects the home 2 layout's slides.
        vm.setFeatureType(Startup.FeatureType.HOME2)
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val hero = HomeHeroBinding2(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_TWO_HERO_LAYOUT, null))
        hero.setViewModel(vm)
        hero.bindLifecycleOwner(owner)
        hero.executePendingBindings()
        val adapter = hero.heroPager.adapter as HeroSlideAdapter
        // Polls until both home 2 slides are in the adapter.
        AppProcess.waitFor("the slides") { adapter.itemCount == 2 }
        // The slide order follows the order of the entries in the startup feed.
        assertEquals(listOf(LayoutIds.HOME_TWO_HERO_NOW_PLAYING, LayoutIds.HOME_TWO_HERO_VIDEO), (0..1).map { adapter.getItemViewType(it) })

        val slide = HomeTwoNowPlayingBinding2(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_TWO_HERO_NOW_PLAYING, null))
        slide.lifecycleOwner = owner
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(slide), 0)
        assertEquals("La Tarde Kebuena", slide.subtitleText.text.toString())

        // the video slide: its title is the show on air, and its play button plays its video in the app's player
        val video = ObmeRenBinding2(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_TWO_HERO_VIDEO, null))
        video.lifecycleOwner = owner
        // The video slide sits at position 1, after the now-playing slide.
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(video), 1)
        assertEquals("La Tarde Kebuena", video.titleView.text.toString())
        video.playButton.performClick()
        // One play call with the slide's video URL, its title, its image URL and true.
        assertEquals(listOf(listOf("http://127.0.0.1:8765/streams/video1.mp4", "Video", "http://127.0.0.1:8765/images/hero.jpg", true)), played)
        adapter.release()
    }
}
