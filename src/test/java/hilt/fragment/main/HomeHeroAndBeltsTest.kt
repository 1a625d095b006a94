/*
 * Starts the feed server over a temporary startup file and drives home layout 1 through its view
 * model. Station s1 has a home feature with one default hero image, a stations feature marked for
 * the home page and a web feature without that mark; s2 has no features. The test loads startup,
 * selects s1 and starts the hero repo. It replaces FeatureNavigator.station with a proxy that
 * records station changes, then checks the hero slides, the home belts, the stations belt and a
 * station tap. tearDown undoes each piece of shared state, ending with the server.
 */
package hilt.fragment.main

import android.view.LayoutInflater
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.core2.Core
import app.databinding.HeroSlideBinding
import app.home.hero.HomeHeroRepo
import app.home.sections.FeatureViewController
import app.home.sections.HeroSlideAdapter
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.navigation.FeatureNavigator
import app.navigation.NavigationView2
import app.settings.model.OptionsProvider
import app.veltario.VeltaRioRepo
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM
import com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM
import dranovik.VeltaRioStationAdapter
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
import veltario.VeltaRioAdapter

/**
 * Home layout 1: the home page shows the station's hero image and its home belts from the feed stand-in,
 * and a tap on a station of the stations belt changes station through the feature navigator.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHeroAndBeltsTest {
    /**
     * Points at the feed server's port, so the hero slide loads from this directory.
     */
    private val heroImage = "http://127.0.0.1:8765/images/hero_default.jpg"
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [
              {"id": "s1", "name": "S1", "features": [
                {"id": "home", "type": "home", "defaultHeroImages": [{"type": "default", "url": "$heroImage"}]},
                {"id": "others", "type": "stations", "title": "Emisoras", "showOnHomePage": true},
                {"id": "hidden", "type": "web", "title": "Oculto", "links": [{"title": "X", "url": "http://127.0.0.1:8765/x"}]}
              ]},
              {"id": "s2", "name": "S2", "features": []}
            ]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)

    /**
     * createUnsafe skips LifecycleRegistry's main-thread checks. The RESUMED state makes LiveData
     * observers bound through this owner active, so bindings receive values at once.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Kept so tearDown can stop the hero view model the test created.
     */
    private var vm: HomeFragmentVM? = null

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        vm?.heroVM?.onStop()
        // The navigator is a shared object, so the proxy is removed here and does not leak into
        // later tests.
        FeatureNavigator.station = null
        HomeHeroRepo.release()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun theHomePageShowsTheHeroAndTheBeltsAndATappedStationChangesStation() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        // The belts are built for s1, the station just made current.
        VeltaRioRepo.updateBelt("s1")
        // the hero starts with the station, as the end of the start does (StartupHelper.finishStartup)
        HomeHeroRepo.start(PlaybackController)
        val changed = mutableListOf<String>()
        // Every call on the proxy returns null. Only changeStation is recorded, with its first
        // argument, the station id.
        FeatureNavigator.station = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(NavigationView2::class.java)
        ) { _, method, args ->
            if (method.name == "changeStation") changed.add(args[0] as String)
            null
        } as NavigationView2

        // the view model as the page obtains it: the view-model table sets its strings and style
        val vm = obtainViewModel(null, HomeFragmentVM::class).also { vm = it }
        // The hero needs a style and a player before setup builds it.
        vm.heroVM.style = TemplateAppController.style
        vm.heroVM.player = PlaybackController
        vm.setup(Startup.LayoutType.THEME_ONE, FeatureNavigator)

        // hero: the station's default hero image, bound as the home page binds it
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // An empty DataBindingComponent is enough to bind this layout.
        val hero = HeroSlideBinding(object : DataBindingComponent {}, LayoutInflater.from(context).inflate(LayoutIds.HOME_HERO_LAYOUT, null))
        hero.setHeroViewModel(vm.heroVM)
        hero.bindLifecycleOwner(owner)
        hero.executePendingBindings()
        val slides = hero.pager.adapter as HeroSlideAdapter
        // One slide, because the home feature lists a single default hero image.
        assertEquals(1, slides.itemCount)
        assertEquals(LayoutIds.HOME_HERO_DEFAULT1, slides.getItemViewType(0))

        // belts: only the features meant for the home page
        val belts = vm.stations!!.value!!
        assertEquals(listOf("Emisoras"), belts.map { it.title })
        // The belt list gets the view model's click listener, the same listener the tap below
        // uses.
        val beltList = VeltaRioAdapter(context, owner, Startup.LayoutType.THEME_ONE, TemplateAppController.style, belts, vm.itemClickListener)
        assertEquals(1, beltList.itemCount)

        // the stations belt lists the other stations; a tapped one becomes the station
        val beltVM = VeltaRioVM(TemplateAppController.style, LanguagesFeedRepo.strings, OptionsProvider.getOptions())
        beltVM.setView(beltList)
        beltVM.setFeature(Startup.LayoutType.THEME_ONE, belts[0])
        // createAdapter chooses the adapter from the feature's type; for a stations feature the
        // cast to VeltaRioStationAdapter must hold.
        val stations = FeatureViewController(belts[0], Startup.LayoutType.THEME_ONE, beltVM).createAdapter(context, owner) as VeltaRioStationAdapter
        // Two stations minus the current s1 leaves one, s2.
        assertEquals(1, stations.itemCount)
        // The tap goes through vm.itemClickListener directly, with s2 looked up from startup, so
        // the change reaches the navigator's proxy.
        vm.itemClickListener.onStationClick(TemplateAppController.getStationById("s2")!!)
        assertEquals(listOf("s2"), changed)
    }
}
