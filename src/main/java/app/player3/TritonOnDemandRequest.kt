package app.player3

import android.os.Bundle

/** An on-demand item for the Triton player; its position is kept when [persistPlaybackPosition] is set. */
class TritonOnDemandRequest(
    private val persistPlaybackPosition: Boolean,
    args: Bundle
) : TritonLiveRequest(args) {

    override fun shouldPersistPlaybackPosition(): Boolean = persistPlaybackPosition
}
