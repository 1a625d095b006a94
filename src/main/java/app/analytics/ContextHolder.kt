package app.analytics

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

object ContextHolder {
    lateinit var context: WeakReference<Context>
    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)
    }
}
