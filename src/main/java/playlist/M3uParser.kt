/*
 * Downloads an M3U playlist over HTTP and turns it into an M3uPlaylist of M3UItem entries. resolve
 * reads the response line by line: an #EXTINF line starts a new item whose fields come from
 * parseAttributes and findAttribute, the next non-comment line supplies its URL, and the item is
 * then committed to the result. currentItem and defaultType hold this progress between helper
 * calls, so two resolve calls running at once on one instance would share them. An IOException
 * while reading ends the call with null instead of a partial list.
 */
package playlist

import app.playlist2.PlaylistLoader
import app.media.ResolvedMediaList
import kotlinx.coroutines.CoroutineScope
import playlist.M3uPlaylist.M3UItem
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.HashMap

class M3uParser : PlaylistLoader() {

    companion object {}

    /**
     * The item being built: set by an #EXTINF line or a bare URL line, and reset to null by
     * commitItem.
     */
    private var currentItem: M3UItem? = null

    /**
     * Copy of resolve's defaultMimeType, read by createItem when an #EXTINF line has no type
     * attribute.
     */
    private var defaultType: String? = null

    override suspend fun resolve(
            isHQ: Boolean,
            input: String,
            defaultMimeType: String?,
            shouldPersistPlaybackPosition: Boolean,
            extras: HashMap<String, Serializable>,
            parentScope: CoroutineScope
    ): ResolvedMediaList? {
        var connection: HttpURLConnection? = null
        var br: BufferedReader? = null
        try {

            defaultType = defaultMimeType

            // A null connection makes resolve return null rather than an empty playlist.
            connection = openConnectionFollowingRedirects(input)
                    ?: return null

            val result = M3uPlaylist()

            val inputStream = connection.inputStream
            br = BufferedReader(InputStreamReader(inputStream))
            var line: String?

            while (true) {
                line = readNextLine(br) ?: break
                if (line.startsWith("#EXTM3U")) {
                    // Header line
                    continue
                }

                if (line.startsWith("#EXTINF:")) {
                    // The regex replace removes every "#EXTINF:" in the line and trim drops
                    // surrounding whitespace, leaving for example -1 tvg-logo="a.png",News.
                    line = trim(line.replace("#EXTINF:".toRegex(), ""))
                    // Committing first keeps an earlier #EXTINF that had no URL line, as an item
                    // with a null mediaUrl, rather than losing it.
                    commitItem(result)
                    // Every item receives the same extras map object, so a change to one item's
                    // extras shows in all of them.
                    currentItem = createItem(line, extras)
                    currentItem?.setPersistPlaybackPosition(shouldPersistPlaybackPosition)

                } else if (!line.startsWith("#") && (line != "")) {
                    // the url belongs to the #EXTINF item before it, if any
                    currentItem = currentItem ?: M3UItem(
                        theExtras = extras,
                        type = defaultMimeType
                    )
                    applyUrl(line)
                    // Each URL line closes its item, so a second URL line without a new #EXTINF
                    // starts a fresh item typed with defaultMimeType.
                    commitItem(result)
                }
            }

            // Adds an #EXTINF left without a URL at the end of the stream.
            commitItem(result)
            br.close()

            return result
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is caught before its parent IOException; both only print the
            // trace and fall through to return null.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The reader may already be closed on the success path, so runCatching swallows any
            // error from closing again; disconnect runs in every outcome.
            runCatching { br?.close() }
            connection?.disconnect()
        }

        return null
    }

    /**
     * Moves currentItem into the list and clears it; with no pending item it does nothing, so two
     * calls in a row add only one item.
     */
    private fun commitItem(result: M3uPlaylist) {
        currentItem?.let {
            result.items2.add(it)
            currentItem = null
        }
    }

