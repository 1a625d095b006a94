/*
 * Holds a device location with address parts and fills itself in when constructed. The init block
 * takes the app context, and only when ACCESS_FINE_LOCATION is granted it reads the last known fix
 * of each enabled provider, keeps the most accurate one, and reverse-geocodes it. Any exception
 * stops this quietly and leaves the properties not yet set as null. EndpointLocationJsonAdapter
 * also calls this constructor, so parsing JSON triggers the same lookup.
 */
package com.obleno.core.analytics.internal.model.request

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import appcontext.ContextHolder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import numeric.NumberUtils
import permission.PermissionCompat

@JsonClass(generateAdapter = true)
class EndpointLocation {
  @Json(name = "Latitude")
  var latitude: Double? = null
  @Json(name = "Longitude")
  var longitude: Double? = null
  @Json(name = "PostalCode")
  var postalCode: String? = null
  @Json(name = "City")
  var city: String? = null
  @Json(name = "Region")
  var region: String? = null
  @Json(name = "Country")
  var country: String? = null

  init {
    try {
      val context = ContextHolder.instance.getContext()
      if (context != null && PermissionCompat.instance.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        val locationService =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        locationService?.let {
          // Get the list of providers
          val providers = it.getProviders(true)

          // Iterate over all providers and find the most accurate location
          var bestLocation: Location? = null
          for (provider in providers) {
            val location = it.getLastKnownLocation(provider)

            // Check the accuracy of the location and update the bestLocation
            if (location != null) {
              // Android accuracy is a radius in meters, so the smaller value wins. A 12 m GPS fix
              // replaces a 40 m network fix, and a tie keeps the provider seen first.
              if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                bestLocation = location
              }
            }
          }

          // Check if bestLocation is not null before using it
          bestLocation?.let {
            latitude = NumberUtils.roundTo(it.latitude, 1)
            longitude = NumberUtils.roundTo(it.longitude, 1)
            // Geocoding uses the full-precision coordinates rather than the values stored above,
            // and asks for at most one address. The call blocks while it runs.
            val addressList = Geocoder(context).getFromLocation(it.latitude, it.longitude, 1)
            postalCode = addressList?.firstOrNull()?.postalCode
            city = addressList?.firstOrNull()?.locality
            region = addressList?.firstOrNull()?.adminArea
            country = addressList?.firstOrNull()?.countryCode
          }
        }
      }
    }catch (e: Exception) {
    }
  }
}
