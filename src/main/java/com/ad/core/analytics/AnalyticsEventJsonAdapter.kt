/*
 * Converts AnalyticsEvent to and from JSON with Moshi, reading fields by index and writing them by
 * name. id, category, level and params are required: a JSON null throws unexpectedNull, and a
 * missing key throws missingProperty after the object is read. customParams is optional, and
 * unknown names are skipped. The timestamp is neither written nor read, so a parsed event gets a
 * fresh creation time.
 */
package com.ad.core.analytics

import app.logging2.LogLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AnalyticsEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnalyticsEvent>() {
  /**
   * selectName returns the index in this list (id is 0, customParams is 4), and the when branches
   * below depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "category",
      "level",
      "params",
      "customParams"
  )

  /**
   * One String adapter serves both id and category.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val levelAdapter: JsonAdapter<LogLevel> = moshi.adapter(LogLevel::class.java, emptySet(),
      "level")

  private val paramsAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "params")

  /**
   * This is typed as nullable so a JSON null or a missing customParams becomes null instead of an
   * error.
   */
  private val customParamsAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "customParams")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AnalyticsEvent").append(')') }

  override fun fromJson(reader: JsonReader): AnalyticsEvent {
    var id: String? = null
    var category: String? = null
    var level: LogLevel? = null
    var params: Map<String, Any>? = null
    var customParams: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        2 -> level = levelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
        3 -> params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
            reader)
        4 -> customParams = customParamsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key and its whole value, including any nested objects, are consumed so
          // reading continues at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are only detected here, after the whole object has been read.
    return AnalyticsEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        level = level ?: throw Util.missingProperty("level", "level", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader),
        customParams = customParams
    )
  }

  override fun toJson(writer: JsonWriter, value: AnalyticsEvent?) {
    if (value == null) {
      // Only non-null events can be written. Wrapping the adapter with nullSafe handles null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("level")
    levelAdapter.toJson(writer, value.level)
    writer.name("params")
    paramsAdapter.toJson(writer, value.params)
    writer.name("customParams")
    // The customParams name is always written, even when its value is null.
    customParamsAdapter.toJson(writer, value.customParams)
    writer.endObject()
  }
}
