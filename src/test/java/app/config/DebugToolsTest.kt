/*
 * Checks two debug aids under Robolectric. DebugTools.sendReport starts a chooser that wraps a
 * multi-attachment send intent built from the cached log file. AppLogger's configured level
 * decides whether calls reach Android's log under the MediaLog tag.
 */
package app.config

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import logging2.AppLogger
import logging2.LogConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The debug report goes out as an email with the app's and device's lines and the cached log attached */
    @Test fun sendReportMailsTheDeviceInfoAndTheLog() {
        // init runs before the log file is written and the report is sent. The expected single
        // attachment matches the one app_log.txt in the cache directory.
        DebugTools.init(app)
        File(app.cacheDir, "app_log.txt").writeText("log line")
        DebugTools.sendReport()
        // Robolectric records the started activity instead of launching it, and the chooser
        // carries the email intent as its EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(app.packageName))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Model:"))
        assertEquals(1, email.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    /** With the log level at NONE the app's log writes nothing; at VERBOSE it writes every level */
    @Test fun logLevelGatesTheAppLog() {
        // Clears earlier entries so the empty check and the count-of-one check see only this
        // test's output.
        ShadowLog.clear()
        AppLogger.setConfig(LogConfig(AppLogger.LogLevel.NONE, false))
        AppLogger.log("Tag", "hidden")
        AppLogger.notice("Tag", "hidden")
        assertTrue(ShadowLog.getLogsForTag("MediaLog").isEmpty())
        AppLogger.setConfig(LogConfig(AppLogger.LogLevel.VERBOSE, false))
        AppLogger.notice("Tag", "shown")
        val logs = ShadowLog.getLogsForTag("MediaLog")
        assertEquals(1, logs.size)
        // notice is written at Log.VERBOSE priority, with the message formatted as the tag, " : ",
        // then the text.
        assertEquals(Log.VERBOSE, logs[0].type)
        assertEquals("Tag : shown", logs[0].msg)
    }
}
