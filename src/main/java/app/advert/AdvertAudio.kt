/*
 * Holds a feed item and exposes its parsed imageUrl as the media uri, typed audio/mpeg; a null
 * imageUrl leaves the uri unchanged.
 */
package app.advert

import android.net.Uri
import advert2.AdMedia
import app.feed5.FeedItem

class AdvertAudio : AdMedia {

    private var advert: FeedItem? = null

    fun setAdvert(advert: FeedItem) {
        this.advert = advert
        advert.imageUrl?.let { uri = Uri.parse(it) }
    }

    override var uri: Uri? = null
        private set

    override val mimeType = "audio/mpeg"
}
