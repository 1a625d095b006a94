package app.downloads

import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup

class DownloadItem(
	private val downloadFileUrl: String,
	private val downloadsFeature: Startup.Station.Feature
) : ODItem(Startup.Station.Feed(), downloadsFeature) {

	// Getters
	override fun getDownloadFileUrl(): String = downloadFileUrl

}
