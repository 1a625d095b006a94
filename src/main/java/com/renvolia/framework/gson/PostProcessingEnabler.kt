package com.renvolia.framework.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Registered on a Gson builder: every [GsonPostProcessable] it reads is post-processed as soon as it is read
 * (inner objects before the object that holds them).
 */
class PostProcessingEnabler : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T {
                val obj = delegate.read(reader)
                if (obj is GsonPostProcessable) {
                    obj.gsonPostProcess()
                }
                return obj
            }
        }
    }
}
