/*
 * Maps playback error kinds to the codes 500 to 503; fromValue returns null for any other code,
 * such as 404.
 */
package app.media

enum class PlaybackErrorCode(val value: Int) {
    UNKNOWN_ERROR(500),
    CONNECTION_ERROR(501),
    PLAYLIST_PARSE_ERROR(502),
    PLAYBACK_ERROR(503);
    companion object {
        private val map = values().associateBy(PlaybackErrorCode::value)

        fun fromValue(type: Int): PlaybackErrorCode? = map[type]
    }
}
