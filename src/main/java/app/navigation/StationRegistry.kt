/*
 * Keeps one process-wide copy of the navigation state: the current station, page, feature and
 * feed, each held in a private field. The PageNavigator members are exposed through the station,
 * feature and feed properties, setPage and the listeners list. Most of the other overrides pass
 * their arguments straight on to that interface's default bodies.
 */
package app.navigation

import com.renvolia.templateapp.core.startup.Startup

object StationRegistry : PageNavigator {
    /**
     * Backs the station property; it starts null and changes only when the setter assigns a value.
     */
    private var currentSession : NavigationView2? = null
    private var currentPage : PageNavigator.Page? = null
    private var currentFeature : Startup.Station.Feature? = null
    private var currentFeed : Startup.Station.Feed? = null


    /**
     * This only stores the page; unlike setPageAndNotifyListeners, it makes no call that could
     * reach a listener.
     */
    override fun setPage(page: PageNavigator.Page?) {
        this.currentPage = page
    }

    override var station: NavigationView2?
        get() = this.currentSession
        set(station) {
            this.currentSession = station
        }

    override var feature: Startup.Station.Feature?
        get() = this.currentFeature
        set(feature) {
            this.currentFeature = feature
        }

    override var feed: Startup.Station.Feed?
        get() = this.currentFeed
        set(feed) {
            this.currentFeed = feed
        }

    /**
     * Because the registry is an object, one list serves the whole process; no lock is taken
     * around it.
     */
    override val listeners: ArrayList<PageNavigator.PageListener> = ArrayList()

    /**
     * This forwards to PageNavigator's default body unchanged, as do the overrides below it apart
     * from showPageWithContent.
     */
    override fun addListener(listener: PageNavigator.PageListener) {
        super.addListener(listener)
    }

    override fun removeListener(listener: PageNavigator.PageListener) {
        super.removeListener(listener)
    }

    override fun setPageAndNotifyListeners(
        page: PageNavigator.Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?
    ) {
        super.setPageAndNotifyListeners(page, feature, feed)
    }

    override fun showPageFor(
        page: PageNavigator.Page, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?
    ) {
        super.showPageFor(page, feature, feed)
    }

    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        // The content is not used by this navigator
    }

    /**
     * All four values go to the interface's default init; none of them is written to the fields
     * here first.
     */
    override fun init(
        station: NavigationView2?,
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        super.init(station, page, feature, feed)
    }
}
