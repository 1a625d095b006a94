/*
 * Builds one station feature's default image key from both ids, inserted unchanged.
 */
package app.imagekey

import images.ImageKey

class StationFeatureDefaultImageKey(
    private val stationId: String,
    private val featureId: String
) : ImageKey() {
    override val key: String get() = "station_${stationId}_feature_${featureId}_default_image"
}
