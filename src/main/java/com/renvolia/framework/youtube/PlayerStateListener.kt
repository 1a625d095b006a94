/*
 * Forwards the player's state changes to the caller's PlayerEventListener when one is set, mapping
 * the end of a video to onStopped.
 */
package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubePlayer
import logging.logInfo

internal class PlayerStateListener(val view: AIMYouTubePlayerView) :
    YouTubePlayer.PlayerStateChangeListener {
    override fun onAdStarted() {
        logInfo(this, "onAdStarted")
        view.playerStateListener?.onAdStarted()
    }

    /**
     * A null video id is dropped rather than forwarded.
     */
    override fun onLoaded(videoId: String?) {
        logInfo(this, "onLoaded $videoId")
        videoId?.let { view.playerStateListener?.onVideoLoaded(it) }
    }

    override fun onVideoStarted() {
        logInfo(this, "onVideoStarted")
        view.playerStateListener?.onStarted()
    }

    override fun onVideoEnded() {
        logInfo(this, "onVideoEnded")
        view.playerStateListener?.onStopped()
    }

    override fun onLoading() {
        logInfo(this, "onLoading")
        view.playerStateListener?.onLoading()
    }

    /**
     * The error goes both to the caller, as ordinal and name, and to analytics through
     * reportError, which also sends the listening durations.
     */
    override fun onError(reason: YouTubePlayer.ErrorReason?) {
        logInfo(this, "onError : code ${reason?.ordinal}, name ${reason?.name}")
        view.playerStateListener?.onError(
            reason?.ordinal, reason?.name
        )
        view.reportError(reason)
    }
}
