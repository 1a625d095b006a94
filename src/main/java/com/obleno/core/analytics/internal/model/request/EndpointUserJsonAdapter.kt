/*
 * Converts EndpointUser to and from a JSON object whose only key is UserId. That key must be
 * present and non-null, and other keys are skipped.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndpointUserJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointUser>() {

  private val options: JsonReader.Options = JsonReader.Options.of("UserId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

  override fun fromJson(reader: JsonReader): EndpointUser {
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here with JsonDataException. If UserId appears more than once,
          // the last value wins.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "UserId", reader)
        }
      }
    }
    reader.endObject()
    // This is reached only after the whole object is read, so an absent UserId is reported as a
    // missing property rather than an unexpected null.
    return EndpointUser(userId ?: throw Util.missingProperty("userId", "UserId", reader))
  }

  override fun toJson(writer: JsonWriter, value: EndpointUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("UserId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(EndpointUser)"
  }
}
