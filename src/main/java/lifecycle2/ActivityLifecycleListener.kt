/*
 * Gives empty default bodies for the created, started, save-state, stopped and destroyed callbacks
 * of Application.ActivityLifecycleCallbacks, so an implementing class must still supply
 * onActivityResumed and onActivityPaused itself.
 */
package lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityLifecycleListener: Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // NO-OP
    }

    override fun onActivityStarted(activity: Activity) {
        // NO-OP
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // NO-OP
    }

    override fun onActivityStopped(activity: Activity) {
        // NO-OP
    }

    override fun onActivityDestroyed(activity: Activity) {
        // NO-OP
    }
}
