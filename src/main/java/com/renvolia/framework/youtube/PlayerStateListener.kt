package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubePlayer
import logging.logInfo

internal class PlayerStateListener(val view: AIMYouTubePlayerView) :
    YouTubePlayer.PlayerStateChangeListener {
    override fun a() {
        logInfo(this, "onAdStarted")
        view.playerStateListener?.onAdStarted()
    }

    override fun onLoaded(videoId: String?) {
        logInfo(this, "onLoaded $videoId")
        view.playerStateListener?.onLoaded(videoId)
    }

    override fun c() {
        logInfo(this, "onVideoStarted")
        view.playerStateListener?.onVideoStarted()
    }

    override fun d() {
        logInfo(this, "onVideoEnded")
        view.playerStateListener?.onVideoEnded()
    }

    override fun e() {
        logInfo(this, "onLoading")
        view.playerStateListener?.onLoading()
    }

    override fun onError(reason: YouTubePlayer.ErrorReason?) {
        logInfo(this, "onError : code ${reason?.ordinal}, name ${reason?.name}")
        view.playerStateListener?.onError(
            reason?.ordinal, reason?.name
        )
        view.reportError(reason)
    }
}
