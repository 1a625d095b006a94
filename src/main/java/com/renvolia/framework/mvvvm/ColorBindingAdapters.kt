package com.renvolia.framework.mvvvm

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import colors.ColorParser

/**
 * Binding adapters that apply the colour strings of a station style ("#RRGGBB" / "#AARRGGBB") to views.
 * A null colour leaves the view as it is.
 */
object ColorBindingAdapters {

    @JvmStatic
    fun setTextColor(view: TextView, color: String?) {
        color ?: return
        view.setTextColor(ColorParser.parseColor(color))
    }

    @JvmStatic
    fun setTextColorFromString(view: TextView, color: String?) = setTextColor(view, color)

    @JvmStatic
    fun bindTextColor(view: TextView, color: String?) = setTextColor(view, color)

    @JvmStatic
    fun setBackgroundColor(view: View, color: String?) {
        color ?: return
        view.setBackgroundColor(ColorParser.parseColor(color))
    }

    @JvmStatic
    fun setBackgroundColorFromString(view: View, color: String?) = setBackgroundColor(view, color)

    @JvmStatic
    fun setBackgroundColorFromHex(view: View, color: String?) = setBackgroundColor(view, color)

    @JvmStatic
    fun bindBackgroundColor(view: View, color: String?) = setBackgroundColor(view, color)

    @JvmStatic
    fun setBackground(view: View, color: String?) = setBackgroundColor(view, color)

    @JvmStatic
    fun setBackgroundColorInt(view: View, color: Int?) {
        color ?: return
        view.setBackgroundColor(color)
    }

    @JvmStatic
    fun setBackgroundColorValue(view: View, color: Int) = view.setBackgroundColor(color)

    /** Colours a view by its kind: the image of an ImageView, the bar of a ProgressBar, the text of a TextView, else the background. */
    @JvmStatic
    fun setColor(view: View, color: String?) {
        color ?: return
        val value = ColorParser.parseColor(color)
        when (view) {
            is ImageView -> view.setColorFilter(value, PorterDuff.Mode.SRC_IN)
            is ProgressBar -> {
                view.progressTintList = ColorStateList.valueOf(value)
                view.indeterminateTintList = ColorStateList.valueOf(value)
            }
            is TextView -> view.setTextColor(value)
            else -> view.setBackgroundColor(value)
        }
    }

    @JvmStatic
    fun setViewColor(view: View, color: String?) = setColor(view, color)

    @JvmStatic
    fun setColorFromString(view: View, color: String?) = setColor(view, color)

    @JvmStatic
    fun setColorFilter(view: ImageView, color: String?) {
        color ?: return
        view.setColorFilter(ColorParser.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    @JvmStatic
    fun setTintFromString(view: View, color: String?) {
        color ?: return
        val tint = ColorStateList.valueOf(ColorParser.parseColor(color))
        if (view is ImageView) view.imageTintList = tint else ViewCompat.setBackgroundTintList(view, tint)
    }

    /** Background of the base colour with the highlight colour laid over it at the given opacity (0..1). */
    @JvmStatic
    fun setHighlightedBackground(view: View, color: String?, highlightColor: String?, opacity: Float?) {
        color ?: return
        val base = ColorParser.parseColor(color)
        if (highlightColor == null || opacity == null) {
            view.setBackgroundColor(base)
            return
        }
        val ratio = opacity.coerceIn(0f, 1f)
        view.setBackgroundColor(ColorUtils.blendARGB(base, ColorParser.parseColor(highlightColor), ratio))
    }

    @JvmStatic
    fun setPanelBackground(view: View, color: String?, highlightColor: String?, opacity: Float?) =
        setHighlightedBackground(view, color, highlightColor, opacity)

    /** A 1dp outline of the colour around the view, keeping its background colour when it has one. */
    @JvmStatic
    fun setStrokeColor(view: View, color: String?) {
        color ?: return
        val outline = view.background as? GradientDrawable
            ?: GradientDrawable().apply { (view.background as? ColorDrawable)?.let { setColor(it.color) } }
        val width = Math.round(view.resources.displayMetrics.density).coerceAtLeast(1)
        outline.setStroke(width, ColorParser.parseColor(color))
        view.background = outline
    }

    /** The colour as the view's background with an outline of strokeWidth dp in the stroke colour. */
    @JvmStatic
    fun setGradientBackground(view: View, color: String?, strokeColor: String?, strokeWidth: Int) {
        val background = GradientDrawable()
        color?.let { background.setColor(ColorParser.parseColor(it)) }
        strokeColor?.let {
            val width = Math.round(strokeWidth * view.resources.displayMetrics.density).coerceAtLeast(1)
            background.setStroke(width, ColorParser.parseColor(it))
        }
        view.background = background
    }

    /** A top-to-bottom gradient of the colours as the view's background. */
    @JvmStatic
    fun setGradientColors(view: View, colors: IntArray?) {
        colors ?: return
        view.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    }
}
