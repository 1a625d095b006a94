/*
 * Loads RSS feeds from the local feed server through the framework's Feed class. A small Feed
 * subclass runs RssParser over the response stream in its parse step and stores the collected
 * items as the result data. Each load returns a deferred LoadResult. The tests check the parsed
 * fields, a second load of the same feed, and a missing path. Loads run on a supervisor scope on
 * the IO dispatcher, which is cancelled after each test.
 */
package app.rss

import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.renvolia.framework.feed.Feed
import androidx.test.core.app.ApplicationProvider
import feedserver.FeedServer
import launcher.AppProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xml.sax.InputSource
import javax.xml.parsers.SAXParserFactory

/** News and podcast RSS feeds, loaded from the feed stand-in with Feed.load() the way the controller loads content feeds */
@RunWith(RobolectricTestRunner::class)
class RssFeedTest {
    private val server = FeedServer()
    /**
     * With a SupervisorJob, one failed load does not cancel the scope's other loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The news and on-demand feeds (NewsFeed, ODFeed) read their RSS through RssParser like this; they wait on Startup
    private class RssFeed(request: FeedRequest) : Feed<List<RssItem>>(request) {
        // Gets the provider's response stream and returns the same handlerResult with its data set
        // to the parsed items.
        override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<List<RssItem>>): FeedResult<List<RssItem>> {
            val items = ArrayList<RssItem>()
            // Android's default SAX reader (Expat) reports local names; the JDK's does so only when namespace aware
            val reader = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
            // The parser calls back once per finished item, so items keeps the feed's order.
            reader.contentHandler = object : RssParser() {
                override fun onNewRSSItemCreated(item: RssItem) { items.add(item) }
            }
            reader.parse(InputSource(providerResult.stream))
            handlerResult.data = items
            return handlerResult
        }
    }

    @Before fun setUp() {
        server.start()
        // Android starts the manifest's androidx.startup provider (its initializers); Robolectric does not
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // The scope is cancelled before the server stops, so no load is left running against a
        // closed server.
        scope.cancel()
        server.stop()
    }

    /**
     * Each feed gets its own loader, built from the server's base URL plus the path.
     */
    private fun feed(path: String) = RssFeed(FeedRequest(provider = FeedLoader(FeedConfig("RssFeed", server.baseUrl() + path))))

    @Test fun loadsNewsAndPodcastItems() = runBlocking {
        val news = feed("/feeds/kebuena/news.xml")
        val podcast = feed("/feeds/kebuena/podcast.xml")
        // await suspends until that load has finished and reports its result.
        assertEquals(Feed.LoadResult.SUCCESS, news.load(scope).await())
        assertEquals(Feed.LoadResult.SUCCESS, podcast.load(scope).await())

        val newsItems = news.handlerResult.data!!
        assertEquals(listOf("Gira de verano anunciada", "Nuevo sencillo de la semana"), newsItems.map { it.title })
        assertEquals("http://127.0.0.1:8765/pages/gira.html", newsItems[0].link)
        // Tue, 02 Jan 2024 10:00:00 GMT
        assertEquals(1704189600000L, newsItems[1].pubDateMillis)

        val episode = podcast.handlerResult.data!!.single()
        assertEquals("Episodio 1: Entrevista", episode.title)
        assertEquals("http://127.0.0.1:8765/streams/ep1.mp3", episode.enclosureUrl)
        assertEquals("audio/mpeg", episode.enclosureType)
        assertEquals(1704096000000L, episode.pubDateMillis)
    }

    @Test fun aFeedThatHasLoadedLoadsAgainWhenAskedAgain() = runBlocking {
        val news = feed("/feeds/kebuena/news.xml")
        assertEquals(Feed.LoadResult.SUCCESS, news.load(scope).await())
        // The 10-second limit makes a second load that never completes fail the test instead of
        // hanging it.
        assertEquals(Feed.LoadResult.SUCCESS, withTimeout(10_000) { news.load(scope).await() })
    }

    @Test fun answersFailedWhenTheFeedIsMissing() = runBlocking {
        // A missing file yields FAILED rather than an exception out of await.
        assertEquals(Feed.LoadResult.FAILED, feed("/feeds/kebuena/missing.xml").load(scope).await())
    }
}
