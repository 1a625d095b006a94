/*
 * Converts EndpointDemographic to and from a JSON object with seven string keys. fromJson matches
 * each key to an index in options, records in a bitmask which keys were present, and builds the
 * object through Kotlin's synthetic defaults constructor, so absent keys fall back to the declared
 * defaults. That constructor is found by reflection on the first parse and cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.obleno.core.analytics.internal.model.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EndpointDemographicJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointDemographic>() {

  /**
   * The index order here must match the when branches in fromJson, from 0 for Make to 6 for
   * PlatformVersion. selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("Make", "Model", "ModelVersion", "Timezone", "AppVersion", "Platform",
          "PlatformVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "make")

  @Volatile
  private var constructorRef: Constructor<EndpointDemographic>? = null

  override fun fromJson(reader: JsonReader): EndpointDemographic {
    var make: String? = null
    var model: String? = null
    var modelVersion: String? = null
    var timezone: String? = null
    var appVersion: String? = null
    var platform: String? = null
    var platformVersion: String? = null
    // Starts with every bit set, and branch i clears bit i. A bit that is still set tells the
    // synthetic constructor to use that parameter's default. Example: reading only Make and
    // Platform gives -1 and ~1 and ~0x20 = 0xffffffde, so model, modelVersion, timezone,
    // appVersion and platformVersion get defaults. A repeated key overwrites the earlier value.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, including any nested
          // content.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          make = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          model = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          modelVersion = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          timezone = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          appVersion = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          platform = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          platformVersion = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // The parameter list (seven Strings, the Int mask and DefaultConstructorMarker) must match the
    // synthetic constructor exactly, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<EndpointDemographic>? = constructorRef
            ?: EndpointDemographic::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
    // The trailing null fills the marker slot, which only selects the defaults variant of the
    // constructor.
    return localConstructor!!.newInstance(make, model, modelVersion, timezone, appVersion,
        platform, platformVersion, mask1, null)
  }

  override fun toJson(writer: JsonWriter, value: EndpointDemographic?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Make")
    stringAdapter.toJson(writer, value.make)
    writer.name("Model")
    stringAdapter.toJson(writer, value.model)
    writer.name("ModelVersion")
    stringAdapter.toJson(writer, value.modelVersion)
    writer.name("Timezone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("AppVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("Platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("PlatformVersion")
    stringAdapter.toJson(writer, value.platformVersion)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(EndpointDemographic)"
  }
}
