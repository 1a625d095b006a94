/*
 * Static setters that push playback state, strings, progress and a colour into a TrackPreviewView;
 * a null argument leaves the view as it was. setPlaybackState and setPrimaryColor only forward to
 * bind and setColor.
 */
package app.home.sections

import app.media.AudioEvent
import colors.ColorParser
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.TrackPreviewView

object PreviewBindingAdapters {

    @JvmStatic
    fun bind(view: TrackPreviewView, playbackState: AudioEvent.PlaybackState?) {
        playbackState?.let { view.setPlaybackState(it) }
    }

    @JvmStatic
    fun setPlaybackState(view: TrackPreviewView, playbackState: AudioEvent.PlaybackState?) = bind(view, playbackState)

    @JvmStatic
    fun setStrings(view: TrackPreviewView, strings: Languages.Language.Strings?) {
        strings?.let { view.setStrings(it) }
    }

    @JvmStatic
    fun setProgress(view: TrackPreviewView, progress: Int) {
        view.setProgress(progress)
    }

    @JvmStatic
    fun setColor(view: TrackPreviewView, color: String?) {
        // The colour string goes through ColorParser before setProgressColor.
        color?.let { view.setProgressColor(ColorParser.parseColor(it)) }
    }

    @JvmStatic
    fun setPrimaryColor(view: TrackPreviewView, color: String?) = setColor(view, color)
}
