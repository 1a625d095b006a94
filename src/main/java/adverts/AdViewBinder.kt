package adverts

import advert2.AdViewConfig
import com.renvolia.framework.adverts.view.AIMAdView

/**
 * A null config leaves the view untouched, with no listener attached either. The listener is set
 * before the config.
 */
fun AIMAdView.bind(config: AdViewConfig?, listener: AdListener?) {
    if (config == null) {
        return // no-op if no config at all
    }

    // Attach listener if provided
    listener?.let { setListener(it) }

    // Set the config on the view
    setConfig(config)
}

/** The form the generated bindings call: AdViewBinder.bind(view, config, listener). */
object AdViewBinder {
    /**
     * JvmStatic lets Java callers use AdViewBinder.bind without INSTANCE.
     */
    @JvmStatic
    fun bind(view: AIMAdView, config: AdViewConfig?, listener: AdListener?) = view.bind(config, listener)
}
