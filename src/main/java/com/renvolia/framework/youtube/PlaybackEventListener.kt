package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubePlayer
import logging.logInfo

internal class PlaybackEventListener(private val view: AIMYouTubePlayerView) :
    YouTubePlayer.PlaybackEventListener {

    override fun a() {
        logInfo(this, "onStopped")
        view.playbackEventListener?.onStopped()
        if (view.playing || view.paused) view.reportStop()
        view.listeningStart = 0L
        view.totalListeningStart = 0L
        view.paused = false
        view.playing = false
    }

    override fun onBuffering(buffering: Boolean) {
        logInfo(this, "onBuffering $buffering")
        view.playbackEventListener?.onBuffering(buffering)
    }

    override fun c() {
        logInfo(this, "onPaused")
        view.playbackEventListener?.onPaused()
        if (view.playing) view.reportPause()
        view.listeningStart = System.currentTimeMillis()
        view.playing = false
        view.paused = true
    }

    override fun d() {
        logInfo(this, "onPlaying")
        view.totalListeningStart = System.currentTimeMillis()
        view.listeningStart = view.totalListeningStart
        view.playbackEventListener?.onPlaying()
        // Report a resume after a pause, otherwise a start unless already playing
        when {
            view.paused -> view.reportResume()
            !view.playing -> view.reportStart()
        }
        view.playing = true
    }

    override fun onSeekTo(target: Int) {
        logInfo(this, "onSeekTo $target")
        view.playbackEventListener?.onSeekTo(target)
    }
}
