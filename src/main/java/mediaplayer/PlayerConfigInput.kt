package mediaplayer

import app.analytics4.AnalyticsTracker
import image.request.ImageRequestProvider

/** What a video player is set up with: the provider of its view, its analytics, seek steps and image requests. */
open class PlayerConfigInput(
    open val videoPlayerViewProvider: ConfigProvider<*>,
    open var analytics: AnalyticsTracker?,
    open var seekForwardIntervalMs: Long,
    open var seekBackwardIntervalMs: Long,
    open var imageRequestFactory: ImageRequestProvider?,
)
