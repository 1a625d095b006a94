/*
 * Keeps a weak shared context for the agent classes. init must run first, because context is
 * lateinit.
 */
package gfk.agent

import android.content.Context
import java.lang.ref.WeakReference
import logging.logDebug

object AgentContext {
    lateinit var context: WeakReference<Context>
    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }
}
