package com.renvolia.templateapp.viewmodel.activity.ellarex

import androidx.lifecycle.MutableLiveData

import app.controller.TemplateAppController
import app.home.hero.HomeHeroRepo
import app.veltario.VeltaRioRepo
import app.media.PlaybackController
import app.media.isPlayingOrBuffering
import app.settings.model.ColorCode

import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

import observable.BaseViewModel2

import logging.logVerbose
import player.playDetail

/**
 * Lets the user pick a station, reloads it, then closes through the view.
 */
class EllaRexActivityVM : BaseViewModel2<EllaRexActivityVM.EllaRexView>() {

    interface EllaRexView : BaseViewModel2.BaseView<EllaRexActivityVM> {
        fun close()
    }

    // Style
    lateinit var style: Styles.Style

    // Station
    var station: Startup.Station? = null
        /**
         * Assigned only by selectStation; null when the id is null or not found.
         */
        private set

    /** Loading state */
    var loading = MutableLiveData<Boolean>()
        private set

    // Player
    lateinit var player: PlaybackController

    // Color
    lateinit var primaryColor: ColorCode

    /** Switch station and close the activity when loading completes */
    private fun switchStation(stationId: String?) {
        // Read before player.stop() below can change the state; decides whether the player detail
        // is reopened after closing.
        val launchPlayer = player.playbackState?.isPlayingOrBuffering() == true
        // A null id closes at once, without stopping playback or touching the loading state.
        if (stationId == null) {
            logVerbose(this, "Station id cannot be null")
            closeActivity(launchPlayer)
            return
        }

        // Set the loading state
        loading.setValue(true)

        // Stop the player
        player.stop()

        // Now set the station and load it
        TemplateAppController.setStationAndLoad(stationId) { isSameId ->

            // No longer loading
            loading.setValue(false)

            // Update the content belt for the station
            VeltaRioRepo.updateBelt(stationId)

            // Refresh the hero
            HomeHeroRepo.refresh()

            // Set the default queue
            TemplateAppController.currentStation?.let { currentStation ->
                currentStation.player.setQueue(listOf(currentStation), 0)
            }

            // Close the activity
            if (isSameId) closeActivityAndStop(launchPlayer)
            else closeActivity(launchPlayer)
        }
    }

    /**
     * Player detail is opened before the view closes; with no view attached the close is skipped.
     */
    private fun closeActivity(launchPlayer: Boolean) {
        if (launchPlayer) TemplateAppController.currentStation?.playDetail()

        getView()?.close()
    }

    private fun closeActivityAndStop(launchPlayer: Boolean) {
        if (launchPlayer) TemplateAppController.currentStation?.playDetail()

        getView()?.close()
    }

    /** Select a station */
    fun selectStation(id: String?) {

        // Set the relevant station member
        station = id?.let { TemplateAppController.getStationById(it) }

        // Switch to the new station id, or close the activity
        switchStation(id)

        // Bind station change
        getView()?.bindViewModel(this)
    }
}
