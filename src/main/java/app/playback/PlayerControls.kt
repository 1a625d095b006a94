package app.playback

interface PlayerControls {
    fun play()
    fun pause()
    fun stop()
}
