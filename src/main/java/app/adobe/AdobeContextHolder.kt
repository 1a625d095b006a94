/*
 * Keeps a process-wide weak reference to a Context; init must run before appContext is read, or
 * lateinit throws.
 */
package app.adobe

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

object AdobeContextHolder {

    lateinit var appContext: WeakReference<Context>

    fun init(context: Context) {
        logDebug("init")
        appContext = WeakReference(context)
    }
}
