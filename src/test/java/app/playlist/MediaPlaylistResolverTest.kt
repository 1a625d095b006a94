/*
 * Serves PLS and M3U playlists, a 404 and a redirect from a loopback HTTP server, then resolves a
 * media request for each URL and checks the entries it yields. Each resolved item keeps the
 * request's extras, MIME type and persistence flag. In M3U, an entry's own type attribute replaces
 * the MIME type. The server is started as the field is built and stopped after each test.
 */
package app.playlist

import app.media.MediaRequest
import com.sun.net.httpserver.HttpServer
import java.io.Serializable
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaPlaylistResolverTest {
    /**
     * Port 0 lets the system pick a free port; base reads the chosen one back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        serve("/radio.pls", 200, "[playlist]\nNumberOfEntries=2\nFile1=http://h/main.mp3\nTitle1=Main\nLength1=-1\nFile2=http://h/backup.aac\n")
        serve("/radio.m3u", 200, "#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://h/logo.png\" type=\"audio/aac\",KeBuena\nhttp://h/live.aac\n\n# a comment\nhttp://h/plain.mp3\n")
        serve("/empty-logo.m3u", 200, "#EXTM3U\n#EXTINF:-1 tvg-logo=\"\" type=\"audio/aac\",KeBuena\nhttp://h/live.aac\n")
        serve("/gone.pls", 404, "")
        // A 302 with a relative Location and no body; -1 as the length tells HttpExchange there is
        // no body.
        createContext("/moved.pls") { it.responseHeaders.add("Location", "/radio.pls"); it.sendResponseHeaders(302, -1); it.close() }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    private fun HttpServer.serve(path: String, code: Int, body: String) = createContext(path) {
        val bytes = body.toByteArray()
        // With HttpExchange a length of 0 would mean a chunked body, so an empty body is sent as
        // -1 instead.
        it.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        it.responseBody.use { out -> out.write(bytes) }
    }

    private fun request(url: String) = object : MediaRequest {
        override val extras = hashMapOf<String, Serializable>("station" to "kebuena")
        override val mediaUrl = url
        override val mimeType = "audio/mpeg"
        override fun shouldPersistPlaybackPosition() = true
    }

    /**
     * runBlocking supplies the coroutine scope that resolve is given as its last argument.
     */
    private fun resolve(url: String) = runBlocking { request(url).resolve(true, null, null, this) }

    @Test
    fun plsPlaylistIsReadAfterARedirect() {
        // The redirect is followed to radio.pls, and the two File entries come back in file order.
        val items = resolve("$base/moved.pls")!!.items
        assertEquals(listOf("http://h/main.mp3", "http://h/backup.aac"), items.map { it.mediaUrl })
        // PLS entries carry no type, so items take the request's audio/mpeg and its extras and
        // flag.
        assertEquals("audio/mpeg", items[0].mimeType)
        assertEquals("kebuena", items[1].extras["station"])
        assertEquals(true, items[1].shouldPersistPlaybackPosition())
    }

    @Test
    fun m3uPlaylistTakesEachEntrysTypeOrTheDefault() {
        val items = resolve("$base/radio.m3u")!!.items
        assertEquals(listOf("http://h/live.aac", "http://h/plain.mp3"), items.map { it.mediaUrl })
        // The EXTINF type attribute sets the first entry's type; the plain line after the blank
        // and comment lines falls back to audio/mpeg.
        assertEquals(listOf("audio/aac", "audio/mpeg"), items.map { it.mimeType })
    }

    @Test
    fun m3uEntryWithAnEmptyAttributeKeepsTheAttributesAfterIt() {
        // An empty tvg-logo value must not stop the attributes after it from being read, so the
        // type is still audio/aac.
        assertEquals("audio/aac", resolve("$base/empty-logo.m3u")!!.items.single().mimeType)
    }

    @Test
    fun hlsUrlIsPlayedAsItStandsAndAMissingPlaylistGivesNothing() {
        // The server has no such path, yet one item comes back with the URL unchanged.
        val hls = resolve("$base/live/master.m3u8")!!.items.single()
        assertEquals("$base/live/master.m3u8", hls.mediaUrl)
        // A 404 playlist resolves to null rather than an empty result.
        assertNull(resolve("$base/gone.pls"))
    }

    @After
    fun stop() = server.stop(0)
}
