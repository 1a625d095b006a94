/*
 * Carries one location event: its type, an optional Location and an optional Bundle of data. The
 * first constructor value is private and is left out of toString.
 */
package app.location3

import android.location.Location
import android.os.Bundle

class LocationEvent(
    private val t : Any,
    val event : LocationEvent.EventType,
    val location : Location? = null,
    private val data : Bundle? = null
)
{
    companion object {

    }

    /**
     * Each type holds a distinct private state number from 0 to 4.
     */
    enum class EventType(private val state: Int) {
        UPDATED(0),
        REQUEST_FAILED(1),
        PERMISSION_GRANTED(2),
        PERMISSION_DENIED(3),
        REQUEST_STARTED(4)
    }

    override fun toString(): String {
        return "AIMLocationEvent(event=$event, location=$location, data=$data)"
    }
}
