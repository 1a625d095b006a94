/*
 * Holds the navigator state in one app-wide object: the current page, feature, feed and page
 * listeners. Setting a page only stores it, and showing a page with content does nothing here.
 */
package app.navigation

import com.renvolia.templateapp.core.startup.Startup

object StationHolder : PageNavigator {

    private var page: PageNavigator.Page? = null
    override val listeners = ArrayList<PageNavigator.PageListener>()
    override var station: NavigationView2? = null
    override var feature: Startup.Station.Feature? = null
    override var feed: Startup.Station.Feed? = null

    override fun <ContentType> showPageWithContent(
        page: PageNavigator.Page,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        content: ContentType?
    ) {
        // Intentionally does nothing.
    }

    override fun setPage(page: PageNavigator.Page?) {
        this.page = page
    }

    /** Forgets the page shown and its view, feature and feed */
    fun reset() {
        page = null
        feature = null
        feed = null
        // Removing the listeners is left to the shared PageNavigator default, which is called with
        // this object.
        PageNavigator.NavigatorDefaults.clearListeners(this)
    }
}
