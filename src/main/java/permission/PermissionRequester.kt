/*
 * Asks only for the permissions of a request that are not yet granted. It then reports one boolean
 * to the request's callback through a one-off lifecycle callback.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionRequest
import lifecycle.LifecycleCallbacks

/**
 * Asks for the permissions of a request that are not yet granted and reports the answer to the request's callback.
 */
object PermissionRequester {
    private const val REQUEST_CODE = 4242

    fun requestPermission(activity: Activity, request: PermissionRequest) {
        val missing = request.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // Example: asking for A and B with A already granted asks only for B. With both granted,
        // the callback gets true at once and nothing is asked.
        if (missing.isEmpty()) {
            request.callback?.onResult(true)
            return
        }
        // The callback is registered before the request is made, so the answer cannot arrive
        // first. It removes itself on the first result with this code.
        request.appLifecycleManager.addLifecycleCallbacks(object : LifecycleCallbacks {
            override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                if (requestCode != REQUEST_CODE) return
                request.appLifecycleManager.removeLifecycleCallbacks(this)
                // An empty result, as when the request is interrupted, counts as refused.
                request.callback?.onResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            }
        })
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }
}
