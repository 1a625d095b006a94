/*
 * Compound record button: a FrameLayout that inflates a layout holding a progress circle view and
 * an image button, and forwards touches on the button to start and stop listeners through
 * RecordTouchListener. The image setters build their drawables on the caller's thread, then, like
 * the border, progress and fill color setters, post the work to the view's message queue where it
 * updates prgCircleViewRecord. The companion holds those apply helpers plus accessors that let the
 * touch listener read the private listener fields.
 */
package com.renvolia.framework.record.microphone.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ids2.LayoutResourceIds
import app.ids2.ToolbarResourceIds
import com.renvolia.framework.mvvvm.view.AIMImageButton
import com.renvolia.framework.mvvvm.view.AIMProgressCircleImageView
import listener.OnStartListener
import listener.OnStopListener
import drawable.DrawableTinter

class AIMRecordButton: FrameLayout {

    /**
     * Null until set; the touch listener then skips the start callback.
     */
    private var onStartListener: OnStartListener? = null
    fun setOnStartListener(listener: OnStartListener) {
        onStartListener = listener
    }
    private var onStopListener: OnStopListener? = null
    fun setOnStopListener(listener: OnStopListener) {
        onStopListener = listener
    }

    var prgCircleViewRecord: AIMProgressCircleImageView? = null
    /**
     * Property initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    private val touchListener = RecordTouchListener(this)
    var btnRecord: AIMImageButton? = null

    /**
     * Inflates the layout with this view as parent, then looks up the two children; if an id is
     * absent the field stays null and later ?. calls on it do nothing.
     */
    private fun initViews() {
        inflate(context, ToolbarResourceIds.actionBarId, this)
        prgCircleViewRecord = findViewById(LayoutResourceIds.toolbarId)
        btnRecord = findViewById(LayoutResourceIds.fragmentContainerId)
        btnRecord?.setOnTouchListener(touchListener)
    }

    /**
     * Builds a LayerDrawable drawn bottom to top: an optional solid ColorDrawable background, then
     * the image, tinted when a color is given. Example: background and tint both set give two
     * layers; both null give just the untinted image. If getDrawable yields null, nothing is
     * posted.
     */
    fun setFinalImage(
        @DrawableRes finalImageResource: Int,
        @ColorInt finalImageResourceColor: Int?,
        @ColorInt finalImageBackgroundColor: Int?
    ) {
        ContextCompat.getDrawable(context, finalImageResource)?.let { imageDrawable ->
            val drawables = mutableListOf<Drawable>()
            finalImageBackgroundColor?.let { bc -> ColorDrawable(bc).let { drawables += it } }
            if (finalImageResourceColor != null) {
                DrawableTinter.tint(imageDrawable, finalImageResourceColor)?.let { drawables += it }
            } else {
                drawables += imageDrawable
            }
            val layerDrawable = LayerDrawable(drawables.toTypedArray())
            post { applyFinalImage(this, layerDrawable, finalImageBackgroundColor) }
        }
    }

    fun setBoarderColor(@ColorInt color: Int) {
        post { applyBorderColor(this, color) }
    }

    /**
     * Same layering as setFinalImage, delivered to the circle view's initial image instead.
     */
    fun setInitialImage(
        @DrawableRes initialImageResource: Int,
        @ColorInt initialImageResourceColor: Int?,
        @ColorInt initialImageBackgroundColor: Int?
    ) {
        ContextCompat.getDrawable(context, initialImageResource)?.let { imageDrawable ->
            val drawables = mutableListOf<Drawable>()
            initialImageBackgroundColor?.let { bc -> ColorDrawable(bc).let { drawables += it } }
            if (initialImageResourceColor != null) {
                DrawableTinter.tint(imageDrawable, initialImageResourceColor)?.let { drawables += it }
            } else {
                drawables += imageDrawable
            }
            val layerDrawable = LayerDrawable(drawables.toTypedArray())
            post { applyInitialImage(this, layerDrawable, initialImageBackgroundColor) }
        }
    }

    /**
     * Posted to the same queue as the other setters, so calls made in order are applied in that
     * order.
     */
    fun setProgress(progressPercentage: Float) {
        post { applyProgress(this, progressPercentage) }
    }

    fun setProgressFillColor(@ColorInt color: Int) {
        post { applyProgressFillColor(this, color) }
    }

    /**
     * Only the attribute-set constructor exists, so this view is meant to be created from a layout
     * rather than with a bare Context.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    companion object {

        private fun applyBorderColor(btn: AIMRecordButton, @ColorInt color: Int) {
            btn.prgCircleViewRecord?.borderColor = color
        }

        private fun applyFinalImage(btn: AIMRecordButton, layer: LayerDrawable, @ColorInt color: Int?) {
            btn.prgCircleViewRecord?.setFinalImage(layer, color)
        }

        private fun applyInitialImage(btn: AIMRecordButton, layer: LayerDrawable, @ColorInt color: Int?) {
            btn.prgCircleViewRecord?.setInitialImage(layer, color)
        }

        /**
         * Not private so RecordTouchListener can reach the listener fields, which are private to
         * this class.
         */
        fun getStartListener(btn: AIMRecordButton) = btn.onStartListener

        fun getStopListener(btn: AIMRecordButton) = btn.onStopListener

        private fun applyProgress(btn: AIMRecordButton, progressPercentage: Float) {
            btn.prgCircleViewRecord?.setProgress(progressPercentage)
        }

        private fun applyProgressFillColor(btn: AIMRecordButton, @ColorInt color: Int) {
            btn.prgCircleViewRecord?.setProgressFillColor(color)
        }

    }

}
