package app.feed4

/**
 * Defines how data in feedHandler is loaded
 */
enum class LoadingStrategy {

    /** Try loading feed from network - only fall back to cache if failed */
    NETWORK_FALLBACK_TO_DISK,
    /** Try loading feed from cache - then do a network request for fresh data */
    DISK_THEN_NETWORK,
    /** Do a Network Request for fresh data */
    NETWORK_ONLY,
    /** Check disk cache, do not try to get fresh data */
    DISK_ONLY
}
