/*
 * Opens on-demand pages directly by page, with no check of the feature type. The feature and feed
 * arguments are only read, never stored. So the stored values and page change only through their
 * setters and setPage, which is also what notifyChanged reports.
 */
package app.navigation

import com.renvolia.templateapp.core.startup.Startup

object OnDemandNavigator : PageNavigator {

    private var view: NavigationView2? = null

    private var page: PageNavigator.Page? = null

    override fun setPage(page: PageNavigator.Page?) {
        this.page = page
    }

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

    // tells the listeners again which page, feature and feed are showing
    fun notifyChanged() {
        listeners.forEach { it.onPageChanged(page ?: PageNavigator.Page.NOT_DEFINED, feature, feed) }
    }


    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        // Pages other than these four are ignored.
        when (page) {
            PageNavigator.Page.ON_DEMAND_CHANNELS -> {
                // A null feature passes a null id through instead of stopping the call.
                station?.openOnDemandChannels(feature?.id)
            }
            PageNavigator.Page.ON_DEMAND -> {
                // A feed page needs a feed; without one nothing opens.
                if (feed != null) {
                    station?.openOnDemandFeed(feature?.id, feed.id)
                }
            }
            PageNavigator.Page.ON_DEMAND_DOWNLOADS -> {
                station?.openDownloads()
            }
            PageNavigator.Page.ON_DEMAND_SEARCH -> {
                // A search needs the query as String content; other content opens nothing.
                if (content is String) {
                    station?.searchOnDemand(content, feature?.id)
                }
            }
            else -> {

            }
        }
    }


}
