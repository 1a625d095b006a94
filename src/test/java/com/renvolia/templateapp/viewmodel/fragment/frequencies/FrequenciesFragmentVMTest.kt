/*
 * Checks the frequencies map view model with a feature put straight into StationRegistry, with no
 * server involved. onEvent, the map-ready signal, builds one marker per frequency and asks the
 * view for the current location. Location events then set the map centre or record the permission.
 * Results are posted to the main looper, so the test idles it before each read, and tearDown
 * clears the registry.
 */
package com.renvolia.templateapp.viewmodel.fragment.frequencies

import android.os.Looper
import app.location3.LocationEvent
import app.location3.LocationRequest
import app.location3.RequestType
import app.station2.StationRegistry
import com.renvolia.templateapp.core.startup.Startup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The frequencies map: once the map is ready it shows the station's transmitters and asks for the listener's location;
 *  without a location it centres on the station's transmitters */
@RunWith(RobolectricTestRunner::class)
class FrequenciesFragmentVMTest {

    /**
     * Builds a frequency from a name, its MHz text and coordinates.
     */
    private fun frequency(name: String, mhz: String, lat: Double, lon: Double) = Startup.Station.Frequency().apply {
        this.name = name; frequency = mhz; latitude = lat; longitude = lon
    }

    @After fun tearDown() = StationRegistry.clear()

    @Test fun showsTheTransmittersAndFallsBackToTheirPlaceWithoutALocation() {
        StationRegistry.setFeature(Startup.Station.Feature().apply {
            type = Startup.FeatureType.FREQUENCIES
            frequencies = arrayListOf(frequency("CDMX", "92.9", 19.43, -99.13), frequency("GDL", "89.9", 20.67, -103.35))
        })
        val requests = mutableListOf<LocationRequest>()
        val vm = FrequenciesFragmentVM()
        val view = object : FrequenciesFragmentVM.FrequenciesView {
            override fun bindViewModel(vm: FrequenciesFragmentVM) {}
            override fun startLocationRequest(request: LocationRequest) { requests.add(request) }
        }
        vm.setView(view)

        // The map-ready signal: markers are built and the location request goes out.
        vm.onEvent()
        shadowOf(Looper.getMainLooper()).idle()
        // A marker's title is the frequency's name, and its icon name is the frequency text.
        assertEquals(listOf("CDMX" to "92.9", "GDL" to "89.9"), vm.markers.value!!.map { it.getTitle() to it.getIconName() })
        assertEquals(RequestType.CURRENT_LOCATION, requests.single().type)

        // A failed request leaves the centre on the transmitters; the expected values are the
        // second frequency's coordinates, 20.67 and -103.35.
        vm.onLocationEvent(LocationEvent(this, LocationEvent.EventType.REQUEST_FAILED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20.67, vm.latitude.value!!, 0.0)
        assertEquals(-103.35, vm.longitude.value!!, 0.0)

        vm.onLocationEvent(LocationEvent(this, LocationEvent.EventType.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame on true works because the boxed Boolean.TRUE is a single shared instance.
        assertSame(true, vm.permissionGranted.value)
        // the view model holds its view weakly: keep it to the end
        java.lang.ref.Reference.reachabilityFence(view)
    }
}
