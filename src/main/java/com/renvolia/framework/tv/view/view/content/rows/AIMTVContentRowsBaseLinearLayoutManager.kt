/*
 * Layout manager for content rows that lets a caller set how many pixels beyond the visible area
 * get laid out, with the same amount at both ends of the list.
 */
package com.renvolia.framework.tv.view.view.content.rows

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class AIMTVContentRowsBaseLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    private var extraLayoutSpace: Int = 0
    fun setExtraLayoutSpace(space: Int) {
        extraLayoutSpace = space
    }

    /**
     * Index 0 is extra space at the start and index 1 at the end, so the default of 0 adds none.
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraSpace: IntArray) {
        extraSpace[0] = extraLayoutSpace
        extraSpace[1] = extraLayoutSpace
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)
}
