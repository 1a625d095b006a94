/*
 * App Startup initializer that hands the application context to AgentContext.init at launch and
 * returns AgentContext; it depends on no other initializer.
 */
package com.renvolia.framework.analytics.gfk

import android.content.Context
import androidx.startup.Initializer
import gfk.agent.AgentContext

internal class GfkInitializer : Initializer<AgentContext> {
    override fun create(context: Context) = context.applicationContext.run {
        AgentContext.init(this)

        AgentContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
