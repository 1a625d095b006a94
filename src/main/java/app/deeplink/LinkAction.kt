package app.deeplink

/**
 * Enum class to map a deep link action to an [Int]
 */
enum class LinkAction(
    val value: Int
) {
    /**
     * The deep link action is play some media / audio
     */
    PLAY(0),

    /**
     * The deep link action is view a page of content
     */
    VIEW(1),

    /**
     * The deep link action is not applicable / known
     */
    NONE(10);

    /**
     * The companion object for the link action enumeration
     */
    companion object
}
