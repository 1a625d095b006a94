package autocore

import app.analytics4.AnalyticsTracker
import app.media.MediaSessionHandler
import app.media.PlayerBinder
import image.request.ImageRequestProvider
import lifecycle.LifecycleHost

/**
 * The parts a lock-screen config is made of; the config that extends it keeps them.
 */
open class BaseLockScreenConfig(
    player: PlayerBinder<*>?,
    mediaSessionHandler: MediaSessionHandler?,
    imageRequestFactory: ImageRequestProvider?,
    analytics: AnalyticsTracker?,
    lifecycleManager: LifecycleHost?,
    lockAppWhenRunning: Boolean,
    lockscreenActivityClass: Class<*>
)
