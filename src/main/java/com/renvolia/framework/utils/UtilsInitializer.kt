/*
 * Stores the application context in ContextHolder when androidx.startup runs this initializer,
 * with no prerequisite initializers.
 */
package com.renvolia.framework.utils

import android.content.Context
import androidx.startup.Initializer
import app.analytics.ContextHolder

internal class UtilsInitializer : Initializer<ContextHolder> {
    override fun create(context: Context) = context.applicationContext.run {
        ContextHolder.init(this)

        ContextHolder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
