package app.playerconfig

import app.consent.ConsentManager
import app.settings.PlayerSettings

object PlayerDependencies {
    val playerSettings: PlayerSettings
        get() = ConsentManager.instance
}
