/*
 * Builds one station feed's default image key; only the feed id passes through sanitize, while
 * station and feature ids go in unchanged.
 */
package app.imagekey

import images.ImageKey
import unnamed.sanitize

class StationFeedDefaultImageKey(
    private val stationId: String,
    private val featureId: String,
    private val feedId: String
) : ImageKey() {
    override val key: String
        get() = "station_${stationId}_feature_${featureId}_feed_${feedId.sanitize()}_default_image"
}
