/*
 * Converts Endpoint to and from a JSON object with the keys Address, User, Demographic,
 * ChannelType and Location, and hands the nested objects to their own Moshi adapters. fromJson
 * accepts the keys in any order, skips unknown ones, and builds the result through Kotlin's
 * synthetic defaults constructor, which is looked up once and cached in constructorRef. toJson
 * writes the five keys in a fixed order.
 */
package com.obleno.core.analytics.internal.model.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EndpointJsonAdapter(moshi: Moshi) : JsonAdapter<Endpoint>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("Address", "User", "Demographic", "ChannelType", "Location")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "address")

  private val userAdapter: JsonAdapter<EndpointUser> =
      moshi.adapter(EndpointUser::class.java, emptySet(), "user")

  private val demographicAdapter: JsonAdapter<EndpointDemographic> =
      moshi.adapter(EndpointDemographic::class.java, emptySet(), "demographic")

  private val channelTypeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "channelType")

  private val locationAdapter: JsonAdapter<EndpointLocation> =
      moshi.adapter(EndpointLocation::class.java, emptySet(), "location")

  @Volatile
  private var constructorRef: Constructor<Endpoint>? = null

  override fun fromJson(reader: JsonReader): Endpoint {
    var address: String? = null
    var user: EndpointUser? = null
    var demographic: EndpointDemographic? = null
    var channelType: String? = null
    var location: EndpointLocation? = null
    // Only the ChannelType branch clears a bit: bit 3, through 0xfffffff7. Example: with
    // ChannelType present the mask is 0xfffffff7. Without it the mask stays -1, so the constructor
    // takes channelType's declared default.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          address = stringAdapter.fromJson(reader)
        }
        1 -> {
          user = userAdapter.fromJson(reader)
        }
        2 -> {
          demographic = demographicAdapter.fromJson(reader)
        }
        3 -> {
          channelType = channelTypeAdapter.fromJson(reader)
          // An explicit JSON null fails at once with Moshi's unexpected-null error, which names
          // both the property and the key. An absent ChannelType key never reaches this check.
          if (channelType == null) {
            throw Util.unexpectedNull("channelType", "ChannelType", reader)
          }
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          location = locationAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // This is null on the first call, or while another thread has not yet stored its lookup. A
    // repeated lookup yields an equivalent constructor, so the cache works without a lock.
    val localConstructor: Constructor<Endpoint>? = constructorRef
        ?: Endpoint::class.java.getDeclaredConstructor(String::class.java, EndpointUser::class.java,
            EndpointDemographic::class.java, String::class.java, EndpointLocation::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    return localConstructor!!.newInstance(address, user, demographic, channelType, location,
        mask1, null)
  }

  override fun toJson(writer: JsonWriter, value: Endpoint?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Address")
    stringAdapter.toJson(writer, value.address)
    writer.name("User")
    userAdapter.toJson(writer, value.user)
    writer.name("Demographic")
    demographicAdapter.toJson(writer, value.demographic)
    writer.name("ChannelType")
    channelTypeAdapter.toJson(writer, value.channelType)
    writer.name("Location")
    locationAdapter.toJson(writer, value.location)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Endpoint)"
  }
}
