/*
 * Starts the app's providers and the core without a feed server and waits for the first consent
 * status. It then initialises the languages repo for Spanish and loads its feed until languages is
 * set. Finally it shows two pages in a FragmentActivity and reads their visible texts. tearDown
 * clears the languages repo and stops the core.
 */
package app.languages

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import launcher.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sleeptimer.SleepTimerFragment
import ui.alarmsettings.AlarmSettingsFragment

/**
 * The pages' labels come from the languages data: with no feed server, the app's bundled copy (its fallback) gives
 * each label the sleep timer and alarm pages show.
 */
@RunWith(RobolectricTestRunner::class)
class BundledLanguagesTest {
    @After fun tearDown() {
        LanguagesFeedRepo.cleanUp()
        Core.stop()
    }

    @Test fun thePagesShowTheirLabelsFromTheBundledCopy() {
        AppProcess.startProviders(ApplicationProvider.getApplicationContext<Application>())
        val statuses = mutableListOf<ConsentStatus>()
        Core.initialise(AppBootstrap.getState()!!.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        // The core reports asynchronously; this polls until the listener has recorded at least one
        // status.
        AppProcess.waitFor("the core") { statuses.isNotEmpty() }
        LanguagesFeedRepo.init(Core.getElementSource()!!, "aim", "YOUR_APP_ID")
        // The language is set before the load, so the labels expected below are the Spanish ones.
        LanguagesFeedRepo.setLanguageCode("es")
        load(CoroutineScope(Dispatchers.IO), listOf(LanguagesFeedRepo.feed!!))
        AppProcess.waitFor("the bundled languages") { LanguagesFeedRepo.languages != null }

        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // Each call replaces the content fragment at once, then idles the main looper so posted
        // work has run before the texts are read.
        fun show(page: Fragment): List<String> {
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            return Launcher.visibleTexts(page.requireView())
        }
        // The sleep timer page must show exactly these texts, in this order.
        assertEquals(listOf("Apagado", "15 minutos", "30 minutos", "45 minutos", "1 hora", "2 horas", "3 horas"), show(SleepTimerFragment()))
        // The alarm page may show more texts; only these five must be among them.
        assertTrue(show(AlarmSettingsFragment()).containsAll(listOf("Alarma", "Repetir", "Nunca", "Hora", "Posponer")))
        // the activity closes, so the process lifecycle reports the app stopped for the next test
        controller.pause().stop().destroy()
    }
}
