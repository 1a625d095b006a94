/*
 * Abstract Binder that exposes configuration, location requests, listener management and reset to
 * bound clients.
 */
package app.location3

import android.app.Activity
import android.os.Binder
import lifecycle.LifecycleCallbacks

// lifecycle callbacks use the interface's default implementations
abstract class LocationServiceBinder<LMConfig : LocationConfig> : Binder(), LifecycleCallbacks
{
    // The LMConfig type parameter ties this method to a single LocationConfig subtype.
    abstract fun setConfig(config: LMConfig)
    abstract fun requestLocation()
    // The activity may be null.
    abstract fun requestLocation(request: LocationRequest, activity: Activity?)
    abstract fun addListener(listener: LocationEventListener)
    abstract fun removeListener(listener: LocationEventListener)
    abstract fun reset()
}
