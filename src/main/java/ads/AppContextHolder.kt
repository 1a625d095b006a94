/*
 * Holds the context weakly so it can still be collected; getContext throws until init runs.
 */
package ads

import android.content.Context
import logging.logInfo
import java.lang.ref.WeakReference

object AppContextHolder {
    private lateinit var context: WeakReference<Context>

    fun init(context: Context) {
        logInfo(this, "init")
        this.context = WeakReference(context)
    }

    fun getContext(): Context? = context.get()
}
