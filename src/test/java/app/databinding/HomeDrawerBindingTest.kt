/*
 * Builds the home drawer's DrawerBinding2 with a DrawerVM for a chosen station, using a startup
 * feed written to a temp directory. It then checks the rows, the header buttons and which
 * NavigationView2 calls each click makes. A dynamic proxy implements NavigationView2 and records
 * every call as text, and that is how the tests see what FeatureNavigator opened. drawerFor sets
 * the station before FeatureNavigator.init and the view model's setup, so the home feature and the
 * menu rows come from that station.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.navigation.FeatureNavigator
import app.navigation.NavigationView2
import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.view.DrawerVM
import feedserver.FeedServer
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's drawer as its binding shows it: the station's menu features, the alarm and settings buttons */
@RunWith(RobolectricTestRunner::class)
class HomeDrawerBindingTest {
    /**
     * The temp root holds the shared config.xml plus a startup file with two stations. s1 has a
     * web feature and no alarm, s2 has an alarm feature, and every feature has showOnMenu true.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [
              {"id": "s1", "name": "S1", "features": [
                {"id": "home", "type": "home", "title": "Home", "showOnMenu": true},
                {"id": "web", "type": "web", "title": "Our site", "showOnMenu": true}
              ]},
              {"id": "s2", "name": "S2", "features": [
                {"id": "home", "type": "home", "title": "Home", "showOnMenu": true},
                {"id": "alarm", "type": "alarm", "title": "Alarm", "showOnMenu": true}
              ]}
            ]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)

    /** The pages the drawer asks the activity to open */
    private val opened = mutableListOf<String>()
    /**
     * Each call is recorded as the method name plus its arguments' text in parentheses, and a call
     * without arguments gets no parentheses (for example, openAlarm). The handler returns null for
     * every call.
     */
    private val activity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NavigationView2::class.java)) { _, method, args ->
        opened.add(method.name + (args?.joinToString(prefix = "(", postfix = ")") ?: ""))
        null
    } as NavigationView2

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        // Runs after the providers in every test, before drawerFor picks a station.
        AppProcess.loadStartup()
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * The steps go in order: station, navigator, view model setup, then the binding. The RESUMED
     * owner keeps LiveData-backed bindings active, and executePendingBindings applies them at once
     * so the caller can read the views straight away.
     */
    private fun drawerFor(stationId: String): Pair<DrawerBinding2, DrawerVM> {
        StartupFeedRepo.setCurrentStationId(stationId, AppBootstrap.getState()!!.preferences)
        FeatureNavigator.init(activity, Page.HOME, TemplateAppController.getHomeFeature())
        val vm = DrawerVM().apply {
            strings = LanguagesFeedRepo.strings
            style = TemplateAppController.style
            setup(Startup.LayoutType.THEME_ONE, FeatureNavigator)
        }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Inflated with a null parent, so the layout is attached to no window.
        val binding = DrawerBinding2(null, LayoutInflater.from(context).inflate(LayoutIds.HOME_DRAWER_LAYOUT_CONTENT, null))
        binding.setViewModel(vm)
        binding.setOwner(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        })
        binding.executePendingBindings()
        return binding to vm
    }

    @Test fun theDrawerListsTheMenuFeaturesAndOpensTheChosenOne() {
        val (binding, vm) = drawerFor("s1")
        // s1 has two showOnMenu features, which gives two rows.
        assertEquals(2, binding.drawerList.adapter!!.itemCount)
        // choosing the web row opens the web feature's page
        vm.drawerCallback.onItemClick(vm.featureItems.value!!.single { it.title == "Our site" })
        assertEquals(listOf("openWebFeature(web)"), opened)
        // the station has no alarm row, so the header offers the alarm; its settings button opens the settings
        assertEquals(View.VISIBLE, binding.closeButton.visibility)
        // The close button's click records openAlarm and the avatar image's records openSettings.
        // Both are appended in click order after the earlier openWebFeature call.
        binding.closeButton.performClick()
        binding.avatarImage.performClick()
        assertEquals(listOf("openWebFeature(web)", "openAlarm", "openSettings"), opened)
    }

    @Test fun theOpenedPageTellsItShowsWithoutOpeningAgain() {
        // The same s1 drawer; this test checks how FeatureNavigator.showPage treats the page it
        // has just opened compared with a new one.
        val (_, vm) = drawerFor("s1")
        val web = vm.featureItems.value!!.single { it.title == "Our site" }
        vm.drawerCallback.onItemClick(web)
        // the web page, as it opens, tells the navigator which page it is: it is not opened a second time
        FeatureNavigator.showPage(Page.WEB, web.feature)
        // a page with no feature (a settings screen) is asked for, so it opens
        FeatureNavigator.showPage(Page.AREA_SETTINGS)
        assertEquals(listOf("openWebFeature(web)", "openAreaSettings"), opened)
    }

    @Test fun aStationWithAnAlarmRowHidesTheHeaderAlarmButton() {
        val (binding, _) = drawerFor("s2")
        // s2 has an alarm row, so the header's alarm button is GONE rather than VISIBLE.
        assertEquals(View.GONE, binding.closeButton.visibility)
    }
}
