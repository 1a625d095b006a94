/*
 * Process-wide holder of a weakly referenced Context, set by init.
 */
package app.core

import android.content.Context
import java.lang.ref.WeakReference
import logging.logDebug

object AppContextHolder {
    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }

    /**
     * Reading before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: WeakReference<Context>
}
