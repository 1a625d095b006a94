/*
 * Gson factory that writes each registered subtype of the base type as one json object with a
 * label field added in front, and reads such objects back by looking the label up. registerSubtype
 * fills two maps kept in step, one from label to class and one from class to label. For each
 * requested type, create builds an adapter that uses these maps together with the subtypes' own
 * delegate adapters.
 */
package com.renvolia.framework.gson

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes the registered subtypes of [baseType] polymorphically: each object is written
 * with its subtype's label under [typeFieldName], and read back as the subtype that label names.
 */
class RuntimeTypeAdapterFactory<out T> private constructor(
    private val baseType: Class<*>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    /**
     * The class and the label must both be new, otherwise require throws IllegalArgumentException;
     * returning this lets registrations be chained.
     */
    fun registerSubtype(type: Class<out Any>, label: String): RuntimeTypeAdapterFactory<T> {
        require(!subtypeToLabel.containsKey(type) && !labelToSubtype.containsKey(label)) { "types and labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Returning null tells Gson that this factory does not handle the type, so Gson tries
        // other adapters.
        if (!baseType.isAssignableFrom(type.rawType)) return null
        // Delegate adapters skip this factory, so each subtype is written and read by its normal
        // adapter instead of coming back here.
        val byLabel = labelToSubtype.mapValues { (_, subtype) -> gson.getDelegateAdapter(this, TypeToken.get(subtype)) }
        val byType = subtypeToLabel.keys.associateWith { subtype -> gson.getDelegateAdapter(this, TypeToken.get(subtype)) }
        return object : TypeAdapter<R>() {
            override fun write(out: JsonWriter, value: R?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                val subtype = value.javaClass
                // Looked up by the exact runtime class: a subclass of a registered subtype that is
                // not registered itself throws here.
                val label = subtypeToLabel[subtype]
                    ?: throw JsonParseException("cannot serialize ${subtype.name}; did you forget to register a subtype?")
                @Suppress("UNCHECKED_CAST")
                val delegate = byType.getValue(subtype) as TypeAdapter<Any>
                val json = delegate.toJsonTree(value).asJsonObject
                if (json.has(typeFieldName)) throw JsonParseException("cannot serialize ${subtype.name}: it already has a field named $typeFieldName")
                // The label is added first, so it leads the output; for example, label "circle"
                // with field name "type" gives {"type":"circle", followed by the subtype's own
                // fields}.
                val clone = JsonObject()
                clone.addProperty(typeFieldName, label)
                json.entrySet().forEach { (key, element) -> clone.add(key, element) }
                gson.toJson(clone, out)
            }

            override fun read(reader: JsonReader): R? {
                val json = JsonParser.parseReader(reader)
                if (json.isJsonNull) return null
                // remove takes the label out of the parsed tree, so the subtype's adapter reads
                // only the remaining fields.
                val label = json.asJsonObject.remove(typeFieldName)?.asString
                    ?: throw JsonParseException("cannot deserialize $baseType: it does not define a field named $typeFieldName")
                val delegate = byLabel[label]
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label; did you forget to register a subtype?")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(json) as R
            }
        }.nullSafe()
    }

    companion object {
        fun <T> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
