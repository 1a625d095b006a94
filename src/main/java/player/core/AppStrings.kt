package player.core

import com.valdavio.replicapp.kebuena.R

/**
 * Strings of the player notification: its channel name and the buttons' spoken labels.
 */
object AppStrings {
    const val APP_NAME = R.string.app_name
    const val TALKBACK_PLAY_BUTTON = R.string.talkback_play
    const val TALKBACK_PAUSE_BUTTON = R.string.talkback_pause
    const val TALKBACK_STOP_BUTTON = R.string.talkback_stop
    const val TALKBACK_DISCONNECT = R.string.talkback_disconnect
}
