package app.recording

import android.net.Uri

import app.media.MediaService

/**
 * # Recording content
 *
 * Interface used as Playback equivalent of media source
 */
interface RecordingContent : MediaService {
    /**
     * Nullable, so content can exist before a URI is assigned.
     */
    var uri: Uri?

}
