/*
 * Defines a listener for activity, fragment, app foreground and background, activity-result and
 * permission-result events. Every method has an empty default body, so an implementer overrides
 * only the events it cares about and ignores the rest.
 */
package lifecycle

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

interface LifecycleCallbacks {
    fun onActivityPostCreated(activity: Activity) {}
    fun onActivityPreCreated(activity: Activity) {}
    fun onActivityDestroyed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityStarted(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    /**
     * Unlike the per-activity hooks, the app-visibility hooks take no argument, so an override
     * cannot tell from the call which activity caused the change.
     */
    fun onAppBackgrounded() {}
    fun onAppForegrounded() {}
    fun onFragmentActivityCreated(fragment: Fragment) {}
    fun onFragmentCreated(fragment: Fragment) {}
    fun onFragmentDestroyed(fragment: Fragment) {}
    fun onFragmentPaused(fragment: Fragment) {}
    fun onFragmentResumed(fragment: Fragment) {}
    fun onFragmentStarted(fragment: Fragment) {}
    fun onFragmentStopped(fragment: Fragment) {}
    fun onFragmentViewCreated(fragment: Fragment) {}
    fun onFragmentViewDestroyed(fragment: Fragment) {}
    fun onFragmentDetached(fragment: Fragment) {}
    fun onFragmentPreAttached(fragment: Fragment) {}
    fun onFragmentPostAttached(fragment: Fragment) {}
    fun onFragmentPreCreated(fragment: Fragment) {}
    fun onFragmentViewStateRestored(fragment: Fragment) {}
    fun onFragmentSaveInstanceState(fragment: Fragment) {}
    /**
     * The data Intent is nullable, so overrides must handle a result that carries no Intent.
     */
    fun onActivityResultReceived(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}
