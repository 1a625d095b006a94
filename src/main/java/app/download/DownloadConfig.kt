/*
 * Holds the download options, currently whether the system download notification is shown.
 */
package app.download

import kf.DownloadConfigBase

class DownloadConfig(val showNotification: Boolean = false) : DownloadConfigBase() {

    companion object {
        private var defaultConfig = DownloadConfig(showNotification = false)
    }
}
