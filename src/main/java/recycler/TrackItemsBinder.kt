/*
 * Builds a TrackAdapter from the current track list and picks a layout manager for it. THEME_TWO
 * and THEME_THREE get a two-column grid, and every other layout gets a vertical list. An observer
 * then keeps the adapter in step with the LiveData. The observer and the adapter are released
 * through a Disposable handed to the listener, so observing goes on until that disposer runs.
 */
package recycler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.sections.NoticeListener
import app.listener.Disposable
import app.tracks.TrackAdapter
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.view.view.TrackItemsRecyclerView

/** Binds the tracks page's list: the feature's layout, the played tracks as they change, the page's listener. */
object TrackItemsBinder {

    @JvmStatic
    fun bindTrackItems(
        view: TrackItemsRecyclerView,
        feature: Startup.Station.Feature?,
        tracks: LiveData<List<NowPlaying>>?,
        lifecycleOwner: LifecycleOwner?,
        listener: NoticeListener?
    ) {
        // If any of these three is missing, the view is left untouched and no adapter is set.
        if (lifecycleOwner == null || feature == null || tracks == null) return

        // A feature with no layout is treated as THEME_ONE, so it gets the single-column list.
        val layout = feature.layout ?: Startup.LayoutType.THEME_ONE
        val trackAdapter = TrackAdapter(
            view.context,
            lifecycleOwner,
            layout,
            LanguagesFeedRepo.strings,
            tracks.value ?: emptyList(),
            feature,
            listener
        )
        view.layoutManager = if (layout == Startup.LayoutType.THEME_TWO || layout == Startup.LayoutType.THEME_THREE) {
            GridLayoutManager(view.context, 2, GridLayoutManager.VERTICAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each position's span comes from the adapter. For example, an item with span
                    // 2 fills a whole row of the two-column grid.
                    override fun getSpanSize(position: Int) = trackAdapter.getSpanSize(position)
                }
            }
        } else {
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        }
        view.setAdapter(trackAdapter)

        // A null emission clears the list rather than keeping the old tracks.
        val observer = Observer<List<NowPlaying>?> { list -> trackAdapter.updateTracks(list ?: emptyList()) }
        tracks.observe(lifecycleOwner, observer)

        listener?.onDisposableReady(object : Disposable {
            override fun dispose() {
                // The adapter is cleared along with the observer, so the view holds no adapter
                // after disposal.
                tracks.removeObserver(observer)
                view.clearAdapter()
            }
        })
    }
}
