/*
 * Converts EventsBatch to and from a JSON object with the keys Endpoint and Events, passing each
 * value to an adapter obtained from Moshi. Neither field has a default, so fromJson needs no bit
 * mask or reflection and calls the constructor directly. Both fields must be present and non-null.
 * Decoding Events applies Event's own adapter to every value in the map.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EventsBatchJsonAdapter(moshi: Moshi) : JsonAdapter<EventsBatch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Endpoint", "Events")

    private val endpointAdapter: JsonAdapter<Endpoint> = moshi.adapter(Endpoint::class.java,
            emptySet(), "endpoint")

    /**
     * The parameterized Map<String, Event> type is needed so that Moshi decodes each value as an
     * Event rather than as a generic object.
     */
    private val mapOfStringEventAdapter: JsonAdapter<Map<String, Event>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Event::class.java),
            emptySet(), "events")

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. An explicit null for
     * either key throws immediately, while an absent key throws after the object is closed.
     */
    override fun fromJson(reader: JsonReader): EventsBatch {
        var endpoint: Endpoint? = null
        var events: Map<String, Event>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endpoint = endpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoint",
                        "Endpoint", reader)
                1 -> events = mapOfStringEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
                        "Events", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventsBatch(
            endpoint = endpoint ?: throw Util.missingProperty("endpoint", "Endpoint", reader),
            events = events ?: throw Util.missingProperty("events", "Events", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventsBatch?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Endpoint")
        endpointAdapter.toJson(writer, value.endpoint)
        writer.name("Events")
        mapOfStringEventAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    /**
     * The capacity of 33 matches the length of GeneratedJsonAdapter(EventsBatch).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EventsBatch").append(')')
    }
}
