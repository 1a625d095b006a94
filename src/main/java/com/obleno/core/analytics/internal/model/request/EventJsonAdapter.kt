/*
 * Reads and writes Event objects as JSON objects for Moshi. fromJson matches each key against a
 * fixed options table and decodes its value with one of four delegate adapters. It also records in
 * a bit mask which optional fields appeared, then builds the Event through Kotlin's
 * default-argument constructor so that absent fields take their declared defaults. toJson writes
 * the ten fields back in a fixed order using the same delegates. The delegates are fetched from
 * the Moshi instance once, when this adapter is constructed.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * The position of each key here is the index selectName returns, so reordering the keys means
     * reordering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EventType", "Attributes", "Metrics",
            "Timestamp", "ClientSdkVersion", "AppPackageName", "AppTitle", "AppVersionCode", "SdkName",
            "Session")

    /**
     * Used for both EventType and Timestamp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "eventType")

    /**
     * A single adapter for the Map<String, Any> type serves both Attributes and Metrics.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "attributes")

    /**
     * Used for all five optional string fields, ClientSdkVersion through SdkName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "clientSdkVersion")

    private val nullableSessionAdapter: JsonAdapter<Session?> = moshi.adapter(Session::class.java,
            emptySet(), "session")

    // Cached synthetic constructor that applies the defaults for properties not present in the JSON.
    @Volatile
    private var constructorRef: Constructor<Event>? = null

    /**
     * A missing or null EventType or Timestamp makes Moshi's Util helpers produce a
     * JsonDataException, which is thrown. A repeated key overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Event {
        var eventType: String? = null
        var attributes: Map<String, Any?>? = null
        var metrics: Map<String, Any?>? = null
        var timestamp: String? = null
        var clientSdkVersion: String? = null
        var appPackageName: String? = null
        var appTitle: String? = null
        var appVersionCode: String? = null
        var sdkName: String? = null
        var session: Session? = null
        // A cleared bit marks a parameter that was read and must not take its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here straight away. An absent key is only
                // caught after the loop, as a missing property.
                0 -> eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
                        "EventType", reader)
                1 -> {
                    attributes = nullableMapOfStringAnyAdapter.fromJson(reader)
                    // Clears bit 1, which is the constructor index of attributes. Each optional
                    // field clears the bit at its own parameter index, so timestamp (index 3)
                    // clears none. Example: reading only Attributes and Session leaves mask0 =
                    // 0xfffffdfd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    metrics = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "Timestamp", reader)
                4 -> {
                    clientSdkVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    appPackageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    appTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    appVersionCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sdkName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    session = nullableSessionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes the ten properties plus the mask and a marker parameter.
        // It is looked up by reflection on the first decode and then cached. Two threads decoding
        // at the same time may both look it up, and the last store wins.
        val localConstructor: Constructor<Event> = this.constructorRef
                ?: Event::class.java.getDeclaredConstructor(String::class.java, Map::class.java, Map::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Session::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. Set bits in mask0 tell the constructor
        // which parameters to replace with their declared defaults.
        return localConstructor.newInstance(
            eventType ?: throw Util.missingProperty("eventType", "EventType", reader),
            attributes,
            metrics,
            timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
            clientSdkVersion,
            appPackageName,
            appTitle,
            appVersionCode,
            sdkName,
            session,
            mask0,
            null
        )
    }

    /**
     * Every field name is written, including those whose value is null. With Moshi's default
     * writer setting, a name whose value is null is dropped from the output.
     */
    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventType")
        stringAdapter.toJson(writer, value.eventType)
        writer.name("Attributes")
        nullableMapOfStringAnyAdapter.toJson(writer, value.attributes)
        writer.name("Metrics")
        nullableMapOfStringAnyAdapter.toJson(writer, value.metrics)
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("ClientSdkVersion")
        nullableStringAdapter.toJson(writer, value.clientSdkVersion)
        writer.name("AppPackageName")
        nullableStringAdapter.toJson(writer, value.appPackageName)
        writer.name("AppTitle")
        nullableStringAdapter.toJson(writer, value.appTitle)
        writer.name("AppVersionCode")
        nullableStringAdapter.toJson(writer, value.appVersionCode)
        writer.name("SdkName")
        nullableStringAdapter.toJson(writer, value.sdkName)
        writer.name("Session")
        nullableSessionAdapter.toJson(writer, value.session)
        writer.endObject()
    }

    /**
     * The capacity of 27 is exactly the length of the returned text, GeneratedJsonAdapter(Event).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
