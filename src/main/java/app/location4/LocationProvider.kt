/*
 * Relays location events from LocationManager2 to registered listeners and keeps the latest
 * updated location in LiveData. init stores the strings and registers this object with
 * LocationManager2, so it must run before any event arrives. requestLocation builds its prompt
 * texts from those strings, falling back to empty text if init never ran. stop unregisters this
 * object and drops all listeners.
 */
package app.location4

import android.app.Activity
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.location2.LocationManager2
import app.location3.LocationEvent
import app.location3.LocationEventListener
import app.location3.LocationRequest as LocationRequest2
import app.location3.RequestType
import app.permission.DownloadRationale
import com.renvolia.templateapp.core.languages.Languages
import java.util.concurrent.CopyOnWriteArrayList
import logging.logDebug

object LocationProvider : LocationEventListener {
    val lastLocation = MutableLiveData<Location?>()
    private var strings: Languages.Language.Strings? = null
    /**
     * A copy-on-write list lets listeners add or remove themselves inside a callback while
     * dispatchEvent is iterating.
     */
    private val listeners = CopyOnWriteArrayList<LocationEventListener>(ArrayList())

    fun init(strings: Languages.Language.Strings) {
        logDebug(this, "Init")
        this.strings = strings
        LocationManager2.addListener(this)
    }

    fun requestLocation(activity: Activity) {
        val downloadRationale = DownloadRationale(
            strings?.android_permissions_location_request ?: "",
            strings?.android_permissions_confirmation ?: "",
            strings?.android_permissions_retry ?: ""
        )
        LocationManager2.requestLocation(
            LocationRequest2(
                RequestType.LAST_KNOWN_LOCATION,
                Bundle(),
                strings?.obtaining_location ?: "",
                downloadRationale,
                true,
                1
            ),
            activity
        )
    }

    fun addListener(listener: LocationEventListener) {
        // Duplicates are ignored, so each listener receives an event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: LocationEventListener) {
        listeners.remove(listener)
    }

    fun stop() {
        LocationManager2.removeListener(this)
        listeners.clear()
    }

    override fun onLocationEvent(evt: LocationEvent) {
        when (evt.event) {
            LocationEvent.EventType.UPDATED -> {
                // LiveData.setValue must run on the main thread, so events have to arrive there.
                lastLocation.setValue(evt.location)
            }
            else -> {
            }
        }
        // dispatch event
        dispatchEvent(evt)
    }

    private fun dispatchEvent(evt: LocationEvent) {
        // Listeners are called in the order they were added.
        for (l in listeners) {
            l.onLocationEvent(evt)
        }
    }
}
