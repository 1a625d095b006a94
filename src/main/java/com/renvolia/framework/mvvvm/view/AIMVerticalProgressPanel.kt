/*
 * Layout that shows only the bottom part of its content, with the visible height set as a
 * percentage by progress.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

class AIMVerticalProgressPanel(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Exposed as a plain field; writing it directly skips setProgress, so nothing is redrawn until
     * the next draw.
     */
    @JvmField
    var progress = 0f
    private var progressHeight = 0f
    override fun draw(canvas: Canvas) {
        val clipBounds = canvas.clipBounds
        // With a measured height of 300 and progress 40 the visible band is 120 px, clipped from
        // the bottom edge upward.
        progressHeight = measuredHeight / 100f * progress
        canvas.clipRect(
            clipBounds.left.toFloat(), clipBounds.bottom - progressHeight, clipBounds.right.toFloat(),
            clipBounds.bottom.toFloat()
        )
        super.draw(canvas)
    }

    fun setProgress(progress: Float) {
        // An unchanged value returns early without requesting layout or a redraw.
        if (progress == this.progress) {
            return
        }
        this.progress = progress
        requestLayout()
        invalidate()
    }
}
