/*
 * A DrawerLayout that stops intercepting touches over a given list while the drawer is open, so
 * the list receives them instead. setViews supplies the list and the navigation view. Both are
 * dropped on detach, so they must be set again after reattaching, or interception falls back to
 * the default.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import androidx.drawerlayout.widget.DrawerLayout

class HomeDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var navigationView: NavigationView? = null

    private fun clearViews() {
        recyclerView = null
        navigationView = null
    }

    /**
     * Builds the list's bounds in screen coordinates so they can be compared with rawX and rawY.
     * For an unscrolled list at screen position (0, 200) sized 300x500, the rect is
     * (0,200)-(300,700), so a touch at (150, 650) counts as inside. Returns false when no list is
     * set.
     */
    private fun isTouchInsideRecyclerView(ev: MotionEvent): Boolean {
        return recyclerView?.let { recVw ->
            val rect = Rect().also { recVw.getDrawingRect(it) }
            val coordinates = IntArray(2).also { recVw.getLocationOnScreen(it) }
            rect.offset(coordinates[0], coordinates[1])
            rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        } ?: false
    }

    fun setViews(navigationView: NavigationView?, recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.navigationView = navigationView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearViews()
    }

    // While the drawer is open, touches on its list are left to the list instead of the drawer
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val insideRecycler = isTouchInsideRecyclerView(ev)
        val drawerOpen = navigationView?.let { isDrawerOpen(it) } ?: false

        return if (insideRecycler && drawerOpen) {
            false
        } else super.onInterceptTouchEvent(ev)
    }
}
