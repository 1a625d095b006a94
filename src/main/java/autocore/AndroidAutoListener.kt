package autocore

import base.BaseListener

/**
 * The car's media browser service as the Android Auto manager sees it: whether the app has started
 * and can be browsed, and how to start it.
 */
interface AndroidAutoListener : BaseListener {
    /** True while the app is starting (or has started) for the car. */
    fun isStarted(): Boolean

    /** True once the app's feeds are in and its media can be browsed. */
    fun isBrowsable(): Boolean

    /** Starts the app from cold for the car. */
    fun initialiseApp()
}
