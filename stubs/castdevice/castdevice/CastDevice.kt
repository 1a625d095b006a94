// Stand-in for a Google Cast device on the network (the Cast SDK and its media-route provider are not served):
// a media-route provider that publishes one route, in the Cast receiver categories the app looks for, and takes the
// stream the app sends it: it opens the stream's address and reports playing, or an error when it can't be read.
package castdevice

import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaItemStatus
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteDiscoveryRequest
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import java.net.URL

class CastDevice(context: Context, val name: String = "Sala") : MediaRouteProvider(context) {

    /** The address of the stream the device was sent last */
    @Volatile var streamUrl: String? = null
        private set

    /** The device's playback state, as [MediaItemStatus] names it */
    @Volatile var playbackState = MediaItemStatus.PLAYBACK_STATE_FINISHED
        private set

    /** Publishes the device in the Cast categories of the discovery request (the receiver apps looked for) */
    override fun onDiscoveryRequestChanged(request: MediaRouteDiscoveryRequest?) {
        val categories = request?.selector?.controlCategories.orEmpty().filter { it.startsWith(CATEGORY_CAST) }
        descriptor = MediaRouteProviderDescriptor.Builder().apply {
            if (categories.isNotEmpty()) addRoute(MediaRouteDescriptor.Builder(name, name)
                .addControlFilters(categories.map { IntentFilter().apply { addCategory(it) } })
                .addControlFilter(IntentFilter().apply {
                    addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    listOf(MediaControlIntent.ACTION_PLAY, MediaControlIntent.ACTION_PAUSE, MediaControlIntent.ACTION_RESUME, MediaControlIntent.ACTION_STOP).forEach(::addAction)
                    addDataScheme("http"); addDataScheme("https")
                })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED)
                .build())
        }.build()
    }

    override fun onCreateRouteController(routeId: String): RouteController = Controller()

    private inner class Controller : RouteController() {
        override fun onControlRequest(intent: Intent, callback: MediaRouter.ControlRequestCallback?): Boolean {
            when (intent.action) {
                MediaControlIntent.ACTION_PLAY -> {
                    val url = intent.dataString ?: return false
                    streamUrl = url
                    playbackState = MediaItemStatus.PLAYBACK_STATE_BUFFERING
                    // the device reads the stream from the network, then tells its state
                    Thread {
                        val read = runCatching { URL(url).openStream().use { it.read(ByteArray(1024)) > 0 } }.getOrDefault(false)
                        Handler(Looper.getMainLooper()).post {
                            if (read) {
                                playbackState = MediaItemStatus.PLAYBACK_STATE_PLAYING
                                callback?.onResult(status())
                            } else {
                                playbackState = MediaItemStatus.PLAYBACK_STATE_ERROR
                                callback?.onError("can't read $url", status())
                            }
                        }
                    }.start()
                }
                MediaControlIntent.ACTION_PAUSE -> pauseOrStop(MediaItemStatus.PLAYBACK_STATE_PAUSED, callback)
                MediaControlIntent.ACTION_RESUME -> pauseOrStop(MediaItemStatus.PLAYBACK_STATE_PLAYING, callback)
                MediaControlIntent.ACTION_STOP -> pauseOrStop(MediaItemStatus.PLAYBACK_STATE_CANCELED, callback)
                else -> return false
            }
            return true
        }

        private fun pauseOrStop(state: Int, callback: MediaRouter.ControlRequestCallback?) {
            if (streamUrl != null) playbackState = state
            callback?.onResult(status())
        }

        private fun status() = Bundle().apply {
            putBundle(MediaControlIntent.EXTRA_ITEM_STATUS, MediaItemStatus.Builder(playbackState).build().asBundle())
        }
    }

    companion object {
        const val CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST"
    }
}
