/*
 * Runs each CMP variant through the app's start and answers its notice as a user would. A local
 * feed server serves a config plus one startup file picked per test. askConsent runs the start's
 * steps in a fixed order: load the startup, show the intro, set the startup's CMP, wait until the
 * consent component is INITIALISED, register the answer callback, then show the privacy options.
 * tap answers the latest dialog and moves the main looper on. Consent, core and startup state are
 * process-wide, so tearDown destroys every shown activity and resets each of them.
 */
package consent

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.app.AppCompatActivity
import app.consent.ConsentEvent
import app.consent.SourcepointCmp
import io.didomi.sdk.Didomi
import app.core2.Core
import com.zentatix.lib.privacy.TCPrivacyCenter
import consent.commandersact.CommandersActConsentProvider
import binding.ActivityPrivacyPolicyBinding
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import app.consent2.ConsentManager as AppConsentManager

/** Each CMP kind: the start's consent step shows its notice, which the user answers */
@RunWith(RobolectricTestRunner::class)
class CmpConsentTest {
    /**
     * A new temporary directory is made per test instance, holding the config and an empty startup
     * folder that askConsent fills with one variant.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
    }
    /**
     * The server serves the temporary directory on port 8765 between setUp and tearDown.
     */
    private val server = FeedServer(root, 8765)
    /**
     * Stays null until the consent callback delivers the user's answer.
     */
    private var answer: Boolean? = null
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** An activity on screen, closed at the end (the process's started activities are counted across tests) */
    private fun <A : Activity> show(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /** The start's steps up to its consent step with the startup variant [name]: the notice asked for on the intro page */
    private fun askConsent(name: String): Activity {
        // Files.copy without options throws if the target already exists, so askConsent can run
        // only once per test instance.
        Files.copy(Paths.get("stubs/feedserver/files/startup/$name.json"), root.resolve("startup/com.valdavio.replicapp.kebuena.json"))
        AppProcess.loadStartup()
        val intro = show(AppCompatActivity::class.java)
        // The `!!` requires loadStartup to have produced a startup; without one this throws before
        // any CMP is set.
        AppConsentManager.setCmp(StartupFeedRepo.startup!!.cmp)
        // The callback and the privacy options are only set once the consent component reports
        // INITIALISED.
        AppProcess.waitFor("the CMP") { ConsentManager.getConsentStatus() == ConsentEvent.ConsentInitState.INITIALISED }
        AppConsentManager.setConsentCallback { answer = it }
        AppConsentManager.showPrivacyOptions()
        return intro
    }

    /** The user taps the notice dialog's [button]; the app's time goes on */
    private fun tap(button: Int) {
        // The cast fails unless the latest dialog is an AlertDialog, whose button ids
        // BUTTON_POSITIVE and BUTTON_NEGATIVE tap takes.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        // idleFor runs the main-looper tasks due within the next second, including delayed ones,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        // Lets the tasks posted by the destroys run before the managers are reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppConsentManager.reset()
        ConsentManager.setConfig(ConsentSettings.default)
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun theDefaultNoticeShowsAtTheStartAndAgainFromThePreferences() {
        val intro = askConsent("cmp-default")
        // nextStartedActivity takes the intent the start's consent step fired from the intro; it
        // is then used to build the notice page itself.
        val notice = shadowOf(intro).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, notice.component?.className)

        val page = show(PrivacyPolicyActivity::class.java, notice)
        // The content view's first child is the page's inflated root; the `!!` fails if that root
        // has no data binding.
        DataBindingUtil.getBinding<ActivityPrivacyPolicyBinding>(page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, answer)

        // HomeActivity.openCmpPreferences
        ConsentManager.showForm()
        // Opening the form again must start the notice page a second time, this time from the
        // page's own context.
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test fun commandersActShowsItsPrivacyCenter() {
        val intro = askConsent("cmp-commandersact")
        val notice = shadowOf(intro).nextStartedActivity
        assertEquals(TCPrivacyCenter::class.java.name, notice.component?.className)
        show(TCPrivacyCenter::class.java, notice)
        // Here the privacy center's negative button still completes consent: the callback gets
        // true and the provider reports it complete.
        tap(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(true, answer)
        assertTrue(CommandersActConsentProvider.isConsentComplete())
    }

    @Test fun didomiShowsItsNoticeAndItsPreferences() {
        askConsent("cmp-didomi")
        // Didomi's notice is a dialog over the intro rather than a started activity, so the answer
        // is given with tap straight away.
        tap(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(true, answer)
        assertFalse(Didomi.getInstance().shouldConsentBeCollected())

        ConsentManager.showForm()
        // This tap only checks that the preferences dialog shows and can be clicked; nothing is
        // asserted after it.
        tap(AlertDialog.BUTTON_POSITIVE)
    }

    @Test fun sourcepointShowsItsMessageAndItsPrivacyManager() {
        askConsent("cmp-sourcepoint")
        tap(AlertDialog.BUTTON_POSITIVE)
        assertEquals(true, answer)
        // The positive button gives the consent string "accepted"; the negative button in the form
        // opened afterwards changes it to "rejected".
        assertEquals("accepted", SourcepointCmp.getConsentString())

        ConsentManager.showForm()
        tap(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("rejected", SourcepointCmp.getConsentString())
    }
}
