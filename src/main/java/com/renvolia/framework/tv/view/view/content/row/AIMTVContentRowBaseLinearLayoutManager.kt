/*
 * Row layout manager that can apply a stored target position at the next layout pass.
 */
package com.renvolia.framework.tv.view.view.content.row

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class AIMTVContentRowBaseLinearLayoutManager : LinearLayoutManager {

    private var pendingPosition = RecyclerView.NO_POSITION

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        if (pendingPosition != RecyclerView.NO_POSITION) {
            // Scrolling before super's layout makes that pass anchor the target at the start edge
            // with no offset. Resetting to NO_POSITION right after keeps later passes from jumping
            // back to it.
            scrollToPositionWithOffset(pendingPosition, 0)
            pendingPosition = RecyclerView.NO_POSITION
        }
        super.onLayoutChildren(recycler, state)
    }
}
