package launcher

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import androidx.test.core.app.ApplicationProvider
import com.renvolia.framework.location.LocationService
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import consent.core.ConsentStatusListener
import consent.core.ConsentStatusListener.ConsentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What Android does when it starts the app's process and Robolectric leaves out (robolectric#8461): the manifest's
 * androidx.startup provider runs its initializers. Each test has a new Application, so the initializers' registry,
 * a process-wide singleton, is started afresh for it.
 */
object AppProcess {
    fun startProviders(context: Context) {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // each test has its own data folder, but FileProvider keeps the first one's roots in a static cache
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // and WorkManager keeps the first one's instance (its Application, its database)
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        // the app's process is named after its package, as WorkManager checks before it runs work in it
        context.applicationInfo.processName = context.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }

    /** What Android does when the app starts its location service: it creates the service and binds it */
    fun bindLocationService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        while (true) {
            val started = shadowOf(app).nextStartedService ?: return
            if (started.component?.className != LocationService::class.java.name) continue
            Robolectric.buildService(LocationService::class.java, Intent(started).setAction("${LocationService::class.java.name}.action.REQUEST_LOCATION")).create().bind()
        }
    }

    /** A copy of the feed stand-in's files that serves its startup variant `startup/NAME.json` (if named) as the app's startup */
    fun feedsWithStartup(name: String?): Path = Files.createTempDirectory("feeds").also { root ->
        val files = Paths.get("stubs/feedserver/files")
        Files.walk(files).forEach { Files.copy(it, root.resolve(files.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) }
        if (name != null) Files.copy(root.resolve("startup/$name.json"), root.resolve("startup/com.valdavio.replicapp.kebuena.json"), StandardCopyOption.REPLACE_EXISTING)
    }

    /**
     * The stand-in's feeds as its servers would answer today: its schedule moved in time, all shows by the same
     * amount, so that its afternoon show is on air now (the hero's schedule slide shows it).
     */
    fun feedsOfToday(startup: String?): Path {
        val root = feedsWithStartup(startup)
        val schedule = root.resolve("feeds/kebuena/schedule.json")
        val shift = Duration.between(LocalDateTime.parse("2026-03-12T15:00:00"), LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES))
        Files.writeString(schedule, Regex("\"(startTime|endTime)\": \"([^\"]+)\"").replace(Files.readString(schedule)) {
            "\"${it.groupValues[1]}\": \"${LocalDateTime.parse(it.groupValues[2]).plus(shift).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)}\""
        })
        return root
    }

    /** Runs the main looper until [check] holds; fails after ten seconds. */
    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Core from the app's config feed, as StartupHelper starts it; gives the app's components */
    private fun startCore() = AppBootstrap.getState()!!.also { components ->
        val statuses = mutableListOf<ConsentStatus>()
        Core.initialise(components.coreConfig, object : ConsentStatusListener {
            override fun onStatusChanged(status: ConsentStatus) { statuses.add(status) }
        })
        waitFor("the core") { statuses.isNotEmpty() }
    }

    /**
     * The start's first steps with the app's player provider resolver, as StartupHelper takes them: Core from the app's
     * config feed, then the template app's controller and the startup feed.
     */
    fun initialiseApp() {
        val components = startCore()
        TemplateAppController.initialise(
            config = Core.getElementSource()!!, appPackageName = components.appPackageName, apps1Username = "aim",
            apps1Password = "YOUR_APP_ID", appSettings = components.preferences,
            playerProviderResolver = components.playerProviderResolver
        )
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        waitFor("the startup feed") { StartupFeedRepo.startup != null }
    }

    /** The start's first steps, as StartupHelper takes them: Core from the app's config feed, then the startup feed. */
    fun loadStartup() {
        val components = startCore()
        StartupFeedRepo.init(Core.getElementSource()!!, components.appPackageName, "aim", "YOUR_APP_ID", components.preferences)
        load(CoroutineScope(Dispatchers.IO), listOf(StartupFeedRepo.feed))
        waitFor("the startup feed") { StartupFeedRepo.startup != null }
    }
}
