/*
 * Contract through which playback is told of network type changes and asked whether a source may
 * play for a service.
 */
package player.core

import android.content.Context
import app.media.MediaService
import app.media.PlaybackController
import app.media.ResolvableSource
import app.network2.NetworkType

interface ConnectionListener {
    fun onConnectionChanged(connectionType: NetworkType, player: PlaybackController)

    fun canPlay(context: Context, service: MediaService, source: ResolvableSource, player: PlaybackController): Boolean
}
