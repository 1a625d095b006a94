/*
 * Spaces grid items evenly. Each item gets a half-gap margin on every side and the list gets
 * half-gap padding, so neighbours sit one full gap apart.
 */
package app.home.sections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(space: Int, private val spaceLastRow: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: a space of 15 gives 7 per side.
     */
    private val halfSpace = space / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only the left padding is checked, so the padding call is skipped once it is in place.
        if (parent.paddingLeft != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace)
            parent.clipToPadding = false
        }

        val adapterPos = parent.getChildAdapterPosition(view)
        val itemCount = state.getItemCount()
        outRect.top = halfSpace

        // Only the final adapter item gets the extra bottom space, not every item in the last row.
        if (adapterPos == itemCount - 1) outRect.bottom = spaceLastRow
        else outRect.bottom = halfSpace

        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
