/*
 * Sends each kind of bearer to the matching call on one TritonPlayer and exposes that player's
 * state through the link's properties. The context for local playback sits in a shared weak
 * reference to the application context, refreshed from the playback controller at every play. The
 * other controls pass straight to the player.
 */
package app.player3

import android.content.Context
import android.os.Bundle
import app.media.AudioEvent
import app.media.BaseMediaPlayerLink
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.PlaybackBearer
import app.media.PlayerEventListener
import app.media.ResolvedMedia
import java.lang.ref.WeakReference
import media.PlaybackController

/**
 * The player route for the Triton provider: plays a request through the Triton SDK, or a resolved (local) media
 * through ExoPlayer, both on a [TritonPlayer].
 */
open class TritonAudioPlayer<B : PlaybackBearer>(settings: TritonPlayerSettings) :
    BaseMediaPlayerLink<TritonPlayerSettings, B>() {

    companion object {
        /** The context the Triton players play in (the playback controller's). */
        val contextRef = ContextRef()
    }

    /**
     * Holds the application context weakly, so no activity is kept alive; ref().get() is null
     * until a non-null context has been attached, or after the context has been collected.
     */
    class ContextRef {
        private var ref = WeakReference<Context>(null)
        fun ref(): WeakReference<Context> = ref
        fun attach(context: Context?) {
            // A null context keeps the previous reference instead of clearing it.
            if (context != null) ref = WeakReference(context.applicationContext)
        }
    }

    private val player = TritonPlayer(settings)

    override fun play(bearer: B, source: PlayableSource, service: MediaService, startPosition: Long) {
        contextRef.attach(PlaybackController.getContext())
        // The branches are tested in order, so a config holder takes the first branch even if it
        // is also a MediaRequest; a bearer that matches no branch plays nothing.
        when (bearer) {
            is TritonPlayerConfigHolder -> player.playTriton(bearer as MediaRequest, source, service, startPosition)
            // a stream that a playlist lists: the SDK plays it by its URL
            is MediaRequest -> player.playTriton(TritonLiveRequest(Bundle().apply {
                putString("stream_url", bearer.mediaUrl)
                putString("mime_type", bearer.mimeType)
                // The bundle describes a plain stream by URL and MIME type for the live request.
                putString("transport", "sc")
            }), source, service, startPosition)
            is ResolvedMedia -> player.playStream(contextRef.ref().get(), bearer, source, service, startPosition)
        }
    }

    override fun prepare() = player.play()

    override fun seekTo2(millis: Long) = player.seekTo(millis)

    override fun pause() = player.pause()

    override fun stop() = player.stop()

    override fun setMute(isMuted: Boolean) = player.setMute(isMuted)

    override fun release() = player.release()

    override fun addStateListener(listener: PlayerEventListener) = player.addListener(listener)

    override val playbackState: AudioEvent.PlaybackState get() = player.getPlaybackState()

    override val isPlaying: Boolean get() = playbackState == AudioEvent.PlaybackState.PLAYING

    /**
     * The player returns its bearer untyped; the unchecked cast means a bearer of the wrong type
     * only fails where a caller uses it as B.
     */
    @Suppress("UNCHECKED_CAST")
    override val bearer: B? get() = player.getBearer() as B?

    override val startTimeMs: Long get() = player.getWindowPosition()

    override val durationMs: Long get() = player.getDuration()

    override val positionMs: Long get() = player.getPosition()

    override val bufferedDurationMs: Long get() = player.getBufferedPosition()

    /**
     * Rounds the buffered share of the duration down to a percentage, multiplying before dividing:
     * 30000 ms buffered of 120000 ms gives 3000000 / 120000 = 25. A duration of zero or less gives
     * 0, so nothing is divided by zero.
     */
    override val bufferProgress: Int
        get() = durationMs.let { if (it > 0) (bufferedDurationMs * 100 / it).toInt() else 0 }

    override val playbackSpeed: Float get() = player.getPlaybackSpeed()
}
