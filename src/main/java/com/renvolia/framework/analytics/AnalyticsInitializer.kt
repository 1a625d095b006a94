/*
 * Initializes analytics with the application context through androidx Startup; it depends on no
 * other initializers.
 */
package com.renvolia.framework.analytics

import android.content.Context
import androidx.startup.Initializer
import analytics.Analytics

class AnalyticsInitializer : Initializer<Analytics> {

    override fun create(context: Context): Analytics {
        return Analytics.apply {
            initialize(context.applicationContext)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
