package app.navigation

import com.renvolia.templateapp.core.startup.Startup

object StationRegistry : PageNavigator {
    private var currentSession : NavigationView2? = null
    private var currentPage : PageNavigator.Page? = null
    private var currentFeature : Startup.Station.Feature? = null
    private var currentFeed : Startup.Station.Feed? = null


    override fun setPage(page: PageNavigator.Page?) {
        this.currentPage = page
    }

    override fun setStation(station: NavigationView2?) {
        this.currentSession = station
    }

    override fun setFeature(feature: Startup.Station.Feature?) {
        this.currentFeature = feature
    }

    override fun setFeed(feed: Startup.Station.Feed?) {
        this.currentFeed = feed
    }

    override fun getStation(): NavigationView2? {
        return this.currentSession
    }

    override fun getFeature(): Startup.Station.Feature? {
        return this.currentFeature
    }

    override fun getFeed(): Startup.Station.Feed? {
        return this.currentFeed
    }

    override val listeners: ArrayList<PageNavigator.PageListener> = ArrayList()

    override fun addListener(listener: PageNavigator.PageListener) {
        super.addListener(listener)
    }

    override fun removeListener(listener: PageNavigator.PageListener) {
        super.removeListener(listener)
    }

    override fun setPageAndNotifyListeners(
        page: PageNavigator.Page?, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?
    ) {
        super.setPageAndNotifyListeners(page, feature, feed)
    }

    override fun showPageFor(
        page: PageNavigator.Page?, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?
    ) {
        super.showPageFor(page, feature, feed)
    }

    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType
    ) {
        // The content is not used by this navigator
    }

    override fun init(
        station: NavigationView2?,
        page: PageNavigator.Page?,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?
    ) {
        super.init(station, page, feature, feed)
    }
}
