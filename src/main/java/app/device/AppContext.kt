/*
 * Keeps a weak reference to a Context, clears selection preferences on initialize, and lazily
 * tests for the Fire TV system feature.
 */
package app.device

import android.content.Context
import app.selection.SelectableAdapter
import java.lang.ref.WeakReference

object AppContext {

    private val fireTvCheck = lazy(FireTvCheck)

    lateinit var context: WeakReference<Context>

    fun initialize(context: Context) {
        this.context = WeakReference(context)

        SelectableAdapter.clearPreferences(context)
    }

    private object FireTvCheck: () -> Boolean {
        /**
         * Requires initialize to have run first; a collected Context yields false, which the lazy
         * wrapper then keeps.
         */
        override fun invoke(): Boolean {
            val ctx = AppContext.context.get() ?: return false
            return AppContext.hasFireTvFeature(ctx)
        }
    }

    private fun hasFireTvFeature(context: Context): Boolean
            = context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}
