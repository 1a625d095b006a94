/*
 * Reads a PLS playlist from a URL line by line and turns its numbered File, Title and Length
 * entries into a PLSPlaylistItem. resolve tests each line against the companion patterns and lets
 * ensureTrackItem map the entry number to a list slot, creating the track on first use. It then
 * fills that track from the text after the equals sign. NumberOfEntries only feeds a size check
 * that logs, and an IOException while reading yields null.
 */
package pls

import app.media.ResolvedMediaList
import app.playlist2.PlaylistLoader
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import logging.logAlert
import logging.logWarning
import pls.PLSPlaylistItem.PLSTrackItem

class PlsParser : PlaylistLoader() {
    /**
     * Each pattern must match a whole line, allows leading whitespace but none before the equals
     * sign, and ignores case, so "file1=" matches but "File1 =" does not.
     */
    companion object {
        // Pattern for matching "File1=", "File2=", etc.
        private val PATTERN_FOR_FILE = Pattern.compile("\\s*File(\\d+)=(.*)", Pattern.CASE_INSENSITIVE)
        // Pattern for matching "Title1=", "Title2=", etc.
        private val PATTERN_FOR_TITLE = Pattern.compile("\\s*Title(\\d+)=(.*)", Pattern.CASE_INSENSITIVE)
        // Pattern for matching "Length1=", "Length2=", etc.
        private val PATTERN_FOR_TRACK_LENGTH = Pattern.compile("\\s*Length(\\d+)=(.*)", Pattern.CASE_INSENSITIVE)
        // Pattern for matching "NumberOfEntries="
        private val PATTERN_FOR_NUMBER_OF_ENTRIES = Pattern.compile("\\s*NumberOfEntries=(.*)", Pattern.CASE_INSENSITIVE)
    }

    // Some shorthands for 'null' string handling while parsing.
    private fun getAtGroup(pattern: Pattern, line: String?, group: Int): String =
        line?.let { pattern.matcher(it).apply { matches() }.group(group) } ?: ""

    // Adds a new PLSTrackItem if it does not exist.
    private fun ensureTrackItem(trackItems: MutableList<PLSTrackItem>,
                                pattern: Pattern,
                                line: String?,
                                shouldPersistPlaybackPosition: Boolean,
                                extras: HashMap<String, Serializable>): Int {
        if (line != null) {
            val matcher = pattern.matcher(line)
            // matches() must run before group(), which reads the groups of the last match attempt
            // and throws if it failed; callers only pass lines already accepted by matchesLine.
            matcher.matches()

            val trackIndexString: String? = matcher.group(1)
            trackIndexString?.apply {
                // Entries are numbered from 1, so File1 maps to slot 0; a number too long for Int
                // gives null and the line is skipped.
                val trackIndex = (trackIndexString.toIntOrNull() ?: return -1) - 1
                // Only an existing slot or the next free one is accepted: with two tracks, File3
                // (slot 2) appends, while File5 (slot 4) or File0 (slot -1) returns -1 and the
                // line is dropped.
                if (trackIndex < 0 || trackIndex > trackItems.size) {
                    return -1
                }
                // If we have a new index the track item does not exist and needs to be added.
                if (trackIndex >= trackItems.size) {
                    trackItems.add(trackIndex,
                        PLSTrackItem(persistPlaybackPosition = shouldPersistPlaybackPosition, theExtras = extras))
                } else {
                    trackItems[trackIndex]
                }
                return trackIndex
            }
        }
        return -1
    }

    override suspend fun resolve(isHQ: Boolean, input: String, defaultMimeType: String?, shouldPersistPlaybackPosition: Boolean, extras: HashMap<String, Serializable>, parentScope: CoroutineScope): ResolvedMediaList? {
        val connection = openConnectionFollowingRedirects(input) ?: return null
        var bufferedReader: BufferedReader? = null

        try {
            bufferedReader = BufferedReader(InputStreamReader(connection.inputStream))

            val trackItems: MutableList<PLSTrackItem> = ArrayList()

            var trackIndex: Int
            var line: String? = null
            var expectedTracks = -1

            // Lines that fit none of the patterns, such as the section header or a Version line,
            // fall through the when and are ignored; the first matching branch wins.
            while (bufferedReader.readLine().also { line = it } != null) {
                when {
                    matchesLine(PATTERN_FOR_FILE, line) -> {
                        trackIndex = ensureTrackItem(trackItems, PATTERN_FOR_FILE, line,
                            shouldPersistPlaybackPosition, extras)

                        if (trackIndex >= 0) {
                            trackItems[trackIndex].mType = defaultMimeType
                            trackItems[trackIndex].fileUrl = getAtGroup(PATTERN_FOR_FILE, line, 2).trim { it <= ' ' }
                        }
                    }
                    matchesLine(PATTERN_FOR_TITLE, line) -> {
                        // A Title or Length line can create the track before its File line,
                        // leaving fileUrl null until a File line with the same number appears.
                        trackIndex = ensureTrackItem(trackItems, PATTERN_FOR_TITLE, line,
                            shouldPersistPlaybackPosition, extras)

                        if (trackIndex >= 0) {
                            trackItems[trackIndex].fileTitle = getAtGroup(PATTERN_FOR_TITLE, line, 2).trim { it <= ' ' }
                        }
                    }
                    matchesLine(PATTERN_FOR_TRACK_LENGTH, line) -> {
                        trackIndex = ensureTrackItem(trackItems, PATTERN_FOR_TRACK_LENGTH, line,
                            shouldPersistPlaybackPosition, extras)

                        if (trackIndex >= 0) {
                            // A missing or non-numeric length becomes -1.
                            trackItems[trackIndex].fileLength = getAtGroup(PATTERN_FOR_TRACK_LENGTH, line, 2).trim { it <= ' ' }.toLongOrNull() ?: -1L
                        }
                    }
                    matchesLine(PATTERN_FOR_NUMBER_OF_ENTRIES, line) -> {
                        expectedTracks = getAtGroup(PATTERN_FOR_NUMBER_OF_ENTRIES, line, 1).trim { it <= ' ' }.toIntOrNull() ?: -1
                    }
                }
            }

            // A mismatch with the last NumberOfEntries value, or with -1 when that line is absent
            // or unparsable, is only logged; the parsed tracks are still returned.
            if (trackItems.size != expectedTracks) {
                logAlert(this,"Tracks size mismatch")
            }

            return PLSPlaylistItem(trackItems)
        } catch (e: IOException) {
            logWarning(e, "Error parsing playlist file: ")
            return null
        } finally {
            // A failing close is swallowed so that disconnect still runs.
            runCatching { bufferedReader?.close() }
            connection.disconnect()
        }
    }


    private fun matchesLine(pattern: Pattern, line: String?) = line?.let { pattern.matcher(it).matches() } ?: false
}
