/*
 * Process-wide holder for a weakly referenced Android Context and a replaceable Logger2 delegate.
 */
package app.analytics

import android.content.Context
import app.logging.Logger2
import logging.logDebug
import java.lang.ref.WeakReference

object ContextHolder {
    /**
     * Reading it before init throws; the weak reference lets the Context be collected, so get()
     * may return null.
     */
    lateinit var context: WeakReference<Context>

    // the logger that the logging functions write through
    private var logger: Logger2? = null
    val delegate: Logger2?
        get() = logger

    fun setDelegate(delegate: Logger2) {
        logger = delegate
    }

    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }
}
