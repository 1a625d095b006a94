/*
 * Startup initializer that hands the application context to ContextRegistry's init and returns
 * that same object; it depends on no other initializer.
 */
package com.renvolia.framework.videoplayer.exo

import android.content.Context
import androidx.startup.Initializer
import app.util.ListUtils
import playback.ContextRegistry

class ExoInitializer : Initializer<ContextRegistry> {

    override fun create(context: Context): ContextRegistry = ContextRegistry.apply {
        init(context.applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ListUtils.empty()

}
