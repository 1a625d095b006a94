/*
 * Startup initializer that passes the application context to WidgetUpdateManager's init and
 * returns the manager, with no initializers needed before it.
 */
package com.renvolia.framework.widgets

import android.content.Context
import androidx.startup.Initializer
import app.util.ListUtils
import app.widget.WidgetUpdateManager

class WidgetsInitializer : Initializer<WidgetUpdateManager> {

    @Throws(ClassNotFoundException::class)
    override fun create(context: Context): WidgetUpdateManager = WidgetUpdateManager.apply {
        init(context.applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ListUtils.empty()

}
