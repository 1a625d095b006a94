/*
 * Extends the base row layout manager so that when a child takes focus, its item scrolls to the
 * start of the list in place of the default focus scrolling.
 */
package com.renvolia.framework.tv.view.view.content.rows

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class AIMTVContentRowsLinearLayoutManager : AIMTVContentRowsBaseLinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    private var focusedPosition = RecyclerView.NO_POSITION

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        // Posting waits for the focus change to finish, and offset 0 pins the item's leading edge
        // to the list's start.
        findContainingItemView(child)?.let {
            parent.post {
                scrollToPositionWithOffset(getPosition(it), 0)
            }
        }
        // True tells RecyclerView the scroll is handled and suppresses its own.
        return true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)
}
