package app.deeplink

/**
 * Enum class to map a deep link content types to an [Int]
 */
enum class ContentType(
    val value: Int
) {
    /**
     * The content type is a station
     */
    STATION(0),

    /**
     * The content type is an on-demand clip
     */
    ON_DEMAND(1),

    /**
     * The content type is a news item
     */
    NEWS(2),

    /**
     * The content type is a show
     */
    SHOW(3),

    /**
     * The content type is not applicable / known
     */
    NONE(10);

    /**
     * The companion  object for the content type enumeration
     */
    companion object
}
