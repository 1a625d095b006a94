/*
 * Base for player controllers that can also report the current media route, or null when there is
 * none.
 */
package app.media

import androidx.mediarouter.media.MediaRouter

abstract class BasePlayerController<PConfig : RetryConfig, BearerType : PlaybackBearer> : PlayerController<BearerType> {

    abstract fun getNotifierState(): MediaRouter.RouteInfo?
}
