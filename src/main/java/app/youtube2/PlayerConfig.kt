package app.youtube2

import app.analytics4.BaseTracker

/**
 *  Holds configuration data for the AIMYouTube sdk.
 */

data class PlayerConfig(
    val apiKey: String, val fullScreenControlFlag: Int, val manageAudioFocus: Boolean,
    val analytics: BaseTracker<*>?
)