    /**
     * Each field is looked up with findAttribute, so plain and tvg- prefixed names both work; with
     * attributes null or empty every field stays null, duration becomes -1 and the type falls back
     * to defaultType.
     */
    private fun createItem(attributes: String?, extras: HashMap<String, Serializable>): M3UItem {
        val attrs = parseAttributes(attributes)

        val channelName: String? = findAttribute(attrs, "channel_name")

        val durationText = findAttribute(attrs, "duration")
        val duration = parseDuration(durationText ?: "-1")

        val logoUrl = findAttribute(attrs, "logo")

        val groupTitle: String? = findAttribute(attrs, "group-title")

        val type: String? = findAttribute(attrs, "type")

        val mimeType = type ?: defaultType

        val dlnaExtras = findAttribute(attrs, "dlna_extras")

        val plugin = findAttribute(attrs, "plugin")

        return M3UItem(
            channelName = channelName,
            duration = duration,
            logoUrl = logoUrl,
            groupTitle = groupTitle,
            type = mimeType,
            dlnaExtras = dlnaExtras,
            plugin = plugin,
            theExtras = extras
        )
    }

    /**
     * Returns -1 when the text is not a whole number, e.g. "12.5" or "-"; "180" gives 180.
     */
    private fun parseDuration(value: String): Long {
        var duration: Long = -1

        try {
            duration = value.toLong()
        } catch (ignored: Exception) {
            // Do nothing
        }

        return duration
    }

    @Throws(IOException::class)
    private fun readNextLine(br: BufferedReader): String? {
        return br.readLine()
    }

    // Strips leading and trailing characters up to and including ' '
    private fun trim(value: String?): String? {
        var value = value
        if (value != null) {
            var len = value.length - 1
            var st = 0

            var first = 0

            // The loop first advances st past leading characters up to ' '; once first is 1 it
            // walks len back from the end instead. For "  ab " st stops at 2 and len at 3, giving
            // "ab"; an all-blank string ends with st past len and gives an empty string, and null
            // comes back unchanged.
            while (st <= len) {
                val checkedIndex = if (first == 0) st else len
                val checkedValue = value[checkedIndex]

                val isSpace = checkedValue <= ' '

                if (first == 0) {
                    if (isSpace) {
                        st++
                    } else {
                        first = 1
                    }
                } else {
                    if (isSpace) {
                        len--
                    } else {
                        break
                    }
                }
            }
            value = value.subSequence(st, len + 1).toString()
        }

        return value
    }

    private fun applyUrl(line: String) {
        // This exact address is skipped, so the item keeps no URL but is still committed by the
        // caller.
        if ("http://0.0.0.0:1234" == line) {
            return
        }
        currentItem?.setMediaUrl(trim(line))
    }

    /**
     * READY sits between attributes, READING_KEY runs up to '=', KEY_READY waits for the value's
     * first character, and READING_VALUE lasts until a closing quote or, for unquoted values,
     * whitespace.
     */
    private enum class ParseState {
        READY,
        READING_KEY,
        KEY_READY,
        READING_VALUE
    }

