package player.core

/**
 * Defaults of the notification's media buttons.
 */
object ButtonDefaults {
    const val DEFAULT_PRIORITY = 0
}
