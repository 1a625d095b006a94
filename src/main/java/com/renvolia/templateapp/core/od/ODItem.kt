/*
 * Wraps one on-demand feed entry as a playable service that can also be downloaded. The
 * DownloadContent properties read title, description and image from the inherited service fields,
 * and read URLs and mime type from the current source when it is an OnDemandSource. Setting a
 * download file replaces that source's resolved media with a local file stream, so playback then
 * uses the file. publishDateMs is the key the newest-first comparators sort on, and ODStream
 * rebuilds its media URL with dynamic parameters on each read.
 */
package com.renvolia.templateapp.core.od

import android.net.Uri

import urlparams.DynamicUrlParameters

import app.rss.RssItem

import com.renvolia.templateapp.core.startup.Startup

import download.DownloadContent

import logging.logCritical

import media.Service2

import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL

open class ODItem(
    var feed: Startup.Station.Feed,
    var feature: Startup.Station.Feature
) : Service2(),
    DownloadContent {

    var guid: String? = null
    var publishDate: String? = null
    /**
     * Stays zero until set, so undated items sort last under the descending comparators.
     */
    var publishDateMs: Long = 0L // used for sorting

    var downloadThumbnailUri: Uri? = null

    override var downloadFileUri: Uri?
        get() {
            return ipSourceForService?.resolvedMedia?.uri
        }
        set(value) {
            // A non-null uri becomes a FileStream carrying the fallback request's mime type, and
            // null clears the resolved media; both do nothing when the source is not an
            // OnDemandSource.
            ipSourceForService?.resolvedMedia =
                if (value != null) OnDemandSource.FileStream(
                    value,
                    ipSourceForService?.getFallbackRequest()?.mimeType
                )
                else null
        }

    /**
     * The download uses the fallback request's URL, the same value stored as hq_stream_url in the
     * extras, or an empty string when there is none.
     */
    override val downloadFileUrl: String
        get() = ipSourceForService?.getFallbackRequest()?.mediaUrl ?: ""

    override val downloadDescription: String
        get() = theDescription ?: ""

    override var downloadImageUri: Uri?
        get() = downloadThumbnailUri
        set(value) {
            downloadThumbnailUri = value
        }

    override val downloadImageUrl: String
        get() = theImageUrl ?: ""

    override val downloadTitle: String
        get() = theTitle ?: ""

    override val contentSpecificExtras: HashMap<String, Serializable>
        get() = hashMapOf<String, Serializable>().apply {
            // Every key, including guid, image, duration and publish date, is added only when the
            // source is an OnDemandSource; otherwise the map stays empty.
            ipSourceForService?.let {
                it.getFallbackRequest()?.mimeType?.let { mimeType ->
                    this["mimeType"] = mimeType
                }

                it.getFallbackRequest()?.mediaUrl?.let { hqUrl ->
                    this["hq_stream_url"] = hqUrl
                }

                it.getRequest()?.mediaUrl?.let { lqUrl ->
                    this["lq_stream_url"] = lqUrl
                }

                guid?.let { guid ->
                    this["guid"] = guid
                }

                theImageUrl?.let { image ->
                    this["image_url"] = image
                }

                theDuration?.let { duration ->
                    this["duration"] = duration.toLong()
                }

                publishDate?.let { pubDate ->
                    this[EXTRA_PUB_DATE] = pubDate
                }
            }
        }

    var rssItem: RssItem? = null

    private val ipSourceForService: OnDemandSource?
        get() = sourceForService as? OnDemandSource

    // applies dynamic url parameters to the media url, falling back to the plain url if it is malformed
    class ODStream(theMediaUrl: String? = null,
                   theMimeType: String? = null,
                   persistPlaybackPosition: Boolean = true) :
        OnDemandSource.OnDemandStream(theMediaUrl, theMimeType, persistPlaybackPosition) {

        override val mediaUrl: String?
            get() = try {
                // Recomputed on every read rather than cached, so the parameters are applied
                // afresh each time.
                val dynamicUrl = DynamicUrlParameters.applyTo(URL(theMediaUrl))
                dynamicUrl
            }
            catch (e: MalformedURLException) {
                logCritical(this, e, "Could not apply dynamic url parameters")
                theMediaUrl
            }
    }

    companion object {
        const val EXTRA_PUB_DATE = "pub_date"
    }
}
