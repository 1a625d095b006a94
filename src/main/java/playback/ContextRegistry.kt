/*
 * Keeps a context weakly; reading contextRef before init throws, and its get() may return null.
 */
package playback

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

object ContextRegistry {
    lateinit var contextRef: WeakReference<Context>

    fun init(context: Context) {
        logDebug(this, "init")
        contextRef = WeakReference(context)
    }
}
