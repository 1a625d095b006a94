package app.media

import advert2.AdViewConfig
import app.analytics4.AnalyticsTracker
import equalizer.EqualizerManager
import image.request.ImageRequestProvider
import lifecycle.LifecycleHost

open class PlaybackConfig(
    private var maxLoadErrors: Int,
    private var retryTimeout: Long,
    private var seekForwardIntervalMs: Long,
    private var seekBackwardIntervalMs: Long,
    private var imageRequestFactory: ImageRequestProvider?,
    private var analytics: AnalyticsTracker?,
    private var playerProviderRouter: Player,
    private var defaultPlayerNotificationDetailProvider: NotificationDetailProvider?,
    equalizerManager: EqualizerManager<*>?,
    private var wearableController: NotificationController?,
    private var advertConfig: AdViewConfig?,
    private val notifPendingIntentClass: Class<*>?,
    private val notifColorStr: String?,
    private val notifMediaButtonConfig: MediaButtonProvider?,
    private val dismissibleNotifications: Boolean,
    private val lifecycleManager: LifecycleHost?
) {
    companion object
    open fun isDismissibleNotifications(): Boolean = throw NullPointerException()
    open fun getLifecycleManager(): LifecycleHost = throw NullPointerException()
    open fun getNotificationColor(): String = throw NullPointerException()
    open fun getMediaButtonConfig(): MediaButtonProvider = throw NullPointerException()
    open fun getNotificationPendingIntentClass(): Class<*> = throw NullPointerException()
    open fun getPlayerProviderRouter(): Player = throw NullPointerException()
}
