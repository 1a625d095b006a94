/*
 * Keeps one shared PermissionActivity; attaching a new one clears the pending-request flag and
 * tells each listener in the map that the activity is ready.
 */
package action

import com.obleno.interactivead.internal.action.PermissionActivity
import java.util.concurrent.ConcurrentHashMap

object PermissionActivityRegistry {

    private var permissionRequestPending: Boolean = false
    private var permissionActivity : PermissionActivity? = null
    private var permissionActivityListenerMap = ConcurrentHashMap<Int, PermissionListener>()

    fun attachPermissionActivity(PA: PermissionActivity) {
        permissionActivity = PA
        permissionRequestPending = false

        // The concurrent map lets this loop run while listeners are being added or removed
        // elsewhere.
        for (listener in permissionActivityListenerMap.values) {
            listener.onPermissionActivityReady()
        }
    }

    interface PermissionListener {
        fun onPermissionActivityReady()
    }
}
