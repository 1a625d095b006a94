package urlparams

import app.location4.LocationProvider
import java.net.URL

/**
 * Fills the placeholders a station's feed or stream url may carry with values only known when it is requested:
 * `#LAT#` and `#LON#`, the device's last known location (empty while none is known).
 */
object DynamicUrlParameters {

    fun applyTo(url: URL): String {
        val location = LocationProvider.lastLocation.value
        return url.toString()
            .replace("#LAT#", location?.latitude?.toString() ?: "")
            .replace("#LON#", location?.longitude?.toString() ?: "")
    }
}
