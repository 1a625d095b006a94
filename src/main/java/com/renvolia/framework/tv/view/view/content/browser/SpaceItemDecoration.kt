/*
 * Gives each row equal top and bottom space and dims it to 60% opacity whenever offsets are
 * computed.
 */
package com.renvolia.framework.tv.view.view.content.browser

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        view.alpha = 0.6f

        with(outRect) {
            left = 0
            // The gaps of neighbouring rows add up: with a size of 8, two rows sit 16 apart.
            top = spaceSize
            right = 0
            bottom = spaceSize
        }
    }
}
