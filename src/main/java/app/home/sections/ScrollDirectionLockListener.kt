/*
 * Touch interception records where the active pointer went down and how far it has moved. The
 * scroll-state callback reads that offset when the list turns from idle to dragging. One instance
 * must therefore be added both as an item touch listener and as a scroll listener for the check to
 * see real values.
 */
package app.home.sections

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Stops a drag-scroll whose gesture runs against the layout's single scroll direction
 */
internal class ScrollDirectionLockListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private var initialX = 0
    private var initialY = 0
    private var deltaX = 0
    private var deltaY = 0

    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    public override fun onInterceptTouchEvent(
        recyclerView: RecyclerView,
        e: MotionEvent
    ): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                initialX = (e.x + 0.5f).toInt()
                initialY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A new finger becomes the tracked pointer and restarts the measurement from its
                // own position.
                activePointerId = e.getPointerId(actionIndex)
                initialX = (e.getX(actionIndex) + 0.5f).toInt()
                initialY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                // The tracked pointer is no longer in this event, so nothing is measured.
                if (index < 0) return false

                // Offsets stop updating once dragging starts, so they keep the values from the
                // moves that began the drag.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = (e.getX(index) + 0.5f).toInt()
                    val y = (e.getY(index) + 0.5f).toInt()
                    deltaX = x - initialX
                    deltaY = y - initialY
                }
            }
        }
        // Never intercepts, so the list keeps receiving every gesture.
        return false
    }

    public override fun onTouchEvent(
        recyclerView: RecyclerView,
        e: MotionEvent
    ) {
        /* NOOP */
    }

    public override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        /* NOOP */
    }

    public override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        state: Int
    ) {
        val previousState = scrollState
        scrollState = state

        if (previousState == RecyclerView.SCROLL_STATE_IDLE && state == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.layoutManager?.let { layoutManager ->
                val canScrollVertically = layoutManager.canScrollVertically()
                val canScrollHorizontally = layoutManager.canScrollHorizontally()
                // Only layouts that scroll on exactly one axis are checked.
                if (canScrollVertically != canScrollHorizontally) {
                    val lockDirection = when {
                        // Vertical example: deltaX 30 and deltaY 10 give 30 > 10, so the drag is
                        // stopped.
                        canScrollVertically -> abs(deltaX) > abs(deltaY)
                        canScrollHorizontally -> abs(deltaY) > abs(deltaX)
                        else -> false
                    }
                    if (lockDirection) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }
}
