/*
 * Holds the service and optional lifecycle host that DownloadNotifier uses.
 */
package download.notification

import android.app.Service
import lifecycle.LifecycleHost

internal class NotificationConfig(
    val service: Service,
    val lifecycleManager: LifecycleHost?
)
