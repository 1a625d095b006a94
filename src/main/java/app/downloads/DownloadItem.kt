/*
 * Wraps a downloaded file's URL as an ODItem built from a fresh Feed and the given feature.
 */
package app.downloads

import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup

class DownloadItem(
	downloadFileUrl: String,
	private val downloadsFeature: Startup.Station.Feature
) : ODItem(Startup.Station.Feed(), downloadsFeature) {

	// Getters
	override val downloadFileUrl: String = downloadFileUrl

}
