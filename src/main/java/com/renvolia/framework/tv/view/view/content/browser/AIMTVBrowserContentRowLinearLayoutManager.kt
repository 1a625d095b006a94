/*
 * Supplies a row layout manager that reads its extra layout space from a dimension resource once,
 * at construction. It hands that amount to RecyclerView only on the end side of the row.
 */
package com.renvolia.framework.tv.view.view.content.browser

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ids.Dimens
import mathutils.MathUtils
import com.renvolia.framework.tv.view.view.content.row.AIMTVContentRowBaseLinearLayoutManager

open class AIMTVBrowserContentRowLinearLayoutManager(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int,
        defRes: Int
) : AIMTVContentRowBaseLinearLayoutManager(context, attrs, defStyle, defRes) {

    private var lastPosition = -1
    private var extraLayoutSpace = 0
    private var itemSpacing = 0

    init {
        readDimensions(context)
    }


    private fun readDimensions(context: Context?) {
        extraLayoutSpace = context?.resources?.let { MathUtils.floatToInt(it.getDimension(Dimens.extraLayoutSpace)) } ?: 0
        itemSpacing = context?.resources?.let { MathUtils.floatToInt(it.getDimension(Dimens.itemSpacing)) } ?: 0
    }

    // Lays out extra space only after the visible items
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // Index 0 is the start side and index 1 the end side. If the context was null at
        // construction, the end amount stays 0 and no extra space is laid out.
        val extraSpace = extraLayoutSpace
        extraSpace[0] = 0
        extraSpace[1] = this.extraLayoutSpace
    }

}
