package support

import android.app.ActivityManager
import android.content.Context

/**
 * Tells whether a widget update may be broadcast straight away.
 */
object WidgetSupport {

    /**
     * A broadcast is sent at once while the app's process is in the foreground; otherwise the
     * update goes through an alarm.
     */
    fun canBroadcastUpdate(context: Context): Boolean {
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)
        return processInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
    }
}
