/*
 * Runs the start's steps against a local FeedServer: Core.initialise with the bootstrap's config,
 * a wait for the consent status, StartupFeedRepo from Core's element source, then ContactOptions
 * for two stations. The order matters. The startup feed needs Core's element source, and populate
 * reads the station StartupFeedRepo holds, so setCurrentStationId comes before each populate.
 * tearDown stops Core and clears the startup repo, so both start empty in the next test.
 */
package app.contacts

import androidx.test.core.app.ApplicationProvider
import app.contacts.Contact.ContactType
import app.core2.Core
import app.ids.AppBootstrap
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import feedserver.FeedServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's steps up to the station: Core from the app's config feed, the startup feed, then the station's contact options */
@RunWith(RobolectricTestRunner::class)
class ContactOptionsTest {
    private val server = FeedServer()
    /**
     * Filled by the consent listener; the wait below ends as soon as the first status arrives.
     */
    private val statuses = mutableListOf<ConsentStatus>()

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun offersTheWaysTheCurrentStationCanBeReached() {
        // The test expects bootstrap state once setUp has run the providers; it supplies the core
        // config, package name and preferences used below.
        val components = AppBootstrap.getState()!!
        Core.initialise(components.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        AppProcess.waitFor("the core") { statuses.isNotEmpty() }
        // A first start reports exactly one status, STATUS_INITIALISED.
        assertEquals(listOf(ConsentStatus.STATUS_INITIALISED), statuses)
        // The config came from the address the app's setting names
        assertEquals(200, server.lastStatus("/config.xml"))

        StartupFeedRepo.init(Core.getElementSource()!!, components.appPackageName, "aim", "YOUR_APP_ID", components.preferences)
        // The startup feed loads in the background, and the wait polls until the repo holds a
        // parsed startup.
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        AppProcess.waitFor("the startup feed") { StartupFeedRepo.startup != null }

        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        ContactOptions.populate(LanguagesFeedRepo.strings)
        // The first station offers call, email and WhatsApp, in that order.
        assertEquals(listOf(ContactType.CALL, ContactType.EMAIL, ContactType.WHATSAPP), ContactOptions.contacts?.map { it.type })

        // A station without contact details offers none
        StartupFeedRepo.setCurrentStationId("kebuena-gdl", components.preferences)
        ContactOptions.populate(LanguagesFeedRepo.strings)
        assertEquals(emptyList<ContactType>(), ContactOptions.contacts?.map { it.type })
    }
}
