/*
 * Horizontal list of stations that snaps each settled scroll so an item lines up with the start
 * edge. It keeps its own reference to the StationSwitcherAdapter and calls clear on it when the
 * view is detached from the window. Touch handling can be switched off, which stops the list from
 * scrolling until it is switched back on.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.stations.StationSwitcherAdapter
import app.ui.bindings.BaseRecyclerView

class StationSwitcherRecyclerView(
    context: Context,
    attrs: AttributeSet
) : BaseRecyclerView(context, attrs) {

    override fun onInitialize() {
        layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Snapping to Gravity.START aligns the first visible item with the left or leading edge
        // after a fling or drag ends.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(this)
    }

    private var stationSwitcherAdapter: StationSwitcherAdapter? = null
    private var scrollingEnabled = true

    /**
     * Calls clear on the current adapter before dropping both references, so the cleanup runs only
     * once for each adapter that was set.
     */
    private fun clearAdapter() {
        stationSwitcherAdapter?.clear()
        stationSwitcherAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    /**
     * Set the station switcher adapter
     * @param adapter The station switcher adapter
     */
    fun setStationSwitcherAdapter(adapter: StationSwitcherAdapter) {
        // The previous adapter is replaced without calling clear on it.
        stationSwitcherAdapter = adapter
        super.setAdapter(adapter)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    /**
     * While disabled, the list returns false instead of consuming the touch, so it does not scroll
     * and the event goes back to the parent.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (!scrollingEnabled) false else super.onTouchEvent(e)
    }

    /**
     * Returning false here also means the list never takes over a gesture from its children while
     * scrolling is disabled.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (!scrollingEnabled) false else super.onInterceptTouchEvent(e)
    }

}
