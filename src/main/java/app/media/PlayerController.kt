package app.media

interface PlayerController<BearerType : PlaybackBearer> : BearerPlayer<BearerType> {
    /**
     * connect and disconnect2 pair up; isConnected reports which of them ran last.
     */
    fun connect()
    fun disconnect2()
    fun isConnected(): Boolean
    fun isReady(): Boolean

    /** Looks for cast devices, reported by CAST_DEVICES_PRESENT events; a controller that plays on this device has none to look for. */
    fun requestCastDevices() {}
}
