package download

import kf.BaseDownloadManager

/** The download manager under the name its users hold it by */
typealias DownloadManager3 = BaseDownloadManager<*>
