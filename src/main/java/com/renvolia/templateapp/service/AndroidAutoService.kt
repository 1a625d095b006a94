/*
 * Connects the in-car media service base to app startup. Readiness comes from the bootstrap state,
 * and the MediaItemFactory initialised flag marks that startup is in progress. initialiseApp sets
 * that flag, binds playback through the bootstrap, clears the flag on whatever status arrives, and
 * calls onAppStarted only on STATUS_INITIALISED.
 */
package com.renvolia.templateapp.service

import elrivia.ElriViaService
import prirevel.MediaItemFactory
import app.ids.AppBootstrap
import app.core2.Core
import logging.logDebug
import media.PlaybackController
import app.startup4.StartupHelper

class AndroidAutoService : ElriViaService() {
    override fun isAppReady(): Boolean {
        // A missing bootstrap state counts as not ready.
        return AppBootstrap.getState()?.isReady ?: false
    }

    override fun isAppInitialising(): Boolean =
        MediaItemFactory.isInitialized()

    override fun initialiseApp() {
        logDebug(this, "initialiseApp()")
        // Set before binding so isAppInitialising reports true while startup is running.
        MediaItemFactory.setInitialized(true)
        AppBootstrap.getState()?.bindPlayback(object : StartupHelper.Callback {
            override fun onStatusChanged(status: StartupHelper.Callback.Status) {
                MediaItemFactory.setInitialized(false)
                if (status == StartupHelper.Callback.Status.STATUS_INITIALISED)
                    onAppInitialised(this@AndroidAutoService)
            }

        }, Core, PlaybackController)
    }

    companion object {
        fun onAppInitialised(service: AndroidAutoService) {
            service.onAppStarted()
        }
    }

}
