package androidauto

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Tells whether the device is running in car mode, as it does while projecting to Android Auto.
 */
internal object ConnectionMonitor {

    /** The connection state last reported. */
    var lastState = false

    fun updateState(connected: Boolean) = AutoEventBus.notifyConnection(connected)

    fun isConnected(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }
}
