/*
 * Base for anything playable that says whether its playback position should be persisted.
 */
package app.media

interface PlaybackBearer {
    fun shouldPersistPlaybackPosition(): Boolean
}
