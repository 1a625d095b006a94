package app.cast

import colour.parseColour
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton

fun ThemeableMediaRouteButton.applyIconColor(iconColor: String?) {
    iconColor?.let { setIconColor(it.parseColour()) }
}
