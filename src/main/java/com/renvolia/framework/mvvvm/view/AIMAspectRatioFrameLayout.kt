/*
 * setAspectRatio stores a new ratio and requests a layout only when the value changed. onMeasure
 * turns the parent's width into exact width and height specs and lets the FrameLayout measure its
 * children against them.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout whose height follows its width by the aspect ratio (width / height); 0 measures as a plain FrameLayout. */
class AIMAspectRatioFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var aspectRatio = 0f

    fun setAspectRatio(aspectRatio: Float) {
        if (aspectRatio == this.aspectRatio) {
            return
        }
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A negative ratio also falls back. So does an UNSPECIFIED width spec, whose size gives no
        // width to derive a height from.
        if (aspectRatio <= 0f || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 1000 at ratio 1.5 gives round(666.67) = 667 px of height.
        val height = Math.round(width / aspectRatio)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
