package com.renvolia.templateapp.view.activity.home

import android.Manifest
import android.location.Location
import android.net.Uri
import app.location3.LocationEvent
import app.location4.LocationProvider
import app.media.MediaRequest
import java.nio.file.Path
import launcher.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Location: a station whose stream url holds `#LAT#`/`#LON#` (the stand-in's startup variant `location`): the
 * start asks the location stack for the device's location, then reaches home, and the station plays from its url with
 * the location filled in. Runs alone, as the start command does (`mvn -q test -Dtest=LocationStationPlays`).
 */
@RunWith(RobolectricTestRunner::class)
class LocationStationPlays : PlayFromHome() {
    /**
     * The startup variant whose stream url holds the location markers. The base class builds its
     * server lazily, so this override is in place when the server is made.
     */
    override val feeds: Path = AppProcess.feedsWithStartup("location")

    @Test fun theStationPlaysFromItsUrlWithTheLocationFilledIn() {
        // the user allows the app the device's location
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val button = launchToPlayBar()
        // no Google Play services here, so the fused provider's request at the start failed: the location comes as a
        // provider's update does
        LocationProvider.onLocationEvent(LocationEvent(this, LocationEvent.EventType.UPDATED, location = Location("fused").apply { latitude = 19.43; longitude = -99.13 }))
        // The markers are filled with the coordinates as given, unrounded: 19.43 and -99.13.
        val url = "http://127.0.0.1:8765/streams/kebuena.mp3?lat=19.43&lon=-99.13"
        // Registered separately because the played url, with its query, differs from the base
        // stream registered in setUp.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        tapToPlay(button)
        assertEquals(url, (playedRequest as MediaRequest).mediaUrl)
    }
}
