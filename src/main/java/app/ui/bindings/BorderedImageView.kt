package app.ui.bindings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import drawable.DrawableTinter

/**
 * A round image with a ring around it: the image fills the circle (through [backgroundPaint]), the ring is drawn
 * with [borderPaint] in [borderColor], and an optional shadow ring with [shadowPaint].
 */
open class BorderedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** The image shown, as a bitmap; null until one is set. */
    protected var image: Bitmap? = null

    /**
     * This is two density-independent pixels, truncated, so at density 2.625 it comes to 5 pixels.
     */
    protected var borderWidth: Int = (2 * resources.displayMetrics.density).toInt()
    protected var borderRadius: Float = 0f
    protected val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** Paints the image into the circle. */
    protected val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    protected var shadowWidth: Int = 0
    protected var shadowRadius: Float = 0f
    protected val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(64, 0, 0, 0)
    }

    var borderColor: Int = Color.WHITE
        set(value) {
            field = value
            borderPaint.color = value
            invalidate()
        }

    // false while the image view's own constructor runs (it may set an image before these fields exist)
    private var ready = false

    init {
        borderPaint.color = borderColor
        image = drawable?.let { DrawableTinter.toBitmap(it) }
        // The flag is set last, so updateShader does nothing until every field above is
        // initialised.
        ready = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        image = drawable?.let { DrawableTinter.toBitmap(it) }
        updateShader()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        image = bm
        updateShader()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        if (!ready) return
        // The stroke is centred on the radius, so half its width lies outside it: a 100×80 view
        // with a 6 px border gets radius 37, which reaches 40.
        val size = minOf(width, height)
        borderPaint.strokeWidth = borderWidth.toFloat()
        borderRadius = (size - borderWidth) / 2f
        shadowPaint.strokeWidth = shadowWidth.toFloat()
        shadowRadius = (size - shadowWidth) / 2f
        val bitmap = image
        // A missing or empty bitmap, or an unsized view, gets no shader; this also avoids scaling
        // against a zero size.
        if (bitmap == null || size <= 0 || bitmap.width <= 0 || bitmap.height <= 0) {
            backgroundPaint.shader = null
        } else {
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(Matrix().apply {
                // Each axis is scaled on its own, so the aspect ratio is not kept: a 200×100
                // bitmap in a 100×100 view is scaled by 0.5 and 1.
                setScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            })
            backgroundPaint.shader = shader
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Without a bitmap the view draws as a plain image view.
        if (image == null) {
            super.onDraw(canvas)
            return
        }
        canvas.drawCircle(width / 2f, height / 2f, borderRadius, backgroundPaint)
        // A zero border width leaves the image circle without a ring.
        if (borderWidth != 0) canvas.drawCircle(width / 2f, height / 2f, borderRadius, borderPaint)
    }
}
