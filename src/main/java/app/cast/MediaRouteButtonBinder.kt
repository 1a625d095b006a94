/*
 * Extension that sets the icon color of a cast route button from a color string and does nothing
 * when the string is null.
 */
@file:JvmName("MediaRouteButtonBinder")

package app.cast

import colors.ColorParser
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton

fun ThemeableMediaRouteButton.applyIconColor(iconColor: String?) {
    iconColor?.let { setIconColor(ColorParser.parseColor(it)) }
}
