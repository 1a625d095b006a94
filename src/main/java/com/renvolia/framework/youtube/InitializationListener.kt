/*
 * Receives the player initialization result for one view and writes the outcome into its fields
 * before telling the caller's init listener.
 */
package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import logging.logAlert
import logging.logInfo

internal class InitializationListener(private val view: AIMYouTubePlayerView) :
    YouTubePlayer.OnInitializedListener {

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        logInfo(this, "onInitializationSuccess")
        // Clearing initialising and setting playerReady makes any later initialise call return
        // early.
        view.initialising = false
        view.playerReady = true
        view.youTubePlayer = player
        view.provider = provider
        // A restored player is not configured again
        if (!wasRestored) view.configurePlayer()
        view.playerInitListener?.onInitialised(true)
    }

    /**
     * Only initialising is cleared, and playerReady stays false from initialisePlayer, so
     * initialise may try again. The caller gets the error name, whether the user can recover, and
     * its ordinal, each null when error is null.
     */
    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, error: YouTubeInitializationResult?) {
        logAlert(
            this, "onInitializationFailure : error code ${error?.ordinal}, name ${error?.name}, " +
                    "recoverable ${error?.isUserRecoverableError}"
        )
        view.initialising = false
        view.provider = view.provider
        view.playerInitListener?.onInitError(
            error?.name,
            error?.isUserRecoverableError,
            error?.ordinal
        )
    }

}
