/*
 * Predicates over playback states. PLAYING and BUFFERING count as active, while STOPPED and PAUSED
 * count as idle.
 */
package app.media

fun AudioEvent.PlaybackState.isPlayingOrBuffering(): Boolean {
    return (this == AudioEvent.PlaybackState.PLAYING ||
            this == AudioEvent.PlaybackState.BUFFERING)
}

/**
 * True only for an active state with canPause set. isPlayingNotPausable needs canPause false, so
 * the two are never both true.
 */
fun AudioEvent.PlaybackState.isPausableWhilePlaying(canPause: Boolean): Boolean {
    return (this == AudioEvent.PlaybackState.PLAYING ||
            this == AudioEvent.PlaybackState.BUFFERING) && canPause
}

/**
 * UNKNOWN is neither active nor idle, so every predicate here returns false for it.
 */
fun AudioEvent.PlaybackState.isStoppedOrPaused(): Boolean {
    return (this == AudioEvent.PlaybackState.STOPPED ||
            this == AudioEvent.PlaybackState.PAUSED)
}

fun AudioEvent.PlaybackState.isPlayingNotPausable(canPause: Boolean): Boolean {
    return (this == AudioEvent.PlaybackState.PLAYING ||
            this == AudioEvent.PlaybackState.BUFFERING) && !canPause
}
