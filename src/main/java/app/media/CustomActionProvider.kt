/*
 * Contract for building a media session's custom actions from the current playback state,
 * position, speed, queue navigation flags and source.
 */
package app.media

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat

interface CustomActionProvider {

    fun createCustomActions(
        context: Context,
        playbackState: AudioEvent.PlaybackState,
        positionMs: Long,
        playbackSpeed: Float,
        hasNext: Boolean,
        hasPrevious: Boolean,
        sourceType: PlayableSource?
    ): List<PlaybackStateCompat.CustomAction>
}
