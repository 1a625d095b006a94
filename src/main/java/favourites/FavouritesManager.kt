/*
 * Keeps the user's favourite tracks in an observable map keyed by track uid, mirrors them into
 * LiveData for the UI, and saves them to a private file with Java serialization. init attaches the
 * map listener and then starts a background read. When the read succeeds, FavouritesLoader on the
 * main thread merges the stored tracks with any added in the meantime, swaps in the merged map and
 * reattaches the listener. Every later map change calls persistFavourites, which writes a copy of
 * all values on a new thread. Reads and writes go through one synchronized method, so they never
 * run against the file at the same time.
 */
package favourites

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import analytics.Analytics
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.ids.AppBootstrap
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.tracks.TrackType
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import logging.logDebug
import logging.logError
import logging.logInfo

object FavouritesManager {

    /**
     * Set by init to the loader that receives the stored list.
     */
    private var loadCallback: FavouritesCallback<List<FavouriteTrack>>? = null
    /**
     * A var because FavouritesLoader replaces the whole map after loading; keys are TrackType.uid.
     */
    private var favourites: ObservableMap<String, FavouriteTrack> = ObservableArrayMap()
    private val favouritesLiveData = MutableLiveData<List<FavouriteTrack>>()
    /**
     * Fires on every put or remove, including those from toggleFavourite, so each change rewrites
     * the whole file.
     */
    private val favouritesListener: ObservableMap.OnMapChangedCallback<ObservableMap<String, FavouriteTrack>, String, FavouriteTrack> = object : ObservableMap.OnMapChangedCallback<ObservableMap<String, FavouriteTrack>, String, FavouriteTrack>() {
        override fun onMapChanged(sender: ObservableMap<String, FavouriteTrack>, key: String) {
            persistFavourites()
        }
    }

    // Read from storage
    private fun <T> readFile(fileName: String, readCallback: FavouritesCallback<T>?) {
        try {

            val fis: FileInputStream? = AppBootstrap.getState()?.context?.openFileInput(fileName)

            val ois = ObjectInputStream(fis)
            val f: T = ois.readObject() as T
            // onSuccess runs before the streams are closed; the loader only posts work to the main
            // thread, so the file stays open only briefly.
            readCallback?.onSuccess(f)
            ois.close()
            fis?.close()

        } catch (ex: IOException) {
            logError(this, ex, "Favourite read Error")
            readCallback?.onFailure()
        } catch (cnf: ClassNotFoundException) {
            logError(this, cnf, "Favourite read Error")
            readCallback?.onFailure()
        } catch (cc: ClassCastException) {
            logError(this, cc, "Favourite read Error")
            readCallback?.onFailure()
        }
    }

    // Write to storage
    private fun writeFile(fileName: String, user: Any?) {
        try {

            // MODE_PRIVATE overwrites any existing content, so each write replaces the stored list
            // instead of appending to it.
            val fos: FileOutputStream? = AppBootstrap.getState()?.context?.openFileOutput(fileName, Context.MODE_PRIVATE)

            val os = ObjectOutputStream(fos)
            os.writeObject(user)
            os.close()
            fos?.close()

        } catch (ex: IOException) {
            logError(this, ex, "Favourites write Error")
        }
    }

    /**
     * Synchronized on the FavouritesManager object, so the reader and writer threads take turns on
     * the file; when several writes are waiting, the thread that gets the lock last decides the
     * final contents.
     */
    @Synchronized
    private fun <T> readOrWriteFavourites(fileName: String, favorites: Any?, readCallback: FavouritesCallback<T>?, write: Boolean) {

        if (write) {
            writeFile(fileName, favorites)
        } else {
            readFile(fileName, readCallback)
        }

    }

    /**
     * Declared contravariant in T, so a callback for a wider type can be passed where a narrower
     * one is expected.
     */
    interface FavouritesCallback<in T> {
        fun onSuccess(favourites: T)
        fun onFailure()
    }

    fun init() {

        // The listener is attached before the read starts, so favourites added before loading
        // finishes are still saved and are later merged in.
        favourites.addOnMapChangedCallback(favouritesListener)

        loadCallback = FavouritesLoader().apply {
            logInfo(this, "Attempting to retrieve track favourites")
            readFavouritesAsync("favourite_tracks", this)
        }

    }

    class FavouritesLoader : FavouritesCallback<List<FavouriteTrack>> {
        override fun onFailure() {}
        override fun onSuccess(favourites: List<FavouriteTrack>) {
            logInfo(this, "Track favourites found")
            Handler(Looper.getMainLooper()).post {
                // The listener is detached during the swap so that building and assigning the
                // merged map does not trigger a write; the merged result is saved on the next
                // change.
                FavouritesManager.favourites.removeOnMapChangedCallback(FavouritesManager.favouritesListener)
                val favHm = ObservableArrayMap<String, FavouriteTrack>()
                for (track in favourites) {
                    favHm[track.uid] = track
                }
                // The in-memory entries are added after the stored ones, so they win on a shared
                // uid: stored {A, B} plus in-memory {B', C} gives {A, B', C}.
                favHm.putAll(FavouritesManager.favourites)
                FavouritesManager.favourites = favHm
                FavouritesManager.favourites.addOnMapChangedCallback(FavouritesManager.favouritesListener)
                // Applied on the main thread
                favouritesLiveData.value = FavouritesManager.favourites.values.toList()
            }
        }
    }

