package app.core

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import java.lang.ref.WeakReference
import logging.logDebug

/**
 * The cast player provider: the media route buttons of the screens look for the Cast devices of [config]'s
 * receiver app, through the media router. Made by the startup once the startup feed names a cast application.
 */
class CastPlayer(val config: CastConfig) {

    private val buttons = ArrayList<WeakReference<MediaRouteButton>>()

    val routeSelector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(config.controlCategory)
        .build()

    /** Shows [button] the Cast devices; it stays known until its screen is gone. */
    fun addMediaRouterButton(button: MediaRouteButton) {
        logDebug(this, "addMediaRouterButton")
        button.routeSelector = routeSelector
        if (buttons.none { it.get() === button }) buttons.add(WeakReference(button))
    }

    /** Points the live buttons at the devices again and forgets the buttons of closed screens. */
    fun refresh() {
        buttons.removeAll { it.get() == null }
        buttons.forEach { it.get()?.routeSelector = routeSelector }
    }

    /** Brings the buttons back after the app returns to its home screen. */
    fun restore() {
        refresh()
    }
}
