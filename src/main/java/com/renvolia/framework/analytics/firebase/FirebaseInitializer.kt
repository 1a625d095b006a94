/*
 * App Startup initializer that hands the application context to AppContext.init at launch and
 * returns AppContext; it depends on no other initializer.
 */
package com.renvolia.framework.analytics.firebase

import android.content.Context
import androidx.startup.Initializer
import app.analytics3.AppContext

internal class FirebaseInitializer : Initializer<AppContext> {
    override fun create(context: Context) = context.applicationContext.run {
        AppContext.init(this)

        AppContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
