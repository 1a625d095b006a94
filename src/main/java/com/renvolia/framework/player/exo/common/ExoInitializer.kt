/*
 * Lets AndroidX App Startup initialize ExoPlayerManager with the application context and return
 * that same object as the component, with no initializer required first.
 */
package com.renvolia.framework.player.exo.common

import android.content.Context
import ads2.ExoPlayerManager
import androidx.startup.Initializer

@Suppress("unused")
internal class ExoInitializer: Initializer<ExoPlayerManager> {

    override fun create(context: Context): ExoPlayerManager {
        ExoPlayerManager.init(context.applicationContext)
        return ExoPlayerManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
