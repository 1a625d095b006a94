/*
 * Turns the player's playback callbacks into the view's playing and paused flags, listening
 * timestamps and analytics reports, and forwards them to the caller's playback listener when one
 * is set.
 */
package com.renvolia.framework.youtube

import com.google.android.youtube.player.YouTubePlayer
import logging.logInfo

internal class PlaybackEventListener(private val view: AIMYouTubePlayerView) :
    YouTubePlayer.PlaybackEventListener {

    /**
     * A stop is reported only if a session had begun. All timestamps and flags then return to
     * their idle values, so the next onPlaying reports a start.
     */
    override fun onStopped() {
        logInfo(this, "onStopped")
        view.playbackEventListener?.onPlayingChanged(false)
        if (view.playing || view.paused) view.reportStop()
        view.listeningStart = 0L
        view.totalListeningStart = 0L
        view.paused = false
        view.playing = false
    }

    override fun onBuffering(buffering: Boolean) {
        logInfo(this, "onBuffering $buffering")
        if (buffering) view.playbackEventListener?.onBuffering()
    }

    /**
     * A pause is reported only when coming from playing, so repeated pauses send one event.
     * listeningStart restarts here while totalListeningStart is kept.
     */
    override fun onPaused() {
        logInfo(this, "onPaused")
        view.playbackEventListener?.onPlayingChanged(false)
        if (view.playing) view.reportPause()
        view.listeningStart = System.currentTimeMillis()
        view.playing = false
        view.paused = true
    }

    override fun onPlaying() {
        logInfo(this, "onPlaying")
        view.totalListeningStart = System.currentTimeMillis()
        view.listeningStart = view.totalListeningStart
        view.playbackEventListener?.onPlayingChanged(true)
        // Report a resume after a pause, otherwise a start unless already playing
        when {
            view.paused -> view.reportResume()
            !view.playing -> view.reportStart()
        }
        view.paused = false
        view.playing = true
    }

    /**
     * The target in milliseconds becomes whole seconds by integer division, so 95_400 gives 95.
     */
    override fun onSeekTo(target: Int) {
        logInfo(this, "onSeekTo $target")
        view.playbackEventListener?.onProgress(target / 1000)
    }
}
