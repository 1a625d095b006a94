/*
 * Checks that the #LAT# and #LON# placeholders are filled from the provider's last location. They
 * stay empty before any location and take the reported coordinates once an update event reaches
 * the location manager.
 */
package urlparams

import android.location.Location
import app.location2.LocationManager2
import app.location3.LocationEvent
import app.location4.LocationProvider
import com.renvolia.templateapp.core.languages.Languages
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicUrlParametersTest {
    private val url = URL("http://127.0.0.1/stations?lat=#LAT#&lon=#LON#")

    @After fun tearDown() {
        LocationProvider.stop()
        LocationProvider.lastLocation.value = null
    }

    /** The location the manager reports fills the placeholders; before any, they are left empty */
    @Test fun placeholdersTakeTheLastReportedLocation() {
        // Cleared first as well, so the empty case does not depend on an earlier test.
        LocationProvider.lastLocation.value = null
        assertEquals("http://127.0.0.1/stations?lat=&lon=", DynamicUrlParameters.applyTo(url))
        LocationProvider.init(Languages.Language.Strings())
        val location = Location("fused").apply { latitude = 19.43; longitude = -99.13 }
        LocationManager2.onLocationEvent(LocationEvent(this, LocationEvent.EventType.UPDATED, location))
        assertEquals("http://127.0.0.1/stations?lat=19.43&lon=-99.13", DynamicUrlParameters.applyTo(url))
    }
}
