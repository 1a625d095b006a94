/*
 * Maps nullable binding values onto a LiveIndicator; a null running flag or a null colour leaves
 * the indicator's current state untouched.
 */
@file:JvmName("LiveIndicatorBindingsKt")

package app.home.sections

import colors.ColorParser
import com.renvolia.templateapp.view.view.LiveIndicator

fun LiveIndicator.applyRunningState(running: Boolean?) {
    when (running) {
        null -> Unit
        true -> startAnimation()
        else -> stopAnimation()
    }
}

fun LiveIndicator.applyAnimationColor(color: String?) {
    if (color == null) return
    setAnimationColor(ColorParser.parse(color))
}
