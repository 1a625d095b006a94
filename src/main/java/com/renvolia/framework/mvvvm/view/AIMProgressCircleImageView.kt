/*
 * Draws a circular image that fills from the bottom up with a second picture as progress rises
 * from 0 to 100. setInitialImage turns a drawable into a bitmap centred on a view-sized canvas and
 * passes it to the base image view. setFinalImage builds the same kind of bitmap, turns it upside
 * down and wraps it in a clamped BitmapShader kept in shaderPaint. onDraw turns progress into a
 * fill height and an arc angle, then paints the unfilled arc, the filled segment and a strip of
 * the shader image over the bottom fill height. The setters only store values and invalidate, so
 * the next frame picks them up.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import app.ui.bindings.BorderedImageView

import kotlin.math.acos

import drawable.DrawableTinter

class AIMProgressCircleImageView(context: Context, attrs: AttributeSet?) : BorderedImageView(context, attrs) {

    /**
     * Reused on every draw and refilled from the canvas clip, so onDraw allocates no rectangles.
     */
    private val arcBounds = RectF()
    private val progressFillPaint = Paint()
    /**
     * Percentage with 0 meaning empty and 100 meaning full; onDraw divides it by 100.
     */
    private var progress: Float = 0.toFloat()
    private val shaderPaint = Paint()
    private val clipBounds = Rect()

    /**
     * Turns the image upside down so it appears upright after onDraw rotates the canvas 180
     * degrees before painting the shader.
     */
    private fun rotateBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(180f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Centres the bitmap on a canvas the size of the view, and optionally lays a solid colour
     * under it; for a 200x200 view and a 100x60 bitmap the image lands at (50, 70).
     */
    private fun composeWithBackground(bitmap: Bitmap, backgroundColor: Int, addBackground: Boolean): Bitmap {
        val bmpHeight = bitmap.height
        val bmpWidth = bitmap.width
        // Falls back to the bitmap's own size while the view is not yet laid out and reports 0.
        val canvasWidth = if (width > 0) width else bmpWidth
        val canvasHeight = if (height > 0) height else bmpHeight
        val backgroundCanvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        // A recycled bitmap can't be drawn, so an empty canvas-sized bitmap is returned instead.
        if (bitmap.isRecycled) {
            return backgroundCanvasBmp
        }
        val centreX = canvasWidth / 2
        val centreY = canvasHeight / 2
        // A bitmap may report no config, so ARGB_8888 is used in that case.
        val curCanvasBmp = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val curCanvas = Canvas(curCanvasBmp)
        curCanvas.drawColor(Color.TRANSPARENT)
        curCanvas.drawBitmap(bitmap, (centreX - bmpWidth / 2).toFloat(), (centreY - bmpHeight / 2).toFloat(), null)
        val finCanvasBmp: Bitmap
        if (addBackground) {
            val backgroundCanvas = Canvas(backgroundCanvasBmp)
            backgroundCanvas.drawColor(backgroundColor)
            finCanvasBmp = Bitmap.createBitmap(curCanvasBmp.width, curCanvasBmp.height, curCanvasBmp.config ?: Bitmap.Config.ARGB_8888)
            val finCanvas = Canvas(finCanvasBmp)
            finCanvas.drawBitmap(backgroundCanvasBmp, Matrix(), null)
            finCanvas.drawBitmap(curCanvasBmp, 0f, 0f, null)
        } else {
            finCanvasBmp = curCanvasBmp
        }
        return finCanvasBmp
    }

    fun setFinalImage(finalImage: Drawable, finalImageBackgroundColor: Int?) {
        val bitmap = DrawableTinter.toBitmap(finalImage)
        bitmap?.let {
            // The background colour is painted only when one is given; the WHITE fallback is
            // passed but never drawn, because addBackground is then false.
            val shaderMap = BitmapShader(rotateBitmap(composeWithBackground(it,
                    finalImageBackgroundColor
                            ?: Color.WHITE, finalImageBackgroundColor != null)), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shaderPaint.isAntiAlias = true
            shaderPaint.shader = shaderMap
            invalidate()
        }
    }

    fun setInitialImage(initialImage: Drawable, initialImageBackgroundColor: Int?) {
        val bitmap = DrawableTinter.toBitmap(initialImage)
        bitmap?.let {
            val bm = composeWithBackground(it,
                    initialImageBackgroundColor
                            ?: Color.WHITE, initialImageBackgroundColor != null)
            setImageBitmap(bm)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (image == null) {
            return
        }
        if (borderWidth != 0) {
            canvas.drawCircle(width / 2.0f, height / 2.0f, borderRadius, borderPaint)
        }
        // The arcs span the current clip rectangle, which is normally the whole view.
        canvas.getClipBounds(clipBounds)
        arcBounds.set(clipBounds)
        canvas.save()
        val percent = progress / 100.0f
        val finPercent = if (percent == 1.0f) 1.0f else percent.toFloat()
        val mH: Float = height.toFloat() * finPercent
        val w = width / 2.0f
        // Angle from the vertical axis to where the fill line meets the circle; with width and
        // height 200 and progress 50, mH is 100 and w is 100, so acos(0) gives 90 degrees;
        // progress 0 gives 0 degrees and progress 100 gives 180.
        val startAng = (180 * acos(((w - mH) / w).toDouble()) / Math.PI).toFloat()
        // The unfilled arc is centred on the top, at 270 degrees, and its sweep shrinks as
        // startAng grows; at 90 degrees it starts at 180 and sweeps 180.
        canvas.drawArc(arcBounds, 90 + startAng, 360 - startAng * 2, false, backgroundPaint)
        canvas.restore()
        canvas.save()
        canvas.rotate(180f, (width / 2).toFloat(), (height / 2).toFloat())
        // In the rotated frame the segment is centred on 270, which lands at the bottom of the
        // view, and it sweeps twice startAng.
        canvas.drawArc(arcBounds, 270 - startAng, startAng * 2, false, progressFillPaint)
        canvas.restore()
        canvas.save()
        canvas.rotate(180f, (width / 2).toFloat(), (height / 2).toFloat())

        // Rotated 180 degrees about the centre, the band from 0 to mH covers the bottom mH pixels
        // of the view, and the pre-flipped shader image shows upright there.
        canvas.drawRect(0f, 0f, width.toFloat(), mH, shaderPaint)
        canvas.restore()
        if (shadowWidth != 0) {
            canvas.drawCircle(width / 2.0f, height / 2.0f, shadowRadius, shadowPaint)
        }
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setProgressFillColor(progressFillColor: Int) {
        progressFillPaint.setColor(progressFillColor)
        invalidate()
    }

    fun getProgress(): Float {
        return progress
    }
}
