package app.core3

import app.logging.Logger2

/**
 * Holds the logger that the `logging` functions write through; set once the app's debug tools start.
 */
object ContextHolder {
    private var logger: Logger2? = null

    val delegate: Logger2?
        get() = logger

    fun setDelegate(delegate: Logger2) {
        logger = delegate
    }
}
