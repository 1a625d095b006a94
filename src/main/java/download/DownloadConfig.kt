/*
 * Holds the settings a download manager reads: storage type, execution mode, an optional lifecycle
 * host, download provider, image request factory, a foreground-notification flag and a URL
 * transformer. Each setting is fixed at construction, because the setters are private. The
 * companion supplies a shared default with PRIVATE storage, PARALLEL execution and no lifecycle
 * host, provider or image factory.
 */
package download

import image.request.ImageRequestProvider
import kf.DownloadConfigBase
import kf.DownloadProvider
import kf.DownloadURLTransformer
import lifecycle.LifecycleHost

class DownloadConfig internal constructor(
    val storageType: DownloadConfigBase.StorageType = DownloadConfigBase.StorageType.PRIVATE,
    val execution: DownloadConfigBase.ExecutionType = DownloadConfigBase.ExecutionType.PARALLEL,
    lifecycleManager: LifecycleHost?,
    downloadProvider: DownloadProvider?,
    imageRequestFactory: ImageRequestProvider?,
    showNotificationInForeground: Boolean = false,
    downloadURLTransformer: DownloadURLTransformer? = null
) : DownloadConfigBase() {

    var lifecycleManager: LifecycleHost? = lifecycleManager
        private set

    var downloadProvider: DownloadProvider? = downloadProvider
        private set

    var imageRequestFactory: ImageRequestProvider? = imageRequestFactory
        private set

    var showNotificationInForeground: Boolean = showNotificationInForeground
        private set

    var downloadURLTransformer: DownloadURLTransformer? = downloadURLTransformer
        private set

    companion object {
        /**
         * Built once, when the companion is first used, and never reassigned here, so every caller
         * of default gets this same instance.
         */
        private var DEFAULT_CONFIG
            = DownloadConfig(
                DownloadConfigBase.StorageType.PRIVATE,
                DownloadConfigBase.ExecutionType.PARALLEL,
                null,
                null,
                null
        )

        val default: DownloadConfig
            get() = DEFAULT_CONFIG
    }
}
