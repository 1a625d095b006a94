/*
 * Holds the application context weakly; reading context before init throws, and get() may return
 * null.
 */
package app.context2

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

object AppContextHolder {
    lateinit var context: WeakReference<Context>

    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }
}
