/*
 * Handles the result of a playlist resolution. Any error is first reported as a playback error
 * event, and then the helper's next stream is played for the source, or playback stops if there is
 * none.
 */
package media

import android.os.Bundle
import app.media.AudioEvent
import app.media.PlaybackErrorCode
import app.media.PlayableSource
import app.media.ResolvedMediaList
import app.playlist.PlaylistHelper

internal class PlaylistLoadHandler(private val playlistHelper: PlaylistHelper, private val source: PlayableSource) : PlaylistHelper.Callback {

    override fun onResult(resolved: ResolvedMediaList?, e: Throwable?) {
        // An error does not end the handler, which still tries the next stream below.
        e?.let {
            val b = Bundle().apply {
                putInt("error_code", PlaybackErrorCode.PLAYLIST_PARSE_ERROR.value)
                // The message is null when PlaybackController has no context.
                putString("error_message", PlaybackController.getContext()?.getString(StringResources.playlistParseError))
            }

            PlaybackController.playerEventReceived(AudioEvent(this, AudioEvent.PlayerEvent.ERROR, data = b))
        }

        // Returns as soon as a next stream exists, so stop() runs only when nextStream() gives
        // null.
        playlistHelper.nextStream()?.let { PlaybackController.startPlaybackWithBearer(it, source); return@onResult }

        PlaybackController.stop()
    }
}
