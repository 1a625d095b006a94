package consent

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.consent2.ConsentManager as AppConsentManager

/** CMP default: the start's consent step shows the app's consent page, and the settings' privacy preferences show it again */
@RunWith(RobolectricTestRunner::class)
class DefaultConsentTest {
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.copy(Paths.get("stubs/feedserver/files/startup/cmp-default.json"), dir.resolve("startup/com.valdavio.replicapp.kebuena.json"))
    }
    private val server = FeedServer(root, 8765)

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        AppConsentManager.reset()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun theNoticeShowsAtTheStartAndAgainFromThePreferences() {
        AppProcess.loadStartup()
        val intro = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppConsentManager.setCmp(StartupFeedRepo.startup!!.cmp)
        var answer: Boolean? = null
        AppConsentManager.setConsentCallback { answer = it }
        AppConsentManager.showPrivacyOptions()
        val notice = shadowOf(intro).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, notice.component?.className)

        val page = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, notice).setup().get()
        DataBindingUtil.getBinding<ActivityPrivacyPolicyBinding>(page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
            .acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, answer)

        // HomeActivity.openCmpPreferences
        ConsentManager.showForm()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
