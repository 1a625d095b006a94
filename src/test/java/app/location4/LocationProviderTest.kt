/*
 * Checks that location events delivered to LocationManager2 reach LocationProvider's shared
 * lastLocation and its registered listeners, and that stop() detaches the provider from the
 * manager. Before each test, setUp clears lastLocation, initialises the provider and registers a
 * listener that records event types. Each test then pushes an update or a permission result into
 * the manager and inspects both the stored location and the recorded events. tearDown stops the
 * provider so the next test's init starts from a detached provider.
 */
package app.location4

import android.location.Location
import app.location2.LocationManager2
import app.location3.LocationEvent
import app.location3.LocationEventListener
import com.renvolia.templateapp.core.languages.Languages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {
    /**
     * Event types in arrival order, so a test can assert both which events came and their order.
     */
    private val events = mutableListOf<LocationEvent.EventType>()
    private val listener = object : LocationEventListener {
        override fun onLocationEvent(locationEvent: LocationEvent) { events.add(locationEvent.event) }
    }

    @Before fun setUp() {
        // lastLocation is shared provider state, so it is cleared before init; otherwise a
        // location from an earlier test could satisfy or break the assertions.
        LocationProvider.lastLocation.value = null
        LocationProvider.init(Languages.Language.Strings())
        LocationProvider.addListener(listener)
    }

    @After fun tearDown() {
        LocationProvider.stop()
    }

    private fun location() = Location("fused").apply { latitude = 19.43; longitude = -99.13 }

    /** A provider's update goes through the manager into lastLocation (read for #LAT#/#LON# and the nearest station) */
    @Test fun anUpdateFromAProviderBecomesTheLastLocation() {
        val location = location()
        LocationManager2.onLocationEvent(LocationEvent(this, LocationEvent.EventType.UPDATED, location))
        // assertSame checks identity: the provider keeps the very Location instance the event
        // carried.
        assertSame(location, LocationProvider.lastLocation.value)
        assertEquals(listOf(LocationEvent.EventType.UPDATED), events)
    }

    /** A refused permission fails the request and leaves no location behind */
    @Test fun aRefusedPermissionFailsTheRequest() {
        LocationManager2.onResult(false)
        // A refused permission yields two events, PERMISSION_DENIED first and REQUEST_FAILED after
        // it.
        assertEquals(listOf(LocationEvent.EventType.PERMISSION_DENIED, LocationEvent.EventType.REQUEST_FAILED), events)
        assertNull(LocationProvider.lastLocation.value)
    }

    /** Once stopped, the provider no longer takes the manager's updates */
    @Test fun afterStopUpdatesNoLongerArrive() {
        // tearDown calls stop() again after this, so the test relies on a second stop() not
        // failing.
        LocationProvider.stop()
        LocationManager2.onLocationEvent(LocationEvent(this, LocationEvent.EventType.UPDATED, location()))
        assertNull(LocationProvider.lastLocation.value)
        // The empty list shows the listener is cut off too, not only lastLocation.
        assertEquals(emptyList<LocationEvent.EventType>(), events)
    }
}
