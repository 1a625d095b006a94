/*
 * Drawable ids for the player notification: the small icon, which is the play drawable, and the
 * play, pause, stop and disconnect buttons.
 */
package player.core

import com.valdavio.replicapp.kebuena.R

/**
 * Icons of the player notification.
 */
object MediaIcons {
    const val DEFAULT_SMALL = R.drawable.ic_play
    const val PLAY = R.drawable.ic_play
    const val PAUSE = R.drawable.ic_pause
    const val STOP = R.drawable.ic_stop
    const val DISCONNECT = R.drawable.ic_cast_disconnect
}
