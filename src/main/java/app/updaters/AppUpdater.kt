package app.updaters

import android.content.Context
import app.startup.ConfigElementSource

/**
 * A step run once the config feed has loaded (an update check, a migration): it reads what it needs from the
 * config and calls [onDone] when it has finished, so that the startup can go on.
 */
interface AppUpdater {
    fun update(context: Context, buildType: String?, config: ConfigElementSource?, onDone: () -> Unit)
}
