/*
 * Carries one player event along with its playback state, source type and optional Bundle data,
 * and defines integer codes for playback states, events and metadata kinds. Every field has a
 * default, mostly UNKNOWN, so an event can be built with only its source.
 */
package app.media

import android.os.Bundle

class AudioEvent constructor(
    private val source: Any,
    val event: PlayerEvent = PlayerEvent.UNKNOWN,
    val playbackState: PlaybackState = PlaybackState.UNKNOWN,
    val sourceType: SourceType = SourceType.UNKNOWN,
    val data:Bundle? = null
) {
    /**
     * Starts as the constructor's sourceType but can be changed later. toString reports this value
     * rather than sourceType, so a later change shows in logs.
     */
    var currentSourceType: SourceType = sourceType

    /**
     * UNKNOWN is -1; the other states run from 0 for STOPPED to 3 for PLAYING.
     */
    enum class PlaybackState(val state: Int) {

        UNKNOWN(-1),
        STOPPED(0),
        PAUSED(1),
        BUFFERING(2),
        PLAYING(3),
    }

    enum class PlayerEvent constructor(private val event: Int) {
        UNKNOWN(-1),
        PLAYBACK(0),
        ERROR(1),
        NEXT(2),
        PROGRESS(3),
        COMPLETE(4),

        PRE_ROLL_STARTED(5),
        PRE_ROLL_PLAYING(6),
        PRE_ROLL_PAUSED(7),
        PRE_ROLL_STOPPED(8),
        PRE_ROLL_COMPLETE(9),

        PREVIOUS(10),
        METADATA(11),
        UNMUTE(12),
        MUTE(13),

        CHROMECAST_HIJACK(14),
        CAST_DEVICES_PRESENT(15),
        NO_CAST_DEVICES_PRESENT(16),
        CAST_DEVICE_CONNECTED(17),
        CAST_DEVICE_DISCONNECTED(18),

        NEW_AUDIO_SESSION_ID(19),

        AD_STARTED(20),
        AD_COMPLETE(21);
    }

    enum class MetadataType(private val type: Int) {
        UNKNOWN(-1),
        PLAIN_TEXT(0),
        ICY(1),
        ID3(2),
        BUNDLE(3);
    }

    override fun toString(): String {
        return "AudioEvent : ${event.name}, SourceType : ${currentSourceType.name}, PlaybackState $playbackState, Data : $data"
    }

    companion object
}
