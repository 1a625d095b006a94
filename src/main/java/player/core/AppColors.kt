package player.core

import com.valdavio.replicapp.kebuena.R

/**
 * Colours of the player notification, used when the config names none.
 */
object AppColors {
    const val DEFAULT_COLOR = R.color.notification_default
}
