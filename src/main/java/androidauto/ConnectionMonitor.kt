package androidauto

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Tells whether the device is running in car mode, as it does while projecting to Android Auto.
 */
internal object ConnectionMonitor {

    fun isConnected(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }
}
