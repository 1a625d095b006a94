/*
 * Holds the settings Core.initialise reads: the logger, the feed request, close handling, the
 * connectivity requirement, the lifecycle host and the updaters.
 */
package app.core2

import app.feed4.FeedRequest
import app.logging.Logger2
import lifecycle.LifecycleHost
import app.startup.ActivityHook
import config.base.Config
import app.updaters.AppUpdater
import com.renvolia.framework.lifecycle.AppLifecycleManager

/**
 * With no appUpdater arguments, Core reports its status as soon as a feed result arrives.
 */
class CoreConfig(
    val logger: Logger2,
    val configFeedConfig: FeedRequest,
    val appCloseBehaviour: ActivityHook = ExitBehaviour(),
    val requiresInternetConnection: Boolean = false,
    val lifecycleManager: LifecycleHost = AppLifecycleManager,
    vararg val appUpdater: AppUpdater,
) : Config()
