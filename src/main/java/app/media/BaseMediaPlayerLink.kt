package app.media

abstract class BaseMediaPlayerLink<PConfig : RetryConfig, BearerType : PlaybackBearer>
    : BearerPlayer<BearerType>
