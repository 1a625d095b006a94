package app.imagekey

import images.ImageKey
import unnamed.sanitize

class ContentFeedImageKey(private val stationId: String, private val featureId: String, private val feedId: String) : ImageKey() {
    override val key: String
        get() = "contentfeed_${stationId}_${featureId}_${feedId.sanitize()}"
}
