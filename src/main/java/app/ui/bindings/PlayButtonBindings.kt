/*
 * Binds playback state and the play drawable on AIMPlayButton.
 */
@file:JvmName("PlayButtonBindings")

package app.ui.bindings

import android.graphics.drawable.Drawable
import com.renvolia.framework.mvvvm.view.AIMPlayButton
import app.media.AudioEvent.PlaybackState

fun AIMPlayButton.setState(newValue: PlaybackState?, canPause: Boolean?) {
    // A null state becomes UNKNOWN, and canPause stays nullable.
    updateState(
        newValue ?: PlaybackState.UNKNOWN,
        canPause
    )
}

fun AIMPlayButton.setPlayDrawable(drawable: Drawable?) {
    setPlayDrawable(drawable)
}
