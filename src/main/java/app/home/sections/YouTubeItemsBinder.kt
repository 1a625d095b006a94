package app.home.sections

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.listener.Disposable
import app.youtube3.YouTubeListAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.view.view.EmptyStateYTItemRecyclerView
import observable.ObservableData

/**
 * Display a list of youtube items ([YouTubeItem]s) for the supplied [feature]
 *
 * @param feature [Startup.Station.Feature]
 * @param feed [Startup.Station.Feed]
 * @param liveData [ObservableData] containing a list of [YouTubeItem]s
 * @param noEntriesDrawableRes Optional Int of a drawable resource to display when there are no items found
 * @param lifecycleOwner [LifecycleOwner] to react to changes
 * @param callback [FeatureAdapterCallback]
 */
fun EmptyStateYTItemRecyclerView.bindYouTubeItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    liveData: ObservableData<List<YouTubeItem>>?,
    @DrawableRes noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: FeatureAdapterCallback?
) {
    // Only feature and lifecycleOwner are required. A null feed is passed on to the empty-state
    // update.
    if (feature == null || lifecycleOwner == null) return

    // The current value seeds both the adapter and the empty state before any observer delivery.
    val list = liveData?.value ?: emptyList()
    updateEmptyState(list, feed, noEntriesDrawableRes)
    val adapter = YouTubeListAdapter(
        context = context,
        lifecycleOwner = lifecycleOwner,
        theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
        youTubeItems = list,
        feature = feature,
        listener = callback
    )

    val observer = Observer<List<YouTubeItem>?> { data ->
        submitYouTubeItems(adapter, feed, noEntriesDrawableRes, data)
    }

    // The observer is registered without lifecycleOwner and stays until dispose removes it.
    // Without a callback it is never removed.
    liveData?.observeForever(observer)

    setAdapter(adapter)

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            liveData?.removeObserver(observer)
            clear()
        }
    })
}

/**
 * Null data counts as empty: the adapter gets an empty list and the empty state is updated to
 * match.
 */
private fun EmptyStateYTItemRecyclerView.submitYouTubeItems(
    listAdapter: YouTubeListAdapter,
    feed: Startup.Station.Feed?,
    noEntriesDrawableRes: Int?,
    data: List<YouTubeItem>?
) {
    val newData = data ?: emptyList()
    listAdapter.submitList(newData)
    updateEmptyState(newData, feed, noEntriesDrawableRes)
}
