/*
 * Describes an object that exposes its activity or fragment and accepts LifecycleCallbacks for
 * activity and fragment events. It also reports the current LifecycleEvent and foreground state,
 * and takes a permission callback.
 */
package lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment
import app.startup.ActivityHook

interface LifecycleHost {
    val activity: Activity?
    val isAttached: Boolean
    fun addLifecycleCallbacks(cb: LifecycleCallbacks)
    fun getFragment(): Fragment?
    fun addFragmentCallbacks(cb: LifecycleCallbacks)
    fun getLifecycleEvent(): LifecycleEvent
    fun removeLifecycleCallbacks(cb: LifecycleCallbacks)
    fun removeFragmentCallbacks(cb: LifecycleCallbacks)
    fun isInForeground(): Boolean
    fun setPermissionCallback(cb: ActivityHook)
}