    /**
     * Turns #EXTINF text into a key to value map: a leading number becomes duration, key=value or
     * key="value" pairs follow, and a comma met between attributes makes the rest of the text
     * channel_name.
     */
    private fun parseAttributes(words: String?): Map<String, String> {
        var words = words
        val attrs = HashMap<String, String>()

        if (words == null || words == "") {
            return attrs
        }

        var parseState = ParseState.READY
        var currentKey: String? = ""

        val buf = StringBuffer()
        var quoted = false

        // Example: for -1 tvg-logo="a.png",News the sign and digits give duration "-1", and the
        // rest is trimmed to tvg-logo="a.png",News before the key loop.
        val sc = words[0]
        if (sc == '-' || Character.isDigit(sc)) {
            buf.append(sc)
            for (j in 1..words.length - 1) {
                val cc = words[j]
                if (!Character.isDigit(cc)) {
                    break
                }
                buf.append(cc)
            }

            putAttribute(attrs, "duration", buf.toString())
            words = trim(words.substring(buf.length))
            clearBuffer(buf)
        }

        if (words != null) {
            var i = 0
            while (i < words.length) {
                val c = words[i++]
                when (parseState) {
                    M3uParser.ParseState.READY -> if (!Character.isWhitespace(c)) {
                        // Only a comma outside any key or value ends the attributes; the name is
                        // taken untrimmed, so ", News" gives " News".
                        if (c == ',') {
                            val channelName = words.substring(i)
                            i = words.length
                            putAttribute(attrs, "channel_name", channelName)
                            break
                        }
                        buf.append(c)
                        parseState = ParseState.READING_KEY
                    }
                    // Whitespace does not end a key, so in foo bar=1 the stored key is "foo bar"
                    // after trimming.
                    M3uParser.ParseState.READING_KEY -> if (c == '=') {
                        if (currentKey != null) {
                            currentKey = trim(currentKey + buf.toString())
                        }
                        clearBuffer(buf)
                        parseState = ParseState.KEY_READY
                    } else {
                        buf.append(c)
                    }
                    M3uParser.ParseState.KEY_READY -> if (!Character.isWhitespace(c)) {
                        if (c == '\"') {
                            quoted = true
                        } else {
                            buf.append(c)
                        }
                        parseState = ParseState.READING_VALUE
                    }
                    // A quoted value is copied in one step: for "a.png" the a is appended, indexOf
                    // finds the closing quote, .png is added and i jumps past the quote. An empty
                    // "" stores an empty value, and a missing closing quote takes the value to the
                    // end of the text.
                    M3uParser.ParseState.READING_VALUE -> if (quoted) {
                        if (c != '\"') buf.append(c)
                        val endIndex = if (c == '\"') i - 1 else words.indexOf("\"", i)
                        val substring = if (c == '\"') "" else words.substring(i, if (endIndex == -1) words.length else endIndex)
                        buf.append(substring)
                        if (currentKey != null) {
                            putAttribute(attrs, currentKey, buf.toString())
                        }
                        currentKey = ""
                        quoted = false
                        clearBuffer(buf)
                        parseState = ParseState.READY
                        // Continue after the closing quote
                        i = if (endIndex == -1) words.length else endIndex + 1
                    } else {
                        // An unquoted value ends at whitespace; if nothing was read, nothing is
                        // stored for its key.
                        if (Character.isWhitespace(c)) {
                            if (buf.length > 0) {
                                if (currentKey != null) {
                                    putAttribute(attrs, currentKey, buf.toString())
                                }
                                clearBuffer(buf)
                            }
                            currentKey = ""
                            parseState = ParseState.READY
                        } else {
                            buf.append(c)
                        }
                    }
                }
            }
        }

        // Stores an unquoted value that ran to the end of the text with no trailing whitespace, as
        // in duration=10; a trailing word with no '=' is dropped because currentKey is still
        // empty.
        if (currentKey != "") {
            if (buf.length > 0) {
                if (currentKey != null) {
                    putAttribute(attrs, currentKey, buf.toString())
                }
                clearBuffer(buf)
            }
        }

        return attrs
    }

    /**
     * A repeated key keeps the later value.
     */
    private fun putAttribute(map: MutableMap<String, String>, name: String, value: String) {
        map.put(name, value)
    }

    private fun clearBuffer(buf: StringBuffer) {
        buf.delete(0, buf.length)
    }

    /**
     * Tries the name, then tvg- plus the name, then the name plus -tvg; for logo that is logo,
     * tvg-logo, logo-tvg, and the first one present wins.
     */
    private fun findAttribute(attributes: Map<String, String>, attributeName: String): String? {
        var result: String?
        result = attributes[attributeName]
        if (result == null) {
            result = attributes["tvg-" + attributeName]
            if (result == null) {
                result = attributes["$attributeName-tvg"]
            }
        }

        return result
    }

}
