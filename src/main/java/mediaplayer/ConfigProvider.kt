package mediaplayer

import android.content.Context

/**
 * Makes the view component that plays video for a player configuration. A provider that has settings of its own
 * takes them through [setConfig]; one without any leaves it as it is.
 */
abstract class ConfigProvider<C> {
    abstract fun createPlayer(context: Context, config: PlayerConfigInput): PlayerComponent?

    open fun setConfig(config: C) = Unit
}
