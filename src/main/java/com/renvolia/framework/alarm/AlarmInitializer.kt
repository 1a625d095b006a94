/*
 * Initializes the alarm scheduler with the application context through androidx Startup, with no
 * initializers it must wait for.
 */
package com.renvolia.framework.alarm

import android.content.Context
import androidx.startup.Initializer
import alarm.AlarmScheduler

class AlarmInitializer : Initializer<AlarmScheduler> {

    override fun create(context: Context): AlarmScheduler {
        return AlarmScheduler.apply {
            init(context.applicationContext)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
