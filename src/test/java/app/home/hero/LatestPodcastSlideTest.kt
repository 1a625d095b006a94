/*
 * Loads the station's podcasts through OnDemandFragmentVM, then binds LatestPodcast1VM to the
 * latest-podcast slide layout and checks the subtitle, date and label it shows. setUp points the
 * SAX parser factory system property at DeviceSaxParserFactory before startup or any feed is
 * parsed. tearDown clears that property after the server stops, so later tests get the default
 * factory. ODFeedRepo is initialised from the loaded startup and cleared first in tearDown.
 */
package app.home.hero

import android.app.Application
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.core2.Core
import app.databinding.LatestPodcast1Binding2
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.navigation.OnDemandNavigator
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.Startup.HeroType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM
import feedserver.FeedServer
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The latest podcast hero slide shows the newest episode of the station's podcasts. */
@RunWith(RobolectricTestRunner::class)
class LatestPodcastSlideTest {
    /**
     * The system property key that SAXParserFactory.newInstance reads when picking an
     * implementation.
     */
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before fun setUp() {
        // Set before the server and startup load, so every parse in the test uses the device
        // factory.
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
        // Needs the startup loaded and the station current, both set just above.
        ODFeedRepo.init(StartupFeedRepo.startup!!)
    }

    @After fun tearDown() {
        ODFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty(SAX_FACTORY)
    }

    @Test fun theSlideShowsTheNewestEpisode() {
        // the podcasts feed loads
        val page = OnDemandFragmentVM().apply { strings = LanguagesFeedRepo.strings; style = TemplateAppController.style }
        // Binds the page to the podcasts feed with its podcast layout, navigating through the
        // shared OnDemandNavigator.
        page.bindFeed("podcasts", "podcast1", OnDemandNavigator)
        // Keeps items observed for the rest of the test; the observer is never removed.
        page.items.observeForever {}
        // Starts the feed load through the page's refresh action; the !! fails if bindFeed did not
        // set it.
        page.refreshListener!!.onAction()
        // Polls until the repository has found the newest episode.
        AppProcess.waitFor("the newest episode") { ODFeedRepo.getLatestPodcast() != null }

        // the slide as the hero pager binds it
        val vm = obtainViewModel(null, LatestPodcast1VM::class)
        // The slide is bound as a latest-podcast slide of the first theme.
        vm.bindSlide(HeroSlide().apply { type = HeroType.LATEST_PODCAST_THEME_1 })
        val slide = LatestPodcast1Binding2(null, LayoutInflater.from(context).inflate(LayoutIds.HOME_HERO_LATEST_PODCAST1, null))
        // The owner is set before the view model, so the LiveData-backed bindings are observed
        // when they first run.
        slide.lifecycleOwner = owner
        slide.setViewModel(vm)
        slide.executePendingBindings()
        assertEquals("Episodio 1: Entrevista", slide.subtitleView.text.toString())
        assertEquals("1 Jan 2024", slide.dateView.text.toString())
        // The label comes from the loaded language strings, read the same way here.
        assertEquals(LanguagesFeedRepo.strings.podcasts_latest_episode.orEmpty(), slide.titleView.text.toString())
    }
}
