/*
 * Recording content backed by one audio URI, where assigning uri rebuilds the source list.
 */
package app.uri

import android.net.Uri
import app.recording.RecordingContent
import media.Service2

class AudioUriSource: Service2(), RecordingContent {
    override var uri: Uri? = null
        set(uri) {
        field = uri
        // Old sources are always dropped first, so a null URI leaves none.
        sources.clear()
        uri?.let {
            val source = OnDemandSource()
            addSource(source)
            source.offlineStream = Service2.OnDemandSource.FileStream().apply {
                fileUri = uri
                mimeType = "audio/mp3"
            }
        }
    }
}
