/*
 * Supplies a ConfigProvider whose createPlayer returns null for any context and config.
 */
package app.videoplayer

import mediaplayer.ConfigProvider
import mediaplayer.PlayerComponent
import mediaplayer.PlayerConfigInput
import android.content.Context

class NullViewProvider : ConfigProvider<Any>() {
    override fun createPlayer(
        context: Context,
        config: PlayerConfigInput
    ): PlayerComponent? {
        return null
    }
}
