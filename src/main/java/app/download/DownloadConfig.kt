package app.download

import core.DownloadProviderConfig

class DownloadConfig(val showNotification: Boolean = false) : DownloadProviderConfig() {

    companion object {
        private var defaultConfig = DownloadConfig(showNotification = false)
    }
}
