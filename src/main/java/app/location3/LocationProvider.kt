/*
 * Providers take listeners and a request callback, and are controlled through start and stop.
 */
package app.location3

import android.app.Activity

interface LocationProvider
{
    // provider
    fun addEventListener(listener: LocationEventListener)
    fun setRequestCallback(callback : LocationRequestCallback)
    // control
    fun start(request : LocationRequest, activity : Activity?)
    fun stop()
}
