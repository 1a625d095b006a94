/*
 * Receives each LocationEvent delivered by a provider or binder.
 */
package app.location3

interface LocationEventListener
{
    fun onLocationEvent(locationEvent : LocationEvent)
}
