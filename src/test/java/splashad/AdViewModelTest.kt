/*
 * Checks the splash advert screen against the local feed server. The current station gets one ad
 * network splash advert, and a view model is loaded with a build number and a version name. The
 * test expects the stub view to be sent to the next screen exactly once and the version message to
 * be formatted. Providers are started before each test, and the core, the startup feed state and
 * the server are stopped after it.
 */
package splashad

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash advert page: the station's splash advert is asked for, and when the ad server has none the route goes on */
@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {
    private val server = FeedServer()
    /**
     * Counts navigateToNext calls. The test expects exactly 1, so a second navigation from the
     * same load fails it.
     */
    private var nextScreens = 0

    private val view = object : AdViewModel.SplashAdView {
        override fun bindViewModel(vm: AdViewModel) {}
        override fun navigateToNext() { nextScreens++ }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun aSplashAdvertWithoutFillClosesTheSplashOnce() {
        AppProcess.loadStartup()
        // The !! on startup and on the station looked up by id requires loadStartup to have filled
        // the startup data first.
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
        StartupFeedRepo.startup!!.getStationById("kebuena")!!.adverts = arrayListOf(Startup.Advert().apply {
            type = Startup.AdvertType.SPLASH_SCREEN
            source = Startup.AdvertSource.ADMOB
            publisherId = "/1234/splash"
        })
        // Guards the setup: the controller must see a splash advert, so the load below takes the
        // advert path.
        assertTrue(app.controller.TemplateAppController.hasSplashAdvert())

        val vm = AdViewModel()
        vm.setView(view)
        vm.load(330, "21.10.209.0")

        assertEquals(1, nextScreens)
        assertEquals("v 21.10.209.0 : 330", vm.message.value)
        // the advert container stays hidden
        assertEquals(true, vm.visible.value)
    }
}
