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
 * @param callback [NewsFeedItemsCallback]
 */
fun EmptyStateNewsFeedItemsRecyclerView.bindNewsFeedItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    @DrawableRes noEntriesDrawableRes: Int?,
    liveData: LiveDataHolder<List<NewsItem>?>?,
    lifecycleOwner: LifecycleOwner?,
    callback: NewsFeedItemsCallback?
) {
    if (feature == null || lifecycleOwner == null) return

    val list = liveData?.asLiveData()?.e() ?: emptyList()
    updateEmptyState(list, feed, noEntriesDrawableRes)
    val adapter =
        NewsAdapter(
            context = context,
            lifecycleOwner = lifecycleOwner,
            featureLayoutType = feature.layout ?: Startup.LayoutType.THEME_ONE,
            list = list,
            feature = feature,
            callback = callback
        )

    val observer = Observer<List<NewsItem>?> { data: List<NewsItem>? ->
        submitNewsItems(adapter, feed, noEntriesDrawableRes, data)
    }

    liveData?.asLiveData()?.g(observer)

    this.adapter = adapter

    callback?.onDisposableReady(object : Disposable {

        override fun dispose() {
            clearRecyclerView()
            liveData?.asLiveData()?.k(observer)
        }
    })
}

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
