/*
 * Binding adapters for AIMPlayAndProgressButton. They tint the play, pause and stop drawables and
 * set the playback state. They also set the progress colour from an int or a colour string, and
 * the three labels. A null tint or colour, or a missing drawable, leaves the button as it is. Many
 * alias functions further down forward to setState, setProgressColorFromString or setLabels with
 * the same arguments, so behaviour should only be changed in those base setters.
 */
@file:JvmName("PlayAndProgressButtonBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import app.media.AudioEvent.PlaybackState
import colors.ColorParser
import drawable.DrawableTinter

fun AIMPlayAndProgressButton.setPauseDrawableTint(drawableTintPause: Int?) {
    if (drawableTintPause != null) {
        // The existing pause drawable is tinted in place; no new drawable is set on the button.
        pauseDrawable?.let { DrawableTinter.tint(it, drawableTintPause) }
    }
}

fun AIMPlayAndProgressButton.setPlayDrawableTint(drawableTintPlay: Int?) {
    if (drawableTintPlay != null) {
        playDrawable?.let { DrawableTinter.tint(it, drawableTintPlay) }
    }
}

fun AIMPlayAndProgressButton.setState(newValue: PlaybackState?, canPause: Boolean?) {
    // A null state becomes PlaybackState.UNKNOWN. canPause is passed on as given, including null.
    updateState(newValue ?: PlaybackState.UNKNOWN, canPause)
}

fun AIMPlayAndProgressButton.setStopDrawableTint(drawableTintStop: Int?) {
    if (drawableTintStop != null) {
        stopDrawable?.let { DrawableTinter.tint(it, drawableTintStop) }
    }
}

fun AIMPlayAndProgressButton.setProgressColor(progressColor: Int?) {
    progressColor ?: return
    setProgressColor(
        progressColor
    )
}

fun AIMPlayAndProgressButton.setProgressColorFromString(progressColorString: String?) {
    progressColorString ?: return
    // The string is parsed with ColorParser before the int colour is applied.
    setProgressColor(
        ColorParser.parseColor(progressColorString)
    )
}

fun AIMPlayAndProgressButton.setLabels(playLabel: String?, pauseLabel: String?, stopLabel: String?) {
    // All three labels are passed through unchanged, nulls included. How null labels are handled
    // is left to applyLabels.
    applyLabels(playLabel, pauseLabel, stopLabel)
}

/**
 * Both colour aliases parse a colour string and set the progress colour.
 */
fun AIMPlayAndProgressButton.setColor(progressColorString: String?) = setProgressColorFromString(progressColorString)

fun AIMPlayAndProgressButton.bindColor(progressColorString: String?) = setProgressColorFromString(progressColorString)

/**
 * Both playback aliases map a null state to UNKNOWN through setState.
 */
fun AIMPlayAndProgressButton.setPlaybackState(newValue: PlaybackState?, canPause: Boolean?) = setState(newValue, canPause)

fun AIMPlayAndProgressButton.bindPlaybackState(newValue: PlaybackState?, canPause: Boolean?) = setState(newValue, canPause)

/**
 * These four label aliases are interchangeable and each one ends in applyLabels.
 */
fun AIMPlayAndProgressButton.setContentDescriptions(playLabel: String?, pauseLabel: String?, stopLabel: String?) =
    setLabels(playLabel, pauseLabel, stopLabel)

fun AIMPlayAndProgressButton.bindContentDescriptions(playLabel: String?, pauseLabel: String?, stopLabel: String?) =
    setLabels(playLabel, pauseLabel, stopLabel)

fun AIMPlayAndProgressButton.setAccessibilityLabels(playLabel: String?, pauseLabel: String?, stopLabel: String?) =
    setLabels(playLabel, pauseLabel, stopLabel)

fun AIMPlayAndProgressButton.setAccessibilityText(playLabel: String?, pauseLabel: String?, stopLabel: String?) =
    setLabels(playLabel, pauseLabel, stopLabel)
