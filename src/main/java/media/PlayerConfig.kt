/*
 * Player configuration built from named arguments with defaults, most of which are passed up to
 * PlaybackConfig and exposed again as overriding properties. It adds settings PlaybackConfig does
 * not take: IP stream selection, playlist interception, language strings, media URL
 * transformation, skip behaviour and route-change retention. maxLoadErrors and retryTimeout go
 * only to the superclass and get no property here. A shared defaultConfig uses a PlayerRouter and
 * no lifecycle host.
 */
package media

import advert2.AdViewConfig
import app.analytics4.AnalyticsTracker
import app.media.MediaButtonProvider
import app.media.MediaResolverFactory
import app.media.NotificationDetailProvider
import app.media.NotificationController
import app.media.PlaybackConfig
import app.media.Player
import app.media.ServiceChangeFilter
import app.media.UrlResolver
import app.playback2.PlayerRouter
import equalizer.EqualizerManager
import image.request.ImageRequestProvider
import lifecycle.LifecycleHost
import player.core.ConnectionListener
import player.core.DefaultConnectionHandler
import player.core.DefaultServiceFilter

/**
 * playerProviderRouter and lifecycleManager have no defaults and must be named, though
 * lifecycleManager may be null. The languageStrings default calls PlaybackController.getContext()
 * again for each config built without that argument.
 */
class PlayerConfig(maxLoadErrors: Int = 2,
                   retryTimeout: Long = -1,
                   seekForwardIntervalMs: Long = 10_000,
                   seekBackwardIntervalMs: Long = 10_000,
                   imageRequestFactory: ImageRequestProvider? = null,
                   analytics: AnalyticsTracker? = null,
                   defaultPlayerNotificationDetailProvider: NotificationDetailProvider? = null,
                   equalizerManager: EqualizerManager<*>? = null,
                   ipStreamSelectBehaviour: ConnectionListener = DefaultConnectionHandler(),
                   playerProviderRouter: Player,
                   notifPendingIntentClass: Class<*>? = null,
                   notifColorStr: String? = null,
                   notifMediaButtonConfig: MediaButtonProvider? = null,
                   dismissibleNotifications: Boolean = true,
                   playlistInterceptor: MediaResolverFactory? = null,
                   wearableController: NotificationController? = null,
                   advertConfig: AdViewConfig? = null,
                   languageStrings: PlayerLanguageStrings = PlayerLanguageStrings(PlaybackController.getContext()),
                   bearerMediaURLTransformer: UrlResolver? = null,
                   skipBehaviour: ServiceChangeFilter = DefaultServiceFilter(),
                   lifecycleManager: LifecycleHost?,
                   retainServiceOnRouteChange: Boolean = false) : PlaybackConfig(maxLoadErrors,
                                                                      retryTimeout,
                                                                      seekForwardIntervalMs,
                                                                      seekBackwardIntervalMs,
                                                                      imageRequestFactory,
                                                                      analytics,
                                                                      playerProviderRouter,
                                                                      defaultPlayerNotificationDetailProvider,
                                                                      equalizerManager,
                                                                      wearableController,
                                                                      advertConfig,
                                                                      notifPendingIntentClass,
                                                                      notifColorStr,
                                                                      notifMediaButtonConfig,
                                                                      dismissibleNotifications,
                                                                      lifecycleManager) {
    // Each constructor argument is stored again in an overriding val, so reads through
    // PlaybackConfig's properties resolve to the values given here.
    override val imageRequestFactory: ImageRequestProvider? = imageRequestFactory
    override val analytics: AnalyticsTracker? = analytics
    override val defaultPlayerNotificationDetailProvider: NotificationDetailProvider? = defaultPlayerNotificationDetailProvider
    override val equalizerManager: EqualizerManager<*>? = equalizerManager
    // Held only by this class and not passed to PlaybackConfig, like the other non-override
    // properties below.
    val ipStreamSelectBehaviour: ConnectionListener = ipStreamSelectBehaviour
    // Required; the companion's defaultConfig supplies a new PlayerRouter.
    override val playerProviderRouter: Player = playerProviderRouter
    override val notifPendingIntentClass: Class<*>? = notifPendingIntentClass
    override val notifColorStr: String? = notifColorStr
    override val notifMediaButtonConfig: MediaButtonProvider? = notifMediaButtonConfig
    // True unless the caller passes false.
    override val dismissibleNotifications: Boolean = dismissibleNotifications
    val playlistInterceptor: MediaResolverFactory? = playlistInterceptor
    override val wearableController: NotificationController? = wearableController
    override val advertConfig: AdViewConfig? = advertConfig
    // The only var here, so the language strings can be replaced after construction.
    var languageStrings: PlayerLanguageStrings = languageStrings
    // Null by default, in which case no media URL transformer is set.
    val bearerMediaURLTransformer: UrlResolver? = bearerMediaURLTransformer
    // Like ipStreamSelectBehaviour, this defaults to a new instance for each config that does not
    // supply one, so defaults are never shared between configs.
    val skipBehaviour: ServiceChangeFilter = skipBehaviour
    val retainServiceOnRouteChange: Boolean = retainServiceOnRouteChange
    // A required argument that still accepts null, as defaultConfig does.
    override val lifecycleManager: LifecycleHost? = lifecycleManager
    // Both seek intervals are in milliseconds, so the 10_000 defaults step ten seconds forward and
    // ten seconds back.
    override val seekForwardIntervalMs: Long = seekForwardIntervalMs
    override val seekBackwardIntervalMs: Long = seekBackwardIntervalMs

    companion object PlayerConfigCompanion {
        /**
         * Built once and shared. Its language strings get whatever PlaybackController.getContext()
         * returns at that moment.
         */
        val defaultConfig = PlayerConfig(playerProviderRouter = PlayerRouter(), lifecycleManager = null)
    }
}
