/*
 * Creates a share link string for the current station or an on demand item by calling the deep
 * link manager with the current activity. Each helper passes null to its callback when there is no
 * current activity, and otherwise passes whatever link the manager returns.
 */
package app.deeplink

import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import app.controller.TemplateAppController

/*
 * Helpers that create share links for the current station or an on demand item
 * through the deep link manager.
 */

object ShareLinkHelper {

/**
 * Also passes null when there is no current station; the success flag is dropped, so a failure
 * shows up as a null link.
 */
fun createStationLink(callback: (String?) -> Unit) {
    val activity = AppLifecycleManager.currentActivity ?: run {
        callback(null)
        return
    }

    TemplateAppController.currentStation?.let { station ->
        DeepLinkManager.resolveStationLink(activity, station, object : DeepLinkManager.LinkCallback {
            override fun onResult(success: Boolean, link: String?) {
                callback(link)
            }
        })
    } ?: callback(null)
}

/**
 * Passes on the manager's link, which is null when the item lacks a feature, feed or station id.
 */
fun createItemLink(item: ODItem, callback: (String?) -> Unit) {
    val activity = AppLifecycleManager.currentActivity ?: run {
        callback(null)
        return
    }

    DeepLinkManager.resolveItemLink(activity, item, object : DeepLinkManager.LinkCallback {
        override fun onResult(success: Boolean, link: String?) {
            callback(link)
        }
    })
}

}
