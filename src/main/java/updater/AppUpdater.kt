package updater

import android.content.Context

/**
 * Checks for and installs a newer test build of the app from [appHost]; [onDone] runs when it has finished.
 */
interface AppUpdater {
    fun update(context: Context, appHost: String?, channel: String?, onDone: () -> Unit)
}
