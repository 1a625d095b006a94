package com.renvolia.templateapp.receiver

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.media.AudioEvent.PlaybackState
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.framework.player.PlayerService
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.service.AlarmService
import feedserver.FeedServer
import java.nio.file.Paths
import java.util.Calendar
import launcher.AppProcess
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource

/**
 * The alarm: an alarm set in the alarm settings rings at its time with the chosen station's live stream.
 * Runs alone, as the start command does (`mvn -q test -Dtest=AlarmRings`): the player and feed objects that earlier
 * tests leave in the shared test process keep the alarm's start from completing.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmRings {
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        // This makes canScheduleExactAlarms() report true, so the scheduler can set an exact
        // alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the alarm rings while the app is in the background (an earlier test may have left its process started)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // and with no schedule feed yet, as a new process: the schedule page or belt of an earlier test may have made one
        ScheduleFeedRepo.stopFeed()
        // the listener's chosen station, on Wi-Fi
        AppBootstrap.getState()!!.preferences.edit().putString("current_station_id", "kebuena").commit()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // STREAM must match the chosen station's stream url, or the media player has no media to
        // play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(STREAM)), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
    }

    @After fun tearDown() {
        // Playback stops first, while the server and core it uses are still running.
        PlaybackController.stop()
        server.stop()
        Core.stop()
        StartupFeedRepo.cleanUp()
        // The alarms map outlives a single test, so it is cleared here; id 3 then starts fresh
        // next time.
        AlarmScheduler.alarms.clear()
    }

    /** Sets a one-off alarm a minute from now and lets the system alarm clock go off. */
    private fun ring(): AlarmService {
        // One minute ahead keeps the time in the future. Near midnight, Calendar rolls the hour
        // and minute over into the next day.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
        // Id 3 is the key the assertions read back through alarms.getValue(3).
        AlarmScheduler.putAlarm(AlarmItem(3, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), alarmIsEnabled = true))
        val scheduled = shadowOf(alarmManager).nextScheduledAlarm!!
        // Sending the scheduled PendingIntent fires the alarm now, without waiting out the minute.
        scheduled.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // the receiver asked for the alarm service; the system creates it
        val started = shadowOf(context).nextStartedService!!
        assertEquals(AlarmService::class.java.name, started.component!!.className)
        // No start flags and start id 1, as for a service's first start.
        return Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1).get()
    }

    @Test fun theAlarmPlaysTheChosenStationsLiveStream() {
        val service = ring()
        // the station's play starts the player service (unless an earlier play left it bound), which the system creates
        // for the controller's bind with its PLAY action
        val playerService = { shadowOf(context).peekNextStartedService()?.component?.className == PlayerService::class.java.name }
        // Either outcome ends the wait. A recorded player-service start still needs creating
        // below; an already bound service plays without one.
        AppProcess.waitFor("the player service") { playerService() || PlaybackController.playbackState == PlaybackState.PLAYING }
        if (playerService()) {
            val play = Intent(context, PlayerService::class.java).setAction(PlayerService::class.java.name + ".action.PLAY")
            Robolectric.buildService(PlayerService::class.java, play).create().bind()
        }
        AppProcess.waitFor("the station playing") { PlaybackController.playbackState == PlaybackState.PLAYING }

        // the chosen station's live source plays (the media player only knows the station's stream)
        assertSame(TemplateAppController.currentStation!!.sourceForService, PlaybackController.currentSource)
        // 444 is the id of the alarm service's foreground notification.
        assertEquals(444, shadowOf(service).lastForegroundNotificationId)
        // a one-off alarm is switched off once it has rung
        assertFalse(AlarmScheduler.alarms.getValue(3).isEnabled)
        // The alarm was one-off, so nothing is scheduled again after it rings.
        assertNull(shadowOf(alarmManager).nextScheduledAlarm)
    }

    companion object {
        const val STREAM = "http://127.0.0.1:8765/streams/kebuena.mp3"
    }
}
