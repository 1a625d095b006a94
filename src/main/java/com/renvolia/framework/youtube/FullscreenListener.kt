/*
 * Relays the player's fullscreen changes to the view's current FullScreenListener, and does
 * nothing when none is set.
 */
package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubePlayer
import logging.logInfo

internal class FullscreenListener(private val view: AIMYouTubePlayerView) : YouTubePlayer.OnFullscreenListener {

    override fun onFullscreen(fullscreen: Boolean) {
        logInfo(this, "onFullscreen $fullscreen")
        view.fullScreenListener?.onFullScreenChanged(fullscreen)
    }

}
