/*
 * Holds a weak reference to a Context; init must run before context is read.
 */
package app.analytics3

import android.content.Context
import java.lang.ref.WeakReference
import logging.logDebug

object AppContext {
    lateinit var context: WeakReference<Context>

    fun init(context: Context) {
        logDebug(this, "init");
        this.context = WeakReference(context)
    }
}
