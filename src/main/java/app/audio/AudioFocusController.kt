/*
 * Requests and gives up audio focus for a PlaybackController, and reacts to focus changes by
 * pausing, stopping, muting or preparing the player again. On Android O and later it builds an
 * AudioFocusRequest and keeps it so the same object can be abandoned later; older versions use the
 * listener-based calls. onAudioFocusChange records the latest change in lastFocusChange and
 * updates pausedForFocusLoss, and requestFocusIfNeeded and releaseFocus check these. Abandoning
 * focus resets lastFocusChange to -1, so the next requestFocusIfNeeded asks the system again.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import app.media.AudioEvent
import app.media.PlaybackController
import java.lang.ref.WeakReference

class AudioFocusController(private val context: WeakReference<Context>,
                          private val player: PlaybackController) :
    AudioManager.OnAudioFocusChangeListener
{
    private var audioManager: AudioManager?
    private var pausedForFocusLoss: Boolean = false
    // Set only on Android O and later, by requestAudioFocus. The O path of abandonFocusRequest
    // needs it and reports failure while it is null.
    private var focusRequest: AudioFocusRequest? = null

    init {
        val contextReference = context
        val ctx = contextReference.get()
        audioManager =
            ctx?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // Returns true only when the system grants the abandon. On O and later with no stored request
    // the result is AUDIOFOCUS_NONE, which counts as false. lastFocusChange is reset in every
    // case.
    private fun abandonFocusRequest(): Boolean {
        val audioFocusResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
                ?: AudioManager.AUDIOFOCUS_NONE
        else audioManager?.abandonAudioFocus(this)
        lastFocusChange = -1
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(this)
            .setAcceptsDelayedFocusGain(true)
            .build()
    }

    // A DELAYED result returns false but sets focusDelayed. A later AUDIOFOCUS_GAIN callback with
    // a STOPPED player then calls prepare().
    private fun requestAudioFocus(): Boolean {
        val audioFocusResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = buildFocusRequest()
                audioManager?.requestAudioFocus(request)
                    .also { focusRequest = request }
            }
            else audioManager?.requestAudioFocus(
                    this, // deprecated
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) focusDelayed = true
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    // The latest value passed to onAudioFocusChange, or -1 when none has arrived since focus was
    // last abandoned.
    private var lastFocusChange = -1
    private var focusDelayed: Boolean = false

    fun releaseFocus() {
        // While paused by a transient loss, focus is kept so this listener still receives the
        // later AUDIOFOCUS_GAIN.
        if (!pausedForFocusLoss) abandonFocusRequest()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        val state = player.playbackState
        lastFocusChange = focusChange
        when (focusChange) {
            // Example: after a delayed request or a transient pause, a STOPPED player is prepared
            // again. A PLAYING or BUFFERING player is unmuted, which undoes a duck. Any other
            // state leaves the player alone. In every case the transient-pause flag is cleared.
            AudioManager.AUDIOFOCUS_GAIN ->  {
                // resume playback
                when {
                    (focusDelayed || pausedForFocusLoss)
                            && state == AudioEvent.PlaybackState.STOPPED -> player.prepare()
                    state == AudioEvent.PlaybackState.PLAYING
                            || state == AudioEvent.PlaybackState.BUFFERING -> player.setMute(false)
                }
                pausedForFocusLoss = false
            }
            // A permanent loss gives focus back and stops the player. The flag is cleared so that
            // a later releaseFocus abandons focus again.
            AudioManager.AUDIOFOCUS_LOSS -> {
                abandonFocusRequest()
                pausedForFocusLoss = false
                player.stop()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // The flag is set only when the player was actually playing or buffering.
                if (state == AudioEvent.PlaybackState.PLAYING
                    || state == AudioEvent.PlaybackState.BUFFERING
                ) {
                    pausedForFocusLoss = true
                    player.pause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // we shouldn't pause playback here, but we should duck to this value, also need to manage this when
                // coming back into a duck
                player.setMute(true)
            }
        }
    }

    // Returns true without a new request only when the last recorded change was AUDIOFOCUS_GAIN. A
    // granted request does not set lastFocusChange by itself, so repeated calls keep requesting
    // until the system reports a gain.
    fun requestFocusIfNeeded(): Boolean {
        return lastFocusChange == AudioManager.AUDIOFOCUS_GAIN
                || requestAudioFocus()
    }

    fun abandonFocus(): Boolean {
        return abandonFocusRequest()
    }
}
