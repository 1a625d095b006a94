/*
 * Shared initial playback state: STATE_NONE at position 0 and speed 0.
 */
package app.media

import android.support.v4.media.session.PlaybackStateCompat

val defaultState: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()
