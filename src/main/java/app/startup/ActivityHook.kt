/*
 * Contract for a hook that is handed an Activity, answers with a Boolean and can be released.
 */
package app.startup

import android.app.Activity

interface ActivityHook {
    fun handleActivity(activity: Activity): Boolean
    fun release()
}
