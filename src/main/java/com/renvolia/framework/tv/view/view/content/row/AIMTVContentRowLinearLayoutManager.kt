/*
 * Horizontal row layout manager that rewrites the focused item's left and right focus targets
 * before each focus search in the row.
 */
package com.renvolia.framework.tv.view.view.content.row

import android.content.Context
import android.util.AttributeSet
import android.view.View
import views.ViewFinder

open class AIMTVContentRowLinearLayoutManager : AIMTVContentRowBaseLinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    // Keeps focus on the first and last items when moving past the row's edges
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {

        findContainingItemView(focused)?.also {
            when (it.let(::getPosition)) {
                // Position 0 points left at the id ViewFinder.getViewId gives for the focused view
                // itself, so left has nowhere to go. The value -1 equals View.NO_ID and clears the
                // target on every other item.
                0 -> focused.nextFocusLeftId = ViewFinder.getViewId(focused)
                else -> focused.nextFocusLeftId = -1
            }
            when (it.let(::getPosition)) {
                // In a row of 5 items only position 4 gets the right target set, and a single-item
                // row sets both sides.
                itemCount - 1 -> focused.nextFocusRightId = ViewFinder.getViewId(focused)
                else -> focused.nextFocusRightId = -1
            }
        }

        return super.onInterceptFocusSearch(focused, direction)
    }


}
