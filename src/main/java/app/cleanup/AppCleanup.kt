package app.cleanup

import app.controller.TemplateAppController
import logging.logInfo
import media.PlaybackController

/**
 * Lets go of what the running app holds before a settings reset relaunches it:
 * the player, then the content and core feeds.
 */
class AppCleanup {

    fun releaseResources() {
        logInfo(this, "releaseResources")
        PlaybackController.release2()
        TemplateAppController.clearDown()
    }
}
