package com.renvolia.templateapp.view.activity.home

import android.app.Notification
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media.ResolvableSource
import launcher.AppProcess
import media.PlaybackController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * Live radio from the home screen: the play bar's button plays the station's live stream, with its
 * media notification, and stops it; the stream is the station's HQ one on Wi-Fi, its LQ one on mobile data.
 * Runs alone, as the start command does (`mvn -q test -Dtest=PlayBarPlays`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class PlayBarPlays : PlayFromHome() {
    /**
     * Changes the active network's transport; switching it between taps changes the stream the
     * next play picks.
     */
    private fun onNetwork(transport: Int) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
    }

    @Test fun thePlayBarPlaysAndStopsTheStationsLiveStream() {
        onNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val button = launchToPlayBar()

        val service = tapToPlay(button)
        val source = PlaybackController.currentSource as ResolvableSource
        assertEquals("KeBuena", PlaybackController.currentService!!.title)
        // On Wi-Fi the fallback request (HQ) is played; on mobile data it is getRequest (LQ),
        // checked below.
        assertSame(source.getFallbackRequest(), playedRequest)
        // the player service runs in the foreground with the station's notification, which opens the app
        val notification = shadowOf(service).lastForegroundNotification!!
        assertEquals("KeBuena", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, hi.MediaSessionHandler.getCurrentPlaybackState().state)
        // the session names the station (read from the session itself: Robolectric's controllers report no metadata)
        val session = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(hi.MediaSessionHandler, "session"), "mImpl")
        AppProcess.waitFor("the session's metadata") { ReflectionHelpers.getField<MediaMetadataCompat?>(session, "mMetadata")
            ?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) == "KeBuena" }
        // The notification's tap must start the app's launcher activity.
        notification.contentIntent.send()
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, shadowOf(context).nextStartedActivity.component)

        // a live stream can't pause: the second tap stops it
        tapToStop(button)

        // on mobile data the station's LQ stream plays
        onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        tapToPlay(button)
        assertSame(source.getRequest(), playedRequest)
        tapToStop(button)
    }
}
