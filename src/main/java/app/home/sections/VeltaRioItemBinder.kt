/*
 * Sets up a horizontal content-belt row. It picks a grid or linear layout manager by row count,
 * snaps items to the start, and takes its adapter from bindAdapterFactory. An observer scrolls the
 * row back to the start when items are inserted at the front.
 */
@file:JvmName("VeltaRioItemBinder")

package app.home.sections

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.VeltaRioItemRecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper as GravitySnapper

fun VeltaRioItemRecyclerView.bindVeltaRioItems(
    feature: Startup.Station.Feature?,
    type: Startup.LayoutType?,
    lifecycleOwner: LifecycleOwner?,
    callback: FeatureViewCallback?
) {
    if (lifecycleOwner == null || feature == null || type == null) return

    val featureRows = feature.rows
    // Two or more rows give a horizontal grid whose span count is the row count, so rows = 3 fills
    // three rows. A row count of 0 or 1 gives a single line.
    layoutManager = if (featureRows > 1) {
        GridLayoutManager(context, featureRows, GridLayoutManager.HORIZONTAL, false)
    } else {
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    val snapHelper = GravitySnapper(Gravity.START)
    snapHelper.attachToRecyclerView(this)

    // The main content belt feature view adapter
    bindAdapterFactory(FeatureViewController(feature, type, callback), lifecycleOwner)

    // Scroll back to the start when content changes at the first position
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

        // Registered on whatever adapter bindAdapterFactory installed. With no adapter, there is
        // no observer.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // An insertion at position 0 jumps back to 0 only if the snapped item is the first or
            // second one.
            if (positionStart == 0) {
                // Only while the snapped position is still at the start of the list
                if (snapHelper.currentSnappedPosition <= 1) {
                    scrollToPosition(positionStart)
                }
            }
        }
    })

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            clearAdapter()
        }
    })
}
