package com.renvolia.templateapp.view.activity.home

import android.content.Context
import app.media.MediaRequest
import media.PlaybackController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Playlists: a station whose stream is a .pls playlist plays the stream its playlist names (the stand-in's
 * second station, which the user chose on an earlier run).
 * Runs alone, as the start command does (`mvn -q test -Dtest=PlsStationPlays`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class PlsStationPlays : PlayFromHome() {
    @Test fun thePlsStationPlaysTheStreamItsPlaylistNames() {
        // Written to the default preferences file before the launch, as an earlier run would have
        // left it.
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit().putString("current_station_id", "kebuena-gdl").commit()
        val button = launchToPlayBar()
        tapToPlay(button)
        assertEquals("KeBuena Guadalajara", PlaybackController.currentService!!.title)
        // The playlist resolves to the same base stream that setUp registers.
        assertEquals("http://127.0.0.1:8765/streams/kebuena.mp3", (playedRequest as MediaRequest).mediaUrl)
        tapToStop(button)
    }
}
