/*
 * Serves a temporary feed root that holds the stub config and a startup feed naming only a privacy
 * address, then starts the consent page's view model with a callback that records binding and
 * opened pages. The test checks which of the two buttons is visible and what a privacy click hands
 * to the callback.
 */
package app.privacypolicy

import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consent page shows the privacy policy and terms buttons only for the addresses the startup feed gives */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyFragmentVMTest {
    /**
     * A fresh directory per test instance. The startup feed sets privacyUrl and gives no terms
     * address, which is why termsVisible must be false.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.createDirectories(dir.resolve("startup"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"),
            """{"privacyUrl": "http://127.0.0.1:8765/pages/privacy.html", "stations": [{"id": "s1", "name": "S1"}]}""")
    }
    private val server = FeedServer(root, 8765)

    /**
     * Each page the view model asks to open, as (url, title).
     */
    private val opened = mutableListOf<Pair<String, String>>()
    private val page = object : PrivacyPolicyFragmentVM.Callback {
        // Set when the view model hands itself to the callback during start.
        var bound: PrivacyPolicyFragmentVM? = null
        override fun bindViewModel(vm: PrivacyPolicyFragmentVM) { bound = vm }
        override fun openUrl(url: String, title: String) { opened.add(url to title) }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // Core and the startup repo are process-wide, so they are cleared before the server goes
        // away.
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun onlyThePrivacyPolicyGivenIsOffered() {
        AppProcess.loadStartup()
        // The strings come from the languages repo so the click's title can be compared with the
        // same source below.
        val vm = PrivacyPolicyFragmentVM().apply { strings = LanguagesFeedRepo.strings }
        // The callback is set before start, so the bind made in start reaches it.
        vm.setCallback(page)
        vm.start()

        assertEquals(vm, page.bound)
        assertEquals(true, vm.privacyPolicyVisible.value)
        assertEquals(false, vm.termsVisible.value)
        vm.onPrivacyPolicyClick()
        assertEquals("http://127.0.0.1:8765/pages/privacy.html", opened.single().first)
        // The title is the privacy menu string, or empty when that string is null.
        assertEquals(vm.strings.settings_menu_option_privacy ?: "", opened.single().second)
    }
}
