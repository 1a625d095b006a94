/*
 * Holds the settings NotificationHelper reads when building and posting notifications: the owning
 * service, the class its action intents target, and optional styling and behaviour flags.
 */
package app.notification

import android.app.Service
import app.media.MediaButtonProvider
import lifecycle.LifecycleHost

class NotificationConfig(
    val context: Service,
    val playerClass: Class<*>,
    val pendingIntentClass: Class<*>?,
    val notifColorStr: String?,
    val mediaButtonConfig: MediaButtonProvider?,
    val dismissibleNotifications: Boolean,
    val lifecycleManager: LifecycleHost?
) {
    /**
     * True only when a provider exists, its button list is non-null and it holds at least one
     * button; an empty list counts as none.
     */
    fun hasMediaButtons(): Boolean {
        return mediaButtonConfig?.buttons?.isNotEmpty() == true
    }
}
