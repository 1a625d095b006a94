package media

import com.valdavio.replicapp.kebuena.R

/**
 * The player's own strings, by the names the player code reads them under.
 */
object StringResources {
    const val playlistParseError = R.string.playlist_parse_error
    const val casting_to = R.string.casting_to
    const val internet_stream = R.string.internet_stream
    const val local_file = R.string.local_file
}
