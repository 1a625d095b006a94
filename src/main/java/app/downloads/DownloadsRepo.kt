/*
 * Turns the download metadata held by DownloadManager2 into a list of ODItem values published
 * through downloadItems, and shows a short toast once every queued download request has been
 * processed. register subscribes this object both as event listener and as metadata observer, then
 * builds the list at once from the current downloads; unregister removes both subscriptions. Each
 * metadata entry becomes a DownloadItem with one OnDemandSource, which may carry an offline file
 * stream plus high and low quality online streams, all with the mime type read from extras.
 */
package app.downloads

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import dates.DateParser
import download.DownloadManager2
import download.DownloadEvent
import download.DownloadEventListener
import download2.DownloadMetadata
import media.Service2.OnDemandSource
import app.ids.AppBootstrap

object DownloadsRepo : DownloadEventListener {

	// Vars
	val downloadItems = MutableLiveData<List<ODItem>>()

	// Observers
	private val metadataObserver = Observer<Map<String, DownloadMetadata>> { metadataMap -> buildDownloadItems(metadataMap) }

	// Misc functions
	private fun buildDownloadItems(downloadsMetadata: Map<String, DownloadMetadata>) {
		// Only the map values are used, so list order follows the map's iteration order and the
		// keys are dropped.
		val metadataList = downloadsMetadata.values.toList()
		val downloadsList = arrayListOf<ODItem>()
		metadataList.forEach { metadata ->
			val downloadItem = DownloadItem(metadata.downloadFileUrl, Startup.downloadsFeature)
			val oDSource = OnDemandSource()
			downloadItem.addSource(oDSource)
			val thumbnailUri = metadata.thumbnailUri?.let { Uri.parse(it) }
			downloadItem.apply {
				theTitle = metadata.title
				theDescription = metadata.description
                // A missing extras map or key yields null, but a value of another type makes the
                // `as String?` or `as Long?` cast throw.
                theImageUrl = metadata.extras?.get("image_url") as String?
                downloadThumbnailUri = thumbnailUri
				theDuration = metadata.extras?.get("duration") as Long?
				guid = metadata.extras?.get("guid") as String?
				publishDate = metadata.extras?.get("pub_date") as String?
				publishDateMs = publishDate?.let { DateParser.parse(it)?.time } ?: 0
			}

			// Get mime type
			val mimeType = metadata.extras?.get("mimeType") as String?

            // Offline URL
            metadata.uriForContent?.let { offlineUrl ->
                val stream = OnDemandSource.FileStream()
                // Only reached when uriForContent is non-null, so items without it have no
                // offlineStream.
                stream.fileUri = Uri.parse(offlineUrl)
                stream.mimeType = mimeType
                oDSource.offlineStream = stream
            }

            // HQ stream URL
            (metadata.extras?.get("hq_stream_url") as String?)?.let { hqStreamUrl ->
                oDSource.hqStream = OnDemandSource.OnDemandStream(hqStreamUrl, mimeType, true)
            }

			// LQ stream url
            (metadata.extras?.get("lq_stream_url") as String?)?.let { lqStreamUrl ->
                oDSource.lqStream = OnDemandSource.OnDemandStream(lqStreamUrl, mimeType, true)
            }

			downloadsList.add(downloadItem)
		}
		// Replaces the whole list each time, so an empty map publishes an empty list; setValue
		// must run on the main thread.
		downloadItems.setValue(downloadsList)
	}

	// Download listener functions
	override fun onDownloadEvent(evt: DownloadEvent) {
		when (evt.type) {
			// Only this event type has an effect; every other type is ignored.
			DownloadEvent.Type.ALL_REQUESTS_PROCESSED -> {
				// No toast is shown when there is no state or no context.
				AppBootstrap.getState()?.context?.let {
					val allDownloadsCompleteToast = Toast.makeText(
						it,
						LanguagesFeedRepo.getStrings().all_downloads_complete,
						Toast.LENGTH_SHORT
					)
					allDownloadsCompleteToast.show()
				}
			}
			else -> Unit
		}
	}

	// Lifecycle functions
	fun unregister() {
		DownloadManager2.let { downloadManager2 ->
			downloadManager2.removeListener(this)
			// Reverses both subscriptions made in register.
			downloadManager2.removeObserver(metadataObserver)
		}
	}

	fun register() {
		DownloadManager2.let { downloadManager2 ->
			downloadManager2.addListener(this)
			downloadManager2.observeDownloads(metadataObserver)
			// A null snapshot leaves downloadItems unchanged until metadataObserver fires.
			downloadManager2.getDownloads()?.let {
				buildDownloadItems(it)
			}
		}
	}
}
