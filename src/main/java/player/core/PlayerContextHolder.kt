/*
 * Keeps a weakly referenced Context; init must run before context is read, or lateinit throws.
 */
package player.core

import android.content.Context
import java.lang.ref.WeakReference
import logging.logDebug

object PlayerContextHolder {

    lateinit var context: WeakReference<Context>

    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }
}
