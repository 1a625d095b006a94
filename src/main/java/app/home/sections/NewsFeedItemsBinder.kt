package app.home.sections

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.listener.Disposable
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateNewsFeedItemsRecyclerView
import news2.NewsAdapter
import observable.LiveDataHolder

/**
 * (News) Items for the supplied Feed
 *
 * @param feature [Startup.Station.Feature]
 * @param feed [Startup.Station.Feed]
 * @param noEntriesDrawableRes Optional Int of a drawable resource to display when there are no items found
 * @param liveData [LiveDataHolder] containing a list of [NewsItem]
 * @param lifecycleOwner [LifecycleOwner] to react to changes
 * @param callback [DownloadListener]
 */
fun EmptyStateNewsFeedItemsRecyclerView.bindNewsFeedItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    @DrawableRes noEntriesDrawableRes: Int?,
    liveData: LiveDataHolder<List<NewsItem>?>?,
    lifecycleOwner: LifecycleOwner?,
    callback: DownloadListener?
) {
    // Only feature and lifecycleOwner are required. A null feed is passed on to the empty-state
    // update.
    if (feature == null || lifecycleOwner == null) return

    // The current value is read once, so the adapter and empty state start from it before any
    // observer delivery.
    val list = liveData?.asLiveData()?.value ?: emptyList()
    updateEmptyState(list, feed, noEntriesDrawableRes)
    val adapter =
        NewsAdapter(
            context = context,
            lifecycleOwner = lifecycleOwner,
            theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
            newsItems = list,
            feature = feature,
            listener = callback
        )

    val observer = Observer<List<NewsItem>?> { data: List<NewsItem>? ->
        submitNewsItems(adapter, feed, noEntriesDrawableRes, data)
    }

    // observeForever ignores lifecycleOwner, so the observer stays until dispose removes it.
    // Without a callback it is never removed.
    liveData?.asLiveData()?.observeForever(observer)

    setAdapter(adapter)

    callback?.onDisposableReady(object : Disposable {

        override fun dispose() {
            clearRecyclerView()
            liveData?.asLiveData()?.removeObserver(observer)
        }
    })
}

/**
 * Null data counts as empty: the adapter gets an empty list and the empty state is updated to
 * match.
 */
private fun EmptyStateNewsFeedItemsRecyclerView.submitNewsItems(
    newsAdapter: NewsAdapter,
    feed: Startup.Station.Feed?,
    noEntriesDrawableRes: Int?,
    data: List<NewsItem>?
) {
    val newData = data ?: emptyList()
    newsAdapter.updateItems(newData)
    updateEmptyState(newData, feed, noEntriesDrawableRes)
}
