/*
 * Runs Core.initialise against the local feed server and checks what it reports. Each test builds
 * a CoreConfig with coreConfig, passes a listener that records every ConsentStatus in order, and
 * asserts on that list, where empty means Core has not reported yet. Three cases are covered:
 * updaters that call back late, a missing network connection, and a config feed that switches the
 * app off. tearDown stops Core before the server, so the next test's initialise starts fresh.
 */
package app.core2

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.logging.Logger2
import app.resource.BundledResourceManager
import app.startup.ConfigElementSource
import app.updaters.AppUpdater
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Core.initialise from the feed stand-in: config feed, updaters, then the status the startup waits for */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val server = FeedServer()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by the listener in call order, so the assertions check both which statuses came and
     * in what order.
     */
    private val statuses = mutableListOf<ConsentStatus>()
    private val listener = object : ConsentStatusListener {
        override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
    }
    /**
     * Every log call is dropped.
     */
    private val logger = object : Logger2 {
        override fun error(tag: String, t: Throwable, vararg message: String?) {}
        override fun warn(tag: String, t: Throwable, vararg message: String?) {}
        override fun fatal(tag: String, t: Throwable, vararg message: String?) {}
        override fun debug(tag: String, vararg message: String?) {}
        override fun verbose(tag: String, vararg message: String?) {}
        override fun exception(tag: String, t: Throwable, vararg message: String?) {}
        override fun info(tag: String, vararg message: String?) {}
        override fun log(tag: String, vararg message: String?) {}
        override fun notice(tag: String, vararg message: String?) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
    }

    @After fun tearDown() {
        Core.stop()
        server.stop()
    }

    private fun coreConfig(vararg updaters: AppUpdater): CoreConfig {
        // When config.xml is not among the bundled resources, the descriptor is null and the
        // loader gets -1 as its resource id.
        val bundled = BundledResourceManager.resourceMap?.get("config.xml")
        val loader = FeedLoader(FeedConfig("ConfigFeed", server.baseUrl() + "/config.xml", res = bundled?.resId ?: -1))
        // The updaters go in as the vararg array. coreConfig() with no arguments gives Core no
        // updaters.
        return CoreConfig(logger, FeedRequest(provider = loader, bundledResourceDescriptor = bundled), appUpdater = updaters)
    }

    @Test fun initialisesFromTheConfigFeedAfterTheUpdatersHaveRun() {
        val seen = mutableListOf<String?>()
        // An updater that finishes later: the core reports only once it has called back
        var finish: (() -> Unit)? = null
        val updater = object : AppUpdater {
            override fun update(context: Context, buildType: String?, config: ConfigElementSource?, onDone: () -> Unit) {
                seen.add(buildType)
                seen.add(config?.getAttribute("api", "styles"))
                finish = onDone
            }
        }
        Core.initialise(coreConfig(updater), listener)
        // Polls until Core has called the updater and finish has been captured.
        AppProcess.waitFor("the updater") { finish != null }
        // The updater sees the build type and the served config, here its api/styles attribute.
        assertEquals(listOf("release", "http://127.0.0.1:8765/styles.json"), seen)
        // Nothing is reported while the updater has not called back.
        assertTrue(statuses.isEmpty())

        finish!!()
        // Checked straight after onDone with no looper idling, so the listener is expected to be
        // called during that call.
        assertEquals(listOf(ConsentStatus.STATUS_INITIALISED), statuses)
        assertTrue(Core.isReady())
        assertEquals("http://127.0.0.1:8765/languages.json", Core.getElementSource()?.getAttribute("api", "languages"))

        // A second start (the alarm, Android Auto) is told the core is already up
        Core.initialise(coreConfig(), listener)
        assertEquals(listOf(ConsentStatus.STATUS_INITIALISED, ConsentStatus.ALREADY_INITIALISED), statuses)
    }

    @Test fun withoutAConnectionTheDialogShowsAndOutlivesATurnOfTheScreen() {
        // Clears the active network, so the device has no connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Reuses coreConfig's feed request but sets requiresInternetConnection, the flag this case
        // depends on.
        Core.initialise(CoreConfig(logger, coreConfig().configFeedConfig, requiresInternetConnection = true), listener)
        // Idles the main looper so that whatever Core posted to show the dialog runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("ConnectivityDialog"))

        screen.recreate()
        // The fragment manager of the recreated activity still finds the dialog by its tag.
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("ConnectivityDialog"))
        // No status is reported while there is no connection.
        assertTrue(statuses.isEmpty())
        // the screen closes and the app stops, as the next test's start expects
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test fun aDisabledAppShowsItsDialogAndTheDialogOutlivesATurnOfTheScreen() {
        // Copies the sample config.xml into a temporary directory with its disabled flag switched
        // from false to true.
        val root = Files.createTempDirectory("feeds")
        Files.writeString(root.resolve("config.xml"), Files.readString(Paths.get("stubs/feedserver/files/config.xml"))
            .replace("disabled=\"false\"", "disabled=\"true\""))
        server.stop()
        // The default server is stopped so that this one, serving the edited copy, can listen on
        // port 8765.
        val disabled = FeedServer(root, 8765).start()
        try {
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            Core.initialise(coreConfig(), listener)
            // Waits until Core has put the AppDisabledDialog fragment on the activity. That dialog
            // can't be cancelled and offers only the exit button, which calls finishAffinity.
            AppProcess.waitFor("the disabled dialog") {
                screen.get().supportFragmentManager.findFragmentByTag("AppDisabledDialog") != null
            }

            screen.recreate()
            assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("AppDisabledDialog"))
            // A disabled app never reports a status to the listener.
            assertTrue(statuses.isEmpty())
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            disabled.stop()
            // Runs even when an assertion fails, so the default server is back up for tearDown to
            // stop.
            server.start()
        }
    }
}
