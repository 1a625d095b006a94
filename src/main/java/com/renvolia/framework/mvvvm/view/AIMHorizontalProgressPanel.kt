/*
 * setProgress clamps and stores the progress, then invalidates. draw narrows the canvas clip to
 * that share of the measured width before the RelativeLayout draws itself and its children, so the
 * rest stays blank.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A panel that draws only the left part of itself that the progress (0..100) covers. */
class AIMHorizontalProgressPanel(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    var currentProgress = 0
        private set

    override fun draw(canvas: Canvas) {
        val clipBounds = canvas.clipBounds
        // For example, a measured width of 400 at progress 25 clips to 100 px from the left edge.
        // At 0 nothing shows.
        val progressWidth = measuredWidth / 100f * currentProgress
        canvas.clipRect(
            clipBounds.left.toFloat(), clipBounds.top.toFloat(), clipBounds.left + progressWidth,
            clipBounds.bottom.toFloat()
        )
        super.draw(canvas)
    }

    fun setProgress(progress: Int) {
        if (progress == currentProgress) {
            return
        }
        // Out-of-range input is pinned, so 150 stores 100 and -5 stores 0.
        currentProgress = progress.coerceIn(0, 100)
        invalidate()
    }
}
