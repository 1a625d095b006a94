/*
 * Converts BatchItem to and from JSON with Moshi, delegating the nested map to an adapter Moshi
 * builds for Map<String, EventsBatch>.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BatchItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BatchItem>() {
  /**
   * selectName returns 0 for the "BatchItem" key and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BatchItem")

  private val stringEventsBatchMapAdapter: JsonAdapter<Map<String, EventsBatch>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      EventsBatch::class.java), emptySet(), "eventsBatchMap")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BatchItem").append(')') }

  public override fun fromJson(reader: JsonReader): BatchItem {
    var eventsBatchMap: Map<String, EventsBatch>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws; a repeated key lets the last value win.
        0 -> eventsBatchMap = stringEventsBatchMapAdapter.fromJson(reader) ?: throw unexpectedNull(
            "eventsBatchMap", "BatchItem", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are ignored, so {"BatchItem":{},"x":1} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatchItem(
        eventsBatchMap = eventsBatchMap ?: throw missingProperty("eventsBatchMap", "BatchItem",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BatchItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("BatchItem")
    // The map is written as the object's only field.
    stringEventsBatchMapAdapter.toJson(writer, value.eventsBatchMap)
    writer.endObject()
  }
}
