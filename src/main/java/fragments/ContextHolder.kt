/*
 * Shares one weakly held Context; init must run before contextRef is read.
 */
package fragments

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

object ContextHolder {

    lateinit var contextRef : WeakReference<Context>

    fun init(context: Context) {
        logDebug("init")
        contextRef = WeakReference(context)
    }
}
