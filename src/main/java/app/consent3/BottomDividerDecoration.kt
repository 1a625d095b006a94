/*
 * Draws a divider line under each attached child whose view holder is a DividedItemViewHolder. The
 * line spans the RecyclerView's width minus its left and right padding.
 */
package app.consent3

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

internal class BottomDividerDecoration(
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    override fun i(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            if (parent.h0(child) is DividedItemViewHolder) {
                val childParams = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just below the child's bottom margin and is one pixel tall.
                // For example, a child bottom of 200 with a margin of 8 gives a top of 208 and a
                // bottom of 209.
                val top = child.bottom + childParams.bottomMargin
                val bottom = top + 1
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    companion object
}
