/*
 * Holds the video player settings that applyConfig hands to a video view. Its constructor forwards
 * the view provider, analytics, seek intervals and image request factory to PlayerConfigInput. The
 * remaining options are kept only on this class, and PlayerConfig.default supplies a ready-made
 * instance.
 */
package app.videoplayer

import mediaplayer.ConfigProvider
import mediaplayer.PlayerConfigInput
import app.analytics4.AnalyticsTracker
import app.media.MediaResolverFactory
import app.media.UrlResolver
import image.request.ImageRequestProvider
import player.core.ConnectionListener
import player.core.DefaultConnectionHandler

/**
 * Video player configuration extending [PlayerConfigInput] with stream selection,
 * playlist interception, URL transformation and overscan options.
 */
class PlayerConfig(
    override val videoPlayerViewProvider: ConfigProvider<*>,
    override var analytics: AnalyticsTracker? = null,
    override var seekForwardIntervalMs: Long = 10000L,
    override var seekBackwardIntervalMs: Long = 10000L,
    override var imageRequestFactory: ImageRequestProvider? = null,
    val ipStreamSelectBehaviour: ConnectionListener = DefaultConnectionHandler(),
    val playlistInterceptor: MediaResolverFactory? = null,
    var mediaURLTransformer: UrlResolver? = null,
    val adjustForOverscan: Boolean = false,
) : PlayerConfigInput(
    videoPlayerViewProvider,
    analytics,
    seekForwardIntervalMs,
    seekBackwardIntervalMs,
    imageRequestFactory,
) {
    companion object {
        /**
         * Because it is built on NullViewProvider, this config creates no player view. Seeks step
         * 10000 ms each way, and the other options keep their null or false defaults. It is one
         * shared instance, so changing a var such as analytics through it changes it for every
         * user.
         */
        val default: PlayerConfig = PlayerConfig(videoPlayerViewProvider = NullViewProvider())
    }
}
