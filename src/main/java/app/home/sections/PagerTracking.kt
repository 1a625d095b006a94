package app.home.sections

import logging.logVerbose

/** Keeps which detail pager was bound last, by its key (app.util.PagerHelper.key). */
object PagerTracking {

    /** The key of the pager bound last */
    var currentKey: String? = null
        private set

    fun track(key: String) {
        if (currentKey == key) return
        currentKey = key
        logVerbose(this, "Tracking pager $key")
    }
}
