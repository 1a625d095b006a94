/*
 * Loads the config feed from a local FeedServer that requires basic auth, then uses the parsed
 * config to start the languages and styles feeds and waits for the served values to appear. It
 * also checks that a 500 or a 304 answer still yields usable config data, and how HostManager
 * picks among a pool of hosts. Each test starts the server, the app's startup providers and the
 * host list first. Afterwards it cancels the scope, clears the languages repo and stops the
 * server, so these shared singletons carry nothing into the next test. loadConfig builds a fresh
 * ConfigFeed on every call, so a second call shows what survives between feed instances.
 */
package app.config

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.R
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import app.resource.BundledResourceManager
import app.hosts.HostManager
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeed
import feedserver.FeedServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import launcher.AppProcess
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The config feed and the core feeds, loaded from the feed stand-in the way the start does */
@RunWith(RobolectricTestRunner::class)
class ConfigFeedTest {
    /**
     * requireAuth is set on every path the tests fetch, and headers() supplies the matching
     * username and password pair for each loader built here.
     */
    private val server = FeedServer().apply {
        listOf("/config.xml", "/languages.json", "/styles.json").forEach { requireAuth(it, "apps1", "secret") }
    }
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * An IO scope with a SupervisorJob, so a failure in one feed started by load does not cancel
     * its sibling; tearDown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before fun setUp() {
        server.start()
        // Android starts the manifest's androidx.startup provider (its initializers); Robolectric does not
        AppProcess.startProviders(context)
        // The host list is loaded before any feed runs, so host lookups during and after the
        // config load have hosts to choose from.
        HostManager.initHosts2(context, R.xml.hosts)
    }

    @After fun tearDown() {
        // The scope is cancelled first so no feed coroutine is still running while the repo is
        // cleared and the server stopped.
        scope.cancel()
        LanguagesFeedRepo.cleanUp()
        server.stop()
    }

    private fun headers() = FeedHeaders(basicAuthUsername = "apps1", basicAuthPassword = "secret")

    /**
     * Builds a new loader and ConfigFeed on each call and runs it synchronously inside
     * runBlocking. If the resource map has a bundled config.xml, its resource id is the fallback;
     * otherwise res is -1.
     */
    private fun loadConfig() = runBlocking {
        val bundled = BundledResourceManager.resourceMap?.get("config.xml")
        val loader = FeedLoader(FeedConfig("ConfigFeed", server.baseUrl() + "/config.xml", res = bundled?.resId ?: -1, headerBuilder = headers()))
        ConfigFeed(FeedRequest(provider = loader, bundledResourceDescriptor = bundled)).startFeedSync(this)
    }

    /**
     * Polls check every 50 ms and fails the test once 10 000 ms have passed. For example, a check
     * that turns true after 120 ms passes on the fourth check, at about 150 ms.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test fun loadsConfigThenLanguagesAndStylesFromTheFeedServer() {
        val result = loadConfig()
        assertEquals(200, result.responseCode)
        // On a 200 answer data holds the parsed config, and the attributes below are read from it
        // by section and name.
        val config = result.data!!
        assertEquals("http://127.0.0.1:8765/languages.json", config.getAttribute("api", "languages"))
        assertTrue(config.hasAttribute("ads", "templateAdvertsUrl"))
        // The config's host pool: feeds with a host type go to this machine
        assertEquals("127.0.0.1", HostManager.selectBestHost("default")?.host)

        // The repo is built from the loaded config and given the language code before its feed is
        // loaded, so the strings awaited below are the "es" ones.
        LanguagesFeedRepo.init(config, "apps1", "secret")
        LanguagesFeedRepo.setLanguageCode("es")
        val bundledStyles = BundledResourceManager.resourceMap?.get("styles.json")
        // The styles address is read from the served config itself, so this step also checks that
        // the config points at the served styles file.
        val stylesLoader = FeedLoader(FeedConfig("StylesFeed", config.getAttribute("api", "styles"), res = bundledStyles?.resId ?: -1, headerBuilder = headers()))
        // With DISK_THEN_NETWORK, the waits below pass only once the network copy's values are in
        // place.
        val styles = StylesFeed(FeedRequest(loadingStrategy = LoadingStrategy.DISK_THEN_NETWORK, provider = stylesLoader, bundledResourceDescriptor = bundledStyles))
        load(scope, listOf(LanguagesFeedRepo.feed, styles))

        // The bundled copies answer first; the server's copies replace them
        waitFor("the server's strings") { LanguagesFeedRepo.getStrings()?.settings_page_title == "Configuración" }
        assertEquals("Escuchar en vivo", LanguagesFeedRepo.getStrings()?.listen_live)
        waitFor("the server's styles") { styles.handlerResult.data?.light?.highlightedTextColor == "#D40028" }
        assertEquals(200, server.lastStatus("/styles.json"))
    }

    @Test fun fallsBackToTheBundledConfigWhenTheServerFails() {
        // server.fail makes /config.xml answer 500. The result keeps that code yet counts as
        // successful and still carries config data.
        server.fail("/config.xml", 500)
        val result = loadConfig()
        assertEquals(500, result.responseCode)
        assertEquals(true, result.successful)
        assertEquals("http://127.0.0.1:8765/startup/#StaticBind:bundleId#.json", result.data!!.getAttribute("api", "startup"))
        assertEquals("false", result.data!!.getAttribute("status", "disabled"))
    }

    @Test fun keepsTheCachedConfigWhenTheServerAnswersNotModified() {
        // The first load stores the config. The second load, on a new ConfigFeed, gets a 304 and
        // still returns data, so the stored copy outlives the feed instance.
        assertEquals(200, loadConfig().responseCode)
        val second = loadConfig()
        assertEquals(304, server.lastStatus("/config.xml"))
        assertEquals(304, second.responseCode)
        assertEquals("http://127.0.0.1:8765/styles.json", second.data!!.getAttribute("api", "styles"))
    }

    @Test fun theHostPoolTriesEachHostOnceThenTheFastestThatHasNotJustFailed() {
        // Declares a host type named "pool" with three hosts, parsed from inline XML and handed to
        // updateHosts2.
        val hosts = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(
            "<hosts><hostType name=\"pool\" defaultTimeout=\"5000\" exclusionTimeAfterFailure=\"60000\">" +
                "<host name=\"a.test\"/><host name=\"b.test\"/><host name=\"c.test\"/></hostType></hosts>"))).documentElement
        HostManager.updateHosts2(hosts)
        // Before any response time is recorded, three picks return each host once, in document
        // order.
        assertEquals(listOf("a.test", "b.test", "c.test"), List(3) { HostManager.selectBestHost("pool")?.host })

        // Recorded times of 300, 100 and 200 ms make b.test the fastest. After setError2 marks
        // b.test as failed, the next fastest, c.test at 200 ms, wins over a.test at 300 ms.
        HostManager.setResponseTime2("pool", "http://a.test/feed", 300)
        HostManager.setResponseTime2("pool", "http://b.test/feed", 100)
        HostManager.setResponseTime2("pool", "http://c.test/feed", 200)
        assertEquals("b.test", HostManager.selectBestHost("pool")?.host)
        HostManager.setError2("pool", "http://b.test/feed")
        assertEquals("c.test", HostManager.selectBestHost("pool")?.host)
    }
}
