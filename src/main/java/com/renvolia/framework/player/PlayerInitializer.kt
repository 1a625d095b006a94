/*
 * An App Startup initializer that initialises the PlaybackController singleton with the
 * application context and returns it. It declares no dependencies, so it is not ordered after any
 * other initializer.
 */
package com.renvolia.framework.player

import android.content.Context
import androidx.startup.Initializer
import media.PlaybackController

// #############################################################
// Player Initializer
// #############################################################

class PlayerInitializer : Initializer<PlaybackController> {

    override fun create(context: Context): PlaybackController =
        PlaybackController.apply { init(context.applicationContext) }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
