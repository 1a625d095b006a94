/*
 * Shows favourite tracks in an EmptyStateFavouriteTrackItemsRecyclerView and keeps them live: the
 * current LiveData value seeds a TrackListAdapter and the empty state, then a forever observer
 * pushes each later list into both. Because that observer is not tied to the lifecycle owner, only
 * the Disposable handed to the listener removes it and clears the view.
 */
@file:JvmName("FavouriteTracksBindings")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.Disposable
import app.tracks.adapter.TrackListAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateFavouriteTrackItemsRecyclerView
import favourites.FavouriteTrack
import androidx.lifecycle.MutableLiveData

fun EmptyStateFavouriteTrackItemsRecyclerView.setTracks(
    feature: Startup.Station.Feature?,
    tracksLiveData: MutableLiveData<List<FavouriteTrack>>?,
    lifecycleOwner: LifecycleOwner?,
    listener: FavouriteTracksListener?
) {
    // With any of the three missing nothing is bound and no Disposable is delivered.
    if (lifecycleOwner == null || feature == null || tracksLiveData == null) return

    // THEME_TWO and THEME_THREE get a two-column grid; any other layout, null included, gets a
    // vertical list.
    setLayoutManager(if (feature.layout == Startup.LayoutType.THEME_TWO ||
        feature.layout == Startup.LayoutType.THEME_THREE) {
        GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    } else {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    })

    var observer: Observer<List<FavouriteTrack>?>? = null

    val initialTracks = tracksLiveData.value ?: emptyList()

    updateEmptyState(initialTracks)

    val trackAdapter = TrackListAdapter(
        context = context,
        lifecycleOwner = lifecycleOwner,
        theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
        strings = LanguagesFeedRepo.strings,
        tracks = initialTracks,
        feature = feature,
        callback = listener
    )

    val trackObserver = Observer<List<FavouriteTrack>?> { tracks ->
        val actualTracks = tracks ?: emptyList()
        trackAdapter.submitTracks(actualTracks)
        updateEmptyState(actualTracks)
    }

    // A null emission counts as an empty list. observeForever also delivers an already-set value
    // at once, repeating the initial list.
    tracksLiveData.observeForever(trackObserver)

    observer = trackObserver

    setAdapter(trackAdapter)

    listener?.onDisposableReady(object : Disposable {
        override fun dispose() {
            observer?.let { tracksLiveData.removeObserver(it) }
            this@setTracks.clearRecyclerView()
        }
    })
}
