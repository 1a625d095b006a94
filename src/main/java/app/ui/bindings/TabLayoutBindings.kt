/*
 * Parses a colour string for the selected tab indicator; null leaves it unchanged.
 */
package app.ui.bindings

import colors.ColorParser
import com.renvolia.framework.mvvvm.view.AIMTabLayout

fun AIMTabLayout.bindIndicatorColor(color: String?) {
    color?.let {
        setSelectedTabIndicatorColor(ColorParser.parseColor(it))
    }
}
