package controller

/**
 * The host pools a feed can be sent to (the hostType names of res/xml/hosts.xml and of the config feed's hosts).
 */
object HostType {
    const val DEFAULT = "default"
}
