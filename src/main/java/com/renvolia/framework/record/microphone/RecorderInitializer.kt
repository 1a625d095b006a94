/*
 * Same App Startup pattern for Recorder: it is initialized with the application context and
 * returned as the component, with no dependencies.
 */
package com.renvolia.framework.record.microphone

import android.content.Context
import app.ids2.Recorder
import androidx.startup.Initializer

@Suppress("unused")
internal class RecorderInitializer: Initializer<Recorder> {

    override fun create(context: Context): Recorder {
        Recorder.init(context.applicationContext)
        return Recorder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
