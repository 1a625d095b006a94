/*
 * Opens a news item on its own, without the feature-type dispatch. Only NEWS_ITEM_DETAIL with
 * NewsItem content does anything, and every other page is ignored. Unlike the feature navigator,
 * it never stores the feature or feed it is given. So feature, feed and page change only through
 * their setters and setPage, and notifyChanged reports those values.
 */
package app.navigation

import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup

object NewsDetailNavigator : PageNavigator {

    private var view: NavigationView2? = null

    private var page: PageNavigator.Page? = null

    override var feature: Startup.Station.Feature? = null

    override var feed: Startup.Station.Feed? = null

    override var station: NavigationView2?
        get() {
            return view
        }
        set(value) {
            view = value
        }


    override val listeners = ArrayList<PageNavigator.PageListener>()

    override fun setPage(page: PageNavigator.Page?) {
        this.page = page
    }

    // tells the listeners again which page, feature and feed are showing
    fun notifyChanged() {
        // Example: with page never set, listeners get NOT_DEFINED together with the stored feature
        // and feed.
        listeners.forEach { it.onPageChanged(page ?: PageNavigator.Page.NOT_DEFINED, feature, feed) }
    }


    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        when (page) {
            PageNavigator.Page.NEWS_ITEM_DETAIL -> {
                if (content is NewsItem) {
                    // An item flagged for the external browser opens only if its link is non-null.
                    if (content.shouldOpenInExternalBrowser()) {
                        content.item.link?.let { url ->
                            station?.openUrlExternally(url)
                        }
                    } else {
                        // No native-view check is made here: the item always opens natively. Its
                        // index is -1 when the feed or its id is null, when the repo or its value
                        // is null, or when the item is not in the list.
                        val index = feed?.id?.let { feedId ->
                            NewsFeedRepo.getNewsItemsForFeed(feedId)?.value?.indexOf(
                                content
                            )
                        } ?: -1
                        station?.openNewsItem(
                            feature?.id,
                            feed?.id,
                            index
                        )
                    }
                }
            }
            else -> {

            }
        }
    }


}
