package app.uri

import android.net.Uri
import app.recording.RecordingContent
import media.Service2

class AudioUriSource: Service2(), RecordingContent {
    private var uri: Uri? = null

    override fun setUri(uri: Uri?) {
        this.uri = uri
        sources.clear()
        uri?.let {
            val source = OnDemandSource()
            addSource(source)
            source.offlineStream = Service2.OnDemandSource.FileStream().apply {
                fileUri = uri
                mime = "audio/mp3"
            }
        }
    }

    override fun getUri() = uri
}
