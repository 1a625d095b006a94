/*
 * Text view that shows its text turned 90 degrees to read from bottom to top. onMeasure measures
 * the text as usual and swaps width and height. onDraw rotates the canvas to match and draws the
 * text itself without calling the superclass, so only the plain text string is painted.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AIMVerticalTextView  (context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    /**
     * Both are set in onMeasure and used by onDraw to move the canvas origin.
     */
    private var rotatedHeight = 0
    private var rotatedWidth = 0
    private val textBounds = Rect()

    protected override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moves the origin to the bottom-right corner; after the -90 rotation the text runs
        // upward.
        canvas.translate(rotatedWidth.toFloat(), rotatedHeight.toFloat())
        canvas.rotate(-90f)
        val textPaint = paint
        // Uses the default colour of the text colour list, so colours for other states are not
        // applied.
        textPaint.color = textColors.defaultColor
        val text = textString

        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val left = compoundPaddingLeft.toFloat()
        // With text bounds 20 px high and a width of 40 px, top is -10, which puts the baseline 10
        // px in from the right edge so the glyphs sit about centred across the width.
        val top = (textBounds.height() - rotatedWidth) / 2.0f
        canvas.drawText(text, left, top, textPaint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rotatedHeight = measuredWidth
        rotatedWidth = measuredHeight
        setMeasuredDimension(rotatedWidth, rotatedHeight)
    }

    private val textString: String
        private get() = super.getText().toString()
}
