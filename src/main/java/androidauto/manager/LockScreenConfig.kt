/*
 * Holds the settings for an Android Auto lock screen. Every constructor argument is passed on to
 * BaseLockScreenConfig and also stored in this class's own read-only properties. The companion
 * object keeps one shared default instance in which all the services are null.
 */
package androidauto.manager

import app.analytics4.AnalyticsTracker
import app.media.MediaSessionHandler
import app.media.PlayerBinder
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import image.request.ImageRequestProvider
import lifecycle.LifecycleHost
import autocore.BaseLockScreenConfig

class LockScreenConfig(
    player: PlayerBinder<*>?,
    mediaSessionHandler: MediaSessionHandler?,
    imageRequestFactory: ImageRequestProvider?,
    analytics: AnalyticsTracker? = null,
    lifecycleManager: LifecycleHost?,
    lockAppWhenRunning: Boolean = true,
    lockscreenActivityClass: Class<*> = AndroidAutoLockScreenActivity::class.java
) : BaseLockScreenConfig(
    player,
    mediaSessionHandler,
    imageRequestFactory,
    analytics,
    lifecycleManager,
    lockAppWhenRunning,
    lockscreenActivityClass
) {
    val player: PlayerBinder<*>?
    val mediaSessionHandler: MediaSessionHandler?
    val imageRequestFactory: ImageRequestProvider?
    val analytics: AnalyticsTracker?
    val lifecycleManager: LifecycleHost?
    val lockAppWhenRunning: Boolean
    val lockscreenActivityClass: Class<*>

    companion object {
        // Built once, when the companion object is first used. Only five nulls are passed, so
        // lockAppWhenRunning falls back to true and the activity falls back to
        // AndroidAutoLockScreenActivity.
        private val DEFAULT = LockScreenConfig(null, null, null, null, null)
        // Returns the same instance on every call, so all callers share one object.
        fun getDefault(): LockScreenConfig {
            return DEFAULT
        }
    }

    /**
     * Runs after the BaseLockScreenConfig constructor. `this.` tells each property apart from the
     * constructor parameter that has the same name.
     */
    init {
        this.player = player
        this.mediaSessionHandler = mediaSessionHandler
        this.imageRequestFactory = imageRequestFactory
        this.analytics = analytics
        this.lifecycleManager = lifecycleManager
        this.lockAppWhenRunning = lockAppWhenRunning
        this.lockscreenActivityClass = lockscreenActivityClass
    }
}
