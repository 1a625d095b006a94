package app.ondemand

import android.app.Application
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.OdListItemBinding2
import app.home.sections.bindItems
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.navigation.OnDemandNavigator
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.view.view.EmptyStateODItemRecyclerView
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import feedserver.FeedServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An on-demand episode row (theme one): its binding shows the episode's title and publish date. */
@RunWith(RobolectricTestRunner::class)
class OnDemandRowTest {
    private companion object { const val SAX_FACTORY = "javax.xml.parsers.SAXParserFactory" }
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before fun setUp() {
        System.setProperty(SAX_FACTORY, DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        val components = AppBootstrap.getState()!!
        val statuses = mutableListOf<ConsentStatus>()
        Core.initialise(components.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        AppProcess.waitFor("the core") { statuses.isNotEmpty() }
        TemplateAppController.initialise(
            config = Core.getElementSource()!!, appPackageName = components.appPackageName, apps1Username = "aim",
            apps1Password = "YOUR_APP_ID", appSettings = components.preferences,
            playerProviderResolver = components.playerProviderResolver
        )
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        AppProcess.waitFor("the startup feed") { StartupFeedRepo.startup != null }
        StartupFeedRepo.setCurrentStationId("kebuena", components.preferences)
        ODFeedRepo.init(StartupFeedRepo.startup!!)
    }

    @After fun tearDown() {
        ODFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty(SAX_FACTORY)
    }

    @Test fun anEpisodeRowShowsItsTitleAndDate() {
        val page = OnDemandFragmentVM().apply { strings = LanguagesFeedRepo.strings; style = TemplateAppController.style }
        page.bindFeed("podcasts", "podcast1", OnDemandNavigator)
        val list = EmptyStateODItemRecyclerView(context, Robolectric.buildAttributeSet().build())
        list.bindItems(page.getFeature(), page.getFeed(), page.items, null, owner, page.itemListener)
        page.items.observeForever {}
        page.refreshListener!!.onAction()
        AppProcess.waitFor("the episodes") { (list.odItemRecyclerView!!.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.odItemRecyclerView!!.adapter as OnDemandAdapter

        // the row the adapter binds for the first episode
        val row = OdListItemBinding2(null, LayoutInflater.from(context).inflate(LayoutIds.ON_DEMAND_ITEM_THEME_ONE, null))
        adapter.onBindViewHolder(OnDemandAdapter.ThemeOneViewHolder(row), 0)
        row.executePendingBindings()
        assertEquals("Episodio 1: Entrevista", row.titleText.text.toString())
        assertEquals("1 Jan 2024", row.subtitleText.text.toString())
    }
}
