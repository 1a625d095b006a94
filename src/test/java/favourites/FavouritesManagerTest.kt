package favourites

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.tracks.NowPlaying
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Favourite tracks: a track favourited from the tracks page is kept in the app's storage, and the favourites
 * read back from storage at the next start hold it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesManagerTest {

    @Before fun setUp() {
        // The favourites manager needs the app's providers started.
        AppProcess.startProviders(ApplicationProvider.getApplicationContext())
        // the toast's text, as the languages feed gives it (languages.json)
        Languages.DEFAULT_STRINGS.track_added_to_favourites = "Canción añadida a favoritos"
    }

    @After fun tearDown() {
        // Clears the toast text, so other tests see the default strings unchanged.
        Languages.DEFAULT_STRINGS.track_added_to_favourites = null
    }

    @Test fun aFavouritedTrackIsReadBackFromStorage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val track = NowPlaying().apply { title = "La Bikina"; artist = "Luis Miguel" }
        // The favourites file in the app's private files directory.
        val stored = activity.getFileStreamPath("favourite_tracks")
        FavouritesManager.init()

        FavouritesManager.toggleFavourite(activity, track)
        assertTrue(FavouritesManager.isFavourite(track))
        // The file is written in the background; a non-empty file means it has been stored.
        AppProcess.waitFor("the favourites to be stored") { stored.length() > 0 }

        // the next start reads them back from storage
        FavouritesManager.getFavouriteTracks().value = emptyList()
        FavouritesManager.init()
        AppProcess.waitFor("the stored favourites") { !FavouritesManager.getFavouriteTracks().value.isNullOrEmpty() }
        assertEquals(listOf("La Bikina" to "Luis Miguel"), FavouritesManager.getFavouriteTracks().value!!.map { it.title to it.artist })
        // The track is still a favourite after the reload, judged by title and artist.
        assertTrue(FavouritesManager.isFavourite(track))
    }
}
