/*
 * Serves a startup feed, written into a temporary directory, from a local feed server, loads it
 * and selects station s1. It then binds the home hero layout to a HomeHeroVM and drives the
 * pager's adapter. The view model's HeroView is a dynamic proxy that records only openLink calls.
 * Before the hero state is known the adapter holds one default slide; after HomeHeroRepo.refresh
 * it holds the image and web link slides. Each slide is bound by hand, and the Glide request on
 * its image view is read back.
 */
package app.home.sections

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.Default1HeroItemBinding
import app.databinding.HeroSlideBinding
import app.databinding.Image1Binding2
import app.databinding.WebLink1HeroItemBinding
import app.home.hero.HomeHeroRepo
import app.ids.AppBootstrap
import app.ids.LayoutIds
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page's hero pager: one page per valid slide of the home feature, each showing its image */
@RunWith(RobolectricTestRunner::class)
class HeroPagerTest {
    /**
     * Both URLs go into the feed JSON below and are later looked for as "model=" in a bound image
     * view's Glide request.
     */
    private val defaultImage = "http://127.0.0.1:8765/images/hero_default.jpg"
    private val promoImage = "http://127.0.0.1:8765/images/hero_promo.jpg"
    /**
     * A fresh directory for each test instance gets the shared config.xml, copied by a path
     * relative to the working directory, and a startup feed. The feed's home feature lists three
     * hero entries: one default and two themed slides. The web link slide reuses the promo image
     * and adds a link URL.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "home", "type": "home", "defaultHeroImages": [
                {"type": "default", "url": "$defaultImage"},
                {"type": "image_theme1", "title": "Promo", "url": "$promoImage"},
                {"type": "weblink_theme1", "title": "Tickets", "url": "$promoImage", "linkUrl": "http://127.0.0.1:8765/tickets"}
              ]}
            ]}]}
        """.trimIndent())
    }
    /**
     * Uses the fixed port that the URLs above name; it is started in setUp and stopped last in
     * tearDown.
     */
    private val server = FeedServer(root, 8765)
    /**
     * The owner is already RESUMED, so bound data is delivered as soon as the binding gets it.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    /**
     * Undoes the setup in reverse order.
     */
    @After fun tearDown() {
        HomeHeroRepo.release()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * Glide keeps its request on the view, so a new target over the same view reads that request
     * back; its text includes the model being loaded.
     */
    private fun requestedModel(view: ImageView) = DrawableImageViewTarget(view).request.toString()

    @Test fun thePagerShowsTheDefaultHeroImageThenTheSlidesForWhatPlays() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        HomeHeroRepo.start(PlaybackController)
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

        // the hero as the home page binds it
        val links = mutableListOf<Pair<String, String?>>()
        val vm = HomeHeroVM().apply { style = TemplateAppController.style; player = PlaybackController }
        // Every HeroView call returns null. openLink's first two arguments are kept as a (link
        // URL, title) pair.
        val heroView = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeHeroVM.HeroView::class.java)) { _, method, args ->
            if (method.name == "openLink") links.add(args[0] as String to args[1] as String?)
            null
        } as HomeHeroVM.HeroView
        vm.setView(heroView)
        vm.setFeatureType(Startup.FeatureType.HOME)
        val hero = HeroSlideBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_HERO_LAYOUT, null))
        hero.setHeroViewModel(vm)
        hero.bindLifecycleOwner(owner)
        // Runs the bindings now, so the pager already holds its HeroSlideAdapter when the cast
        // below reads it.
        hero.executePendingBindings()
        val adapter = hero.pager.adapter as HeroSlideAdapter

        // before the hero state is known: the station's default hero image
        assertEquals(1, adapter.itemCount)
        assertEquals(LayoutIds.HOME_HERO_DEFAULT1, adapter.getItemViewType(0))
        val default1 = Default1HeroItemBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_HERO_DEFAULT1, null))
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(default1), 0)
        // The request text is the failure message, so a mismatch shows what was actually
        // requested.
        assertTrue(requestedModel(default1.imageView), requestedModel(default1.imageView).contains("model=$defaultImage"))

        // nothing playing: the feature's image and web link slides
        HomeHeroRepo.refresh()
        // refresh works asynchronously. The first wait is for the hero state to leave
        // STATE_UNKNOWN; the second is for the adapter to reflect that state, which can come
        // later.
        AppProcess.waitFor("the hero state") { HomeHeroRepo.getHeroState() != HomeHeroRepo.HeroState.STATE_UNKNOWN }
        AppProcess.waitFor("the feature's slides") { adapter.itemCount == 2 }
        // The default entry is gone; the two themed entries follow in feed order.
        assertEquals(listOf(LayoutIds.HOME_HERO_IMAGE1, LayoutIds.HOME_HERO_WEBLINK1), (0..1).map { adapter.getItemViewType(it) })
        val image1 = Image1Binding2(null, inflater.inflate(LayoutIds.HOME_HERO_IMAGE1, null))
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(image1), 0)
        assertTrue(requestedModel(image1.image), requestedModel(image1.image).contains("model=$promoImage"))
        // the web link slide's button opens its link
        val webLink = WebLink1HeroItemBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.HOME_HERO_WEBLINK1, null))
        adapter.onBindViewHolder(HeroSlideAdapter.SlideHolder(webLink), 1)
        // The click reaches the proxy's openLink, which adds one pair to links.
        webLink.button.performClick()
        assertEquals(listOf("http://127.0.0.1:8765/tickets" to "Tickets"), links)
    }
}
