/*
 * Exposes ConsentManager.instance as the player settings, read again on every access.
 */
package app.playerconfig

import app.consent.ConsentManager
import playback.settings.PlayerSettings

object PlayerDependencies {
    val playerSettings: PlayerSettings
        get() = ConsentManager.instance
}
