package com.renvolia.templateapp.view.activity.home

import analytics.Analytics
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.google.firebase.analytics.FirebaseAnalytics
import hilt.fragment.main.HomeFragment
import launcher.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Playback analytics: while the radio plays, each tracker the startup configures (Firebase, AT Internet,
 * GfK's agent) records the stream's start and stop, as the analytics mapping file maps them.
 * Runs alone, as the start command does (`mvn -q test -Dtest=TrackersRecordTheRadio`): it starts the whole app.
 */
@RunWith(RobolectricTestRunner::class)
class TrackersRecordTheRadio : PlayFromHome() {
    @Test fun eachTrackerRecordsTheStreamsStartAndStop() {
        val button = launchToPlayBar()
        // Waits for the mapping to load before playing, since the trackers' events follow it.
        AppProcess.waitFor("the analytics mapping") { Analytics.getPage(HomeFragment::class.java) != null }
        // The recorded events are cleared after the launch, so only the play and stop events are
        // compared.
        val firebase = FirebaseAnalytics.getInstance(context).eventNames.apply { clear() }
        val atInternet = c4.b_2.b().a().hits.apply { clear() }
        S2SAgent.sent.clear()
        tapToPlay(button)
        tapToStop(button)
        assertEquals(listOf("stream_start", "stream_stop"), firebase.filter { it.startsWith("stream") })
        assertEquals(listOf("LiveAudio play KeBuena", "LiveAudio stop KeBuena"), atInternet)
        // the agent measures the station's media id and content
        assertEquals(listOf("live kebuena-android kebuena-live", "stop kebuena-android"),
            S2SAgent.sent.filter { !it.startsWith("volume") }.map { it.split(" ").take(3).joinToString(" ").removeSuffix(" -1") })
    }
}
