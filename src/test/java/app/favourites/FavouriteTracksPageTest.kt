/*
 * Serves a temp root containing the copied config and languages files, a one-station startup file
 * and a three-track tracks feed. The test loads the start, the "es" strings and the tracks, marks
 * all three tracks favourite, and opens the favourite-tracks layout bound to its view model. It
 * then removes the tracks one at a time through the confirm dialog. After every removal the row
 * titles must match FavouritesManager's current list in order, and after the last removal the
 * page's no-data view shows. tearDown closes the activity before it clears the repos, Core and the
 * server.
 */
package app.favourites

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.app.AlertDialog
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.controller.TemplateAppController
import app.controller.obtainViewModel
import app.core2.Core
import app.databinding.FavouriteTracksFragmentBindingImpl
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.share.ShareSheet
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView
import com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.tracks.TracksFragmentVM
import favourites.FavouritesManager
import feedserver.FeedServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.AppProcess
import launcher.Launcher
import media.PlaybackController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Favourite tracks: the tracks of the tracks feed, served by the feed stand-in, marked favourite show on the
 * favourite-tracks page; each one removed takes its own row off the open page, and the last leaves its empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteTracksPageTest {
    /**
     * In the temp root, station s1 has a tracks feature pointing at the served tracks.json and a
     * favourites feature. tracks.json holds the three titles in TITLES, three minutes apart.
     */
    private val root = Files.createTempDirectory("feeds").also { dir ->
        Files.copy(Paths.get("stubs/feedserver/files/config.xml"), dir.resolve("config.xml"))
        Files.copy(Paths.get("stubs/feedserver/files/languages.json"), dir.resolve("languages.json"))
        Files.createDirectories(dir.resolve("startup"))
        Files.createDirectories(dir.resolve("feeds"))
        Files.writeString(dir.resolve("startup/com.valdavio.replicapp.kebuena.json"), """
            {"stations": [{"id": "s1", "name": "S1", "features": [
              {"id": "tracks", "type": "tracks", "url": "http://127.0.0.1:8765/feeds/tracks.json"},
              {"id": "favs", "type": "favourites", "title": "Favoritos", "layout": "theme1"}
            ]}]}
        """.trimIndent())
        Files.writeString(dir.resolve("feeds/tracks.json"), """
            {"nowplaying": [
              {"title": "La Bikina", "artist": "Luis Miguel", "time": "2026-01-01T10:00:00+00:00", "duration": "3:00"},
              {"title": "La Chona", "artist": "Los Tucanes", "time": "2026-01-01T10:03:00+00:00", "duration": "3:00"},
              {"title": "Amor Eterno", "artist": "Rocío Dúrcal", "time": "2026-01-01T10:06:00+00:00", "duration": "3:00"}
            ]}
        """.trimIndent())
    }
    private val server = FeedServer(root, 8765)
    /**
     * The lifecycle is fixed at RESUMED, so the binding's LiveData observers stay active.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    /**
     * Only bindViewModel does anything: it keeps the view model it is given so openPage can check
     * it. Share and metadata calls are ignored.
     */
    private val page = object : FavouriteTracksFragmentVM.FavouriteTracksView {
        var bound: FavouriteTracksFragmentVM? = null
        override fun bindViewModel(vm: FavouriteTracksFragmentVM) { bound = vm }
        override fun share(shareTask: ShareSheet) {}
        override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {}
    }

    private companion object {
        /**
         * rowTitles takes the first of each row's visible texts that is in this list, which skips
         * the artist and any other text in the row.
         */
        val TITLES = listOf("La Bikina", "La Chona", "Amor Eterno")
    }

    /**
     * Set once the test builds the activity; if the test fails before that it stays null, and
     * tearDown's safe calls skip it.
     */
    private var activity: ActivityController<ComponentActivity>? = null

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        // Pause, stop and destroy run in lifecycle order before the repos and Core are torn down.
        activity?.pause()?.stop()?.destroy()
        TracksFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        LanguagesFeedRepo.cleanUp()
        server.stop()
    }

    /** The page as the fragment opens it: its view model bound to the page's layout. */
    private fun openPage(): EmptyStateFavouriteTrackItemsRecyclerView {
        // By the time setView and bindPage(null) return, the view model must have called the
        // page's bindViewModel with itself, which the assertion checks.
        val vm = obtainViewModel(null, FavouriteTracksFragmentVM::class)
        vm.setView(page)
        vm.bindPage(null)
        assertEquals(vm, page.bound)
        val layout = LayoutInflater.from(ApplicationProvider.getApplicationContext())
            .inflate(LayoutIds.FAVOURITE_TRACKS_FRAGMENT, null) as ViewGroup
        // The binding is made on the inflated layout with no data-binding component. It gets the
        // view model and owner, then applies its bindings at once.
        val binding = FavouriteTracksFragmentBindingImpl(null, layout)
        binding.setVm(vm)
        binding.setLifecycleOwner(owner)
        binding.executePendingBindings()
        // The layout's first child must be the empty-state recycler view; otherwise the cast fails
        // the test.
        return layout.getChildAt(0) as EmptyStateFavouriteTrackItemsRecyclerView
    }

    /** The titles the page's rows show, top to bottom, once the window has laid them out and bound them. */
    private fun rowTitles(list: EmptyStateFavouriteTrackItemsRecyclerView): List<String> {
        // Runs queued main-looper work for 100 ms so adapter updates and layout finish before the
        // rows are read. Every adapter position must then have a view holder, or the !! fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val rows = list.favouriteTrackRecyclerView!!
        return (0 until rows.adapter!!.itemCount).map { i ->
            Launcher.visibleTexts(rows.findViewHolderForAdapterPosition(i)!!.itemView).first { it in TITLES }
        }
    }

    @Test fun favouritedTracksShowOnThePageUntilEachIsRemoved() {
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("s1", AppBootstrap.getState()!!.preferences)
        // the page's texts (the toasts) come from the languages feed
        LanguagesFeedRepo.init(Core.getElementSource()!!, "aim", "YOUR_APP_ID")
        LanguagesFeedRepo.setLanguageCode("es")
        // The languages feed is loaded on the first check and again on every 50th after it (checks
        // 0, 50, 100 and so on), until the favourites string is present.
        var tries = 0
        AppProcess.waitFor("the languages feed") {
            if (tries++ % 50 == 0) load(CoroutineScope(Dispatchers.IO), listOf(LanguagesFeedRepo.feed!!))
            LanguagesFeedRepo.getStrings().track_added_to_favourites != null
        }
        // The current station's first TRACK feature, the one pointing at tracks.json, is given to
        // TracksFeedRepo together with PlaybackController.
        TracksFeedRepo.init(TemplateAppController.getFeaturesByType(Startup.FeatureType.TRACK).first(), PlaybackController)
        val tracks = TracksFragmentVM()
        tracks.init(null)
        // An empty observer keeps nowPlayingList active while the feed runs, so the wait below
        // sees its value change.
        tracks.nowPlayingList!!.observeForever { }
        TracksFeedRepo.startFeedImmediate()
        AppProcess.waitFor("the tracks feed") { !tracks.nowPlayingList?.value.isNullOrEmpty() }
        val feedTracks = tracks.nowPlayingList!!.value!!
        assertEquals(3, feedTracks.size)

        // marked favourite on the tracks page
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { this.activity = it }.get()
        // Each feed track is toggled once, and the three-row checks below confirm that all of them
        // became favourites.
        feedTracks.forEach { FavouritesManager.toggleFavourite(activity, it) }

        val list = openPage()
        // Setting the page's root as the activity's content attaches the list to a window so its
        // rows get laid out.
        activity.setContentView(list.parent as View)
        assertEquals(View.GONE, list.lytNoData!!.visibility)
        assertEquals(3, list.favouriteTrackRecyclerView!!.adapter!!.itemCount)

        // removed one at a time, the middle row first (the user confirms): its row leaves the open page and the
        // others stay, in the favourites' order; the last removal leaves the page saying it is empty
        var favourites = FavouritesManager.getFavouriteTracks().value!!
        assertEquals(favourites.map { it.title }, rowTitles(list))
        // The order uses the original favourites' indices 1, 0, 2: the middle one, then the first,
        // then the only one left. Each is matched back to its feed track by title, because
        // toggleFavourite is given the feed's track.
        for (removed in listOf(favourites[1], favourites[0], favourites[2])) {
            val track = feedTracks.first { it.title == removed.title }
            // Toggling an existing favourite opens a confirm dialog, and clicking its positive
            // button performs the removal that the wait then sees.
            FavouritesManager.toggleFavourite(activity, track)
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppProcess.waitFor("the removal") { !FavouritesManager.isFavourite(track) }
            favourites = FavouritesManager.getFavouriteTracks().value!!
            // The rows must equal the remaining favourites in order, so a stale row or a
            // reordering fails here.
            assertEquals(favourites.map { it.title }, rowTitles(list))
        }
        // After the third removal the adapter is empty, and the no-data layout is visible with its
        // text set.
        assertEquals(0, list.favouriteTrackRecyclerView!!.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.lytNoData!!.visibility)
        assertEquals("No tienes canciones favoritas", list.txVwNoData!!.text.toString())
    }
}
