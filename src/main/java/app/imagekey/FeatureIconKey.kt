/*
 * Builds the image key for one feature's icon from its id.
 */
package app.imagekey

import images.ImageKey

class FeatureIconKey(private val featureId: String) : ImageKey() {
    override val key: String get() = "feature_${featureId}_icon"
}
