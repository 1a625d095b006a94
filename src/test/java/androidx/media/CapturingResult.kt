package androidx.media

import android.support.v4.media.MediaBrowserCompat

/** What a media browser client receives for one onLoadChildren request (Result's constructor is package-private). */
class CapturingResult : MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>("test") {
    var items: List<MediaBrowserCompat.MediaItem>? = null

    /**
     * Keeps what the service sends so the test can read it after onLoadChildren; stays null if
     * null is sent.
     */
    override fun onResultSent(result: List<MediaBrowserCompat.MediaItem>?) {
        items = result
    }
}
