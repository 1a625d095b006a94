@file:JvmName("RecordButtonBinder")

package recordbutton

import colors.ColorParser
import com.renvolia.framework.record.microphone.view.AIMRecordButton

/** The icon shown before recording, tinted with iconColor over backgroundColor (either may be null). */
fun AIMRecordButton.setIconResource(iconResource: Int, iconColor: Int?, backgroundColor: Int?) {
    if (iconResource != 0) setInitialImage(iconResource, iconColor, backgroundColor)
}

/** The colour the recorded part of the button fills with. */
fun AIMRecordButton.setIconColorFromString(color: String?) {
    if (color != null) setProgressFillColor(ColorParser.parseColor(color))
}

/** The colour of the ring around the button. */
fun AIMRecordButton.setRingColorFromString(color: String?) {
    if (color != null) setBoarderColor(ColorParser.parseColor(color))
}

/** The icon the recording reveals as it fills the button: tinted with iconColor over backgroundColor. */
fun AIMRecordButton.setIconResourceAndColors(iconResource: Int, iconColor: String?, backgroundColor: String?) {
    if (iconResource != 0) {
        setFinalImage(
            iconResource,
            iconColor?.let { ColorParser.parseColor(it) },
            backgroundColor?.let { ColorParser.parseColor(it) }
        )
    }
}

/** How much of the recording time has passed, 0..100. */
fun AIMRecordButton.setProgress(progress: Float) = setProgress(progress)
