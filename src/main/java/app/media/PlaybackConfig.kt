/*
 * Holds player settings and collaborators: seek intervals, an image request provider, analytics,
 * the routing player, notification detail, an equalizer, a wearable controller, adverts, lifecycle
 * and notification appearance. Most members are open, so subclasses can override them.
 * maxLoadErrors and retryTimeout stay private with no accessor here.
 */
package app.media

import advert2.AdViewConfig
import app.analytics4.AnalyticsTracker
import equalizer.EqualizerManager
import image.request.ImageRequestProvider
import lifecycle.LifecycleHost

open class PlaybackConfig(
    private var maxLoadErrors: Int,
    private var retryTimeout: Long,
    open val seekForwardIntervalMs: Long,
    open val seekBackwardIntervalMs: Long,
    open val imageRequestFactory: ImageRequestProvider?,
    open val analytics: AnalyticsTracker?,
    open val playerProviderRouter: Player,
    open val defaultPlayerNotificationDetailProvider: NotificationDetailProvider?,
    open val equalizerManager: EqualizerManager<*>?,
    open val wearableController: NotificationController?,
    open val advertConfig: AdViewConfig?,
    open val notifPendingIntentClass: Class<*>?,
    open val notifColorStr: String?,
    open val notifMediaButtonConfig: MediaButtonProvider?,
    open val dismissibleNotifications: Boolean,
    open val lifecycleManager: LifecycleHost?
) {
    /**
     * This getter and the three below it only return their matching constructor values, unless a
     * subclass overrides them.
     */
    open fun isDismissibleNotifications(): Boolean = dismissibleNotifications
    open val notificationColor: String? get() = notifColorStr
    open val mediaButtonConfig: MediaButtonProvider? get() = notifMediaButtonConfig
    open val notificationPendingIntentClass: Class<*>? get() = notifPendingIntentClass
    companion object
}
