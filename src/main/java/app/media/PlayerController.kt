package app.media

interface PlayerController<BearerType : PlaybackBearer> : BearerPlayer<BearerType> {
    fun connect()
    fun disconnect2()
    fun isConnected(): Boolean
    fun isReady(): Boolean
}
