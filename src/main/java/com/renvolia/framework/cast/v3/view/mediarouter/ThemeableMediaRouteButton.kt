package com.renvolia.framework.cast.v3.view.mediarouter

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.mediarouter.app.MediaRouteButton
import ui.mediaroute.getStyleDrawableCopy

/**
 * The cast button of the toolbars, whose icon takes the colour of the station's style.
 */
class ThemeableMediaRouteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MediaRouteButton(context, attrs) {

    /** Tints the cast icon (a copy of the media-route theme's drawable) with [color]. */
    fun setIconColor(color: Int) {
        val drawable = getStyleDrawableCopy(context) ?: return
        DrawableCompat.setTint(drawable, color)
        setRemoteIndicatorDrawable(drawable)
    }
}
