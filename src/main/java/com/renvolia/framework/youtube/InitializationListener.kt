package com.renvolia.framework.youtube

import cb.b_2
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
        view.initialised = false
        view.playerReady = true
        view.youTubePlayer = player
        view.provider = provider
        // A restored player is not configured again
        if (!wasRestored) view.configurePlayer()
        view.playerInitListener?.onInitialisationSuccess(wasRestored)
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, error: b_2?) {
        logAlert(
            this, "onInitializationFailure : error code ${error?.ordinal}, name ${error?.name}, " +
                    "recoverable ${error?.isUserRecoverableError}"
        )
        view.initialised = false
        view.provider = view.provider
        view.playerInitListener?.onInitialisationFailure(
            error?.name,
            error?.isUserRecoverableError,
            error?.ordinal
        )
    }

}
