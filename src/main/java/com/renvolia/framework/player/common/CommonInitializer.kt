/*
 * An App Startup initializer that initialises the PlayerContextHolder singleton with the
 * application context and returns it. It declares no dependencies, so it is not ordered after any
 * other initializer.
 */
package com.renvolia.framework.player.common

import android.content.Context
import androidx.startup.Initializer
import player.core.PlayerContextHolder

// #############################################################
// Common Initializer
// #############################################################

class CommonInitializer : Initializer<PlayerContextHolder> {

    override fun create(context: Context): PlayerContextHolder =
        PlayerContextHolder.apply { init(context.applicationContext) }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
