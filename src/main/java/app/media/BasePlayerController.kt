package app.media

import notification.NotificationHost

abstract class BasePlayerController<PConfig : RetryConfig, BearerType : PlaybackBearer> : PlayerController<BearerType> {

    abstract fun getNotifierState(): NotificationHost.NotificationState?
}
