/*
 * Reports when a provider is attached and when a request starts and finishes.
 */
package app.location3

interface LocationRequestCallback {
    fun onProviderAttached(provider : LocationProvider)
    fun onRequestStarted()
    fun onRequestFinished()
}