    fun isFavourite(track: TrackType): Boolean {
        val trackId = track.uid
        // Membership is decided only by uid, so two track objects with the same uid count as the
        // same favourite.
        return favourites.containsKey(trackId)
    }

    /**
     * Adding happens at once; removing first asks for confirmation in a dialog on the activity.
     * callback receives true when the set changed and false on cancel, and it is not called if the
     * dialog is dismissed without pressing either button.
     */
    fun toggleFavourite(activity: Activity, track: TrackType, callback: ((Boolean) -> Unit)? = null) {

        val l = LanguagesFeedRepo.getStrings()
        val applicationContext = activity.applicationContext

        if (isFavourite(track)) {
            logInfo(this, "Track is favourited, do you want to remove?")
            val builder = AlertDialog.Builder(activity)
            val alert = builder.setTitle(l.remove_favourite)
                    .setMessage(l.are_you_sure)
                    .setPositiveButton(l.ok) { di, i ->
                        logInfo(this, "Removing track...")
                        Toast.makeText(activity, l.track_removed_from_favourites, Toast.LENGTH_SHORT).show()
                        // The map listener saves the removal; LiveData is then updated directly
                        // because the map does not feed it.
                        favourites.remove(track.uid)
                        favouritesLiveData.value = favourites.values.toList()

                        val vb = AppLifecycleManager.getCurrentFragment()
                        val tce = Analytics.createEvent(AnalyticsTracker.CustomEvent.TRACK_FAVOURITE_REMOVED,
                                page = vb?.javaClass)
                        // Null title or artist is sent as an empty string.
                        tce.placeholders[AnalyticsTracker.PlaceholderKey.TRACK_TITLE] = track.title ?: ""
                        tce.placeholders[AnalyticsTracker.PlaceholderKey.TRACK_ARTIST] = track.artist ?: ""
                        AnalyticsTracker.sendEvent(tce)
                        callback?.invoke(true)
                    }
                    .setNegativeButton(l.cancel) { di, i ->
                        logInfo(this, "Track remove canceled")
                        callback?.invoke(false)
                    }
                    .create()
            alert.show()
        } else {
            logInfo(this, "Track is not currently favourited, favouriting...")
            Toast.makeText(applicationContext, l.track_added_to_favourites, Toast.LENGTH_SHORT).show()
            // A FavouriteTrack copy is stored rather than the track itself, so later changes to
            // the source object do not reach the saved favourite.
            favourites[track.uid] = FavouriteTrack(track)
            favouritesLiveData.value = favourites.values.toList()

            val vb = AppLifecycleManager.getCurrentFragment()
            val tce = Analytics.createEvent(AnalyticsTracker.CustomEvent.TRACK_FAVOURITE_ADDED,
                    page = vb?.javaClass)
            tce.placeholders[AnalyticsTracker.PlaceholderKey.TRACK_TITLE] = track.title ?: ""
            tce.placeholders[AnalyticsTracker.PlaceholderKey.TRACK_ARTIST] = track.artist ?: ""
            AnalyticsTracker.sendEvent(tce)
            callback?.invoke(true)
        }
    }

    fun persistFavourites() {
        logDebug(this, "updatePersistedFavouriteTracks")
        // The values are copied into an ArrayList on the caller's thread before the writer thread
        // starts, so the writer serializes a fixed list and not the live map.
        writeFavouritesAsync("favourite_tracks", ArrayList(favourites.values))
    }

    private fun <T> readFavouritesAsync(fileName: String, readCallback: FavouritesCallback<T>) {
        // Each call starts its own thread; the synchronized method orders access among them.
        Thread(Runnable {
            readOrWriteFavourites(fileName, null, readCallback, false)
        }).start()
    }

    private fun writeFavouritesAsync(fileName: String, favorites: Any?) {
        Thread(Runnable {
            readOrWriteFavourites<Any>(fileName, favorites, null, true)
        }).start()
    }

    /**
     * Returns the MutableLiveData itself, so callers can also set values on it.
     */
    fun getFavouriteTracks(): MutableLiveData<List<FavouriteTrack>> {
        return favouritesLiveData
    }

    fun observeFavourites(observer: Observer<List<FavouriteTrack>>) {
        // observeForever is not tied to a lifecycle, so each observer stays registered until
        // removeFavouritesObserver is called with it.
        favouritesLiveData.observeForever(observer)
    }

    fun removeFavouritesObserver(observer: Observer<List<FavouriteTrack>>) {
        favouritesLiveData.removeObserver(observer)
    }
}
