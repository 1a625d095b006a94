/*
 * Default close handling for Core: task removal and back press both stop Core, and a back press
 * also finishes the activity and counts as handled.
 */
package app.core2

import android.app.Activity
import app.startup.ActivityHook
import logging.logDebug

class ExitBehaviour() : ActivityHook {

    override fun release() {
        logDebug(this, "Exit from task removed.")
        Core.stop()
    }

    override fun handleActivity(activity: Activity): Boolean {
        logDebug(this, "Exit from back press.")
        Core.stop()
        activity.finish()
        return true
    }

}
