/*
 * Abstract FrameLayout for ad views; subclasses implement loading, release, and adding or removing
 * AdEventListener callbacks.
 */
package advert2

import android.content.Context
import android.widget.FrameLayout

abstract class AdView(context: Context) : FrameLayout(context) {
    abstract fun addEventListener(listener: AdEventListener)
    abstract fun release()
    abstract fun load()
    abstract fun removeEventListener(listener: AdEventListener)
}
