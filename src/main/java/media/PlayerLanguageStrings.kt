/*
 * Holds two localized error messages read from string resources; with a null context both fall
 * back to empty text.
 */
package media

import android.content.Context
import com.valdavio.replicapp.kebuena.R

class PlayerLanguageStrings(context: Context?) {

    var connectionError = context?.getString(R.string.connection_error) ?: ""
    var playbackError = context?.getString(R.string.playback_error) ?: ""

    override fun toString(): String {
        return "PlayerLanguageStrings(connectionError='$connectionError', playbackError='$playbackError')"
    }


}
