/*
 * Converts EndpointLocation to and from a JSON object with the keys City, Country, Latitude,
 * Longitude, PostalCode and Region. fromJson collects each value along with a presence flag, then
 * creates an EndpointLocation through its no-argument constructor and copies over only the keys
 * that appeared. toJson writes all six keys in the alphabetical order used by options.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EndpointLocationJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointLocation>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("City", "Country", "Latitude", "Longitude", "PostalCode", "Region")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "city")

  /**
   * The Double is boxed, so a JSON null for Latitude or Longitude reads as null instead of
   * failing.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  override fun fromJson(reader: JsonReader): EndpointLocation {
    var city: String? = null
    var country: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var postalCode: String? = null
    var region: String? = null
    // The flags tell an absent key apart from one given as JSON null. {"City":null} sets city to
    // null, while a missing Country keeps whatever the EndpointLocation init block found on the
    // device.
    var citySet = 0
    var countrySet = 0
    var latitudeSet = 0
    var longitudeSet = 0
    var postalCodeSet = 0
    var regionSet = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          city = stringAdapter.fromJson(reader)
          citySet = 1
        }
        1 -> {
          country = stringAdapter.fromJson(reader)
          countrySet = 1
        }
        2 -> {
          latitude = doubleAdapter.fromJson(reader)
          latitudeSet = 1
        }
        3 -> {
          longitude = doubleAdapter.fromJson(reader)
          longitudeSet = 1
        }
        4 -> {
          postalCode = stringAdapter.fromJson(reader)
          postalCodeSet = 1
        }
        5 -> {
          region = stringAdapter.fromJson(reader)
          regionSet = 1
        }
      }
    }
    reader.endObject()
    // The constructor runs the device location lookup first, so the result starts from live data
    // and the parsed keys override it.
    val result = EndpointLocation()
    result.city = if (citySet==1) city else result.city
    result.country = if (countrySet==1) country else result.country
    result.latitude = if (latitudeSet==1) latitude else result.latitude
    result.longitude = if (longitudeSet==1) longitude else result.longitude
    result.postalCode = if (postalCodeSet==1) postalCode else result.postalCode
    result.region = if (regionSet==1) region else result.region

    return result
  }

  /**
   * Null properties are passed to the adapters unchanged. Whether the key is then written depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: EndpointLocation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("City")
    stringAdapter.toJson(writer, value.city)
    writer.name("Country")
    stringAdapter.toJson(writer, value.country)
    writer.name("Latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("Longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("PostalCode")
    stringAdapter.toJson(writer, value.postalCode)
    writer.name("Region")
    stringAdapter.toJson(writer, value.region)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(EndpointLocation)"
  }
}
