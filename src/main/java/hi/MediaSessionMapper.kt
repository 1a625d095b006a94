/*
 * Turns the app's playback enum and notification data into MediaSessionCompat terms: action
 * bitmasks, state codes and metadata. The class holds no state. MediaSessionHandler calls it on
 * each playback update, when it builds metadata, and in initialize.
 */
package hi

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media.AudioEvent.PlaybackState
import app.media.NotificationData

internal class MediaSessionMapper {
    internal fun getAvailableActions(
        playbackState: PlaybackState,
        canPause: Boolean,
        hasNext: Boolean,
        hasPrevious: Boolean,
    ): Long {
        // Each mask starts from the search actions in getDefaultActions. The skip flags are added
        // only when a next or previous item exists.
        var actions = getDefaultActions()

        if (hasNext) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        }

        if (hasPrevious) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }

        // Example: canPause true, PAUSED, hasNext true gives the search actions plus SKIP_TO_NEXT
        // and PLAY. With canPause false and PLAYING, both STOP and PAUSE are added.
        return when {
            canPause -> when (playbackState) {
                PlaybackState.PLAYING,
                PlaybackState.BUFFERING -> actions or PlaybackStateCompat.ACTION_PAUSE

                else -> actions or PlaybackStateCompat.ACTION_PLAY
            }
            else -> {
                // Handle the case when canPause is false
                when {
                    playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING -> {
                        actions or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
                    }
                    else -> actions or PlaybackStateCompat.ACTION_PLAY
                }
            }
        }
    }

    /**
     * Any value other than PLAYING, BUFFERING or PAUSED becomes STATE_STOPPED, which
     * setPlaybackState drops while the session is in STATE_ERROR.
     */
    internal fun mapToPlaybackState(playbackState: PlaybackState) = when (playbackState) {
        PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
        PlaybackState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
        PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
        else -> PlaybackStateCompat.STATE_STOPPED
    }

    internal fun buildMetadata(detail: NotificationData, imageUri: Uri?): MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            // A null title or text becomes a dash, and each value fills both a display key and the
            // matching title or artist key.
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, detail.messageTitle ?: "-")
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, detail.messageText ?: "-")
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, detail.messageTitle ?: "-")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, detail.messageText ?: "-")
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUri?.toString())
        }.build()
    }

    /**
     * These two search actions are in every mask above and in the initial state set by initialize.
     */
    internal fun getDefaultActions(): Long {
        return PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
    }
}
