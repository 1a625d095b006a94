/*
 * A process-wide singleton PageNavigator that holds the current navigation view, page, feature,
 * feed and listener list. It routes every operation to PageNavigator.NavigatorDefaults and passes
 * itself as the target, so all state changes land on these fields.
 */
package app.navigation

import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed

object AppNavigator : PageNavigator {
    // app navigator
    override var station: NavigationView2? = null
    private var page: Page? = null
    override var feature: Feature? = null
    override val listeners: ArrayList<PageNavigator.PageListener> = arrayListOf()
    override var feed: Feed? = null

    override fun setPageAndNotifyListeners(page: Page, feature: Feature?, feed: Feed?) {
        // Passing this makes NavigatorDefaults write page, feature and feed here, report them to
        // AnalyticsTracker, then call each listener in insertion order.
        PageNavigator.NavigatorDefaults.setPageAndNotifyListeners(navigator = this,page = page,feature = feature,feed = feed)
    }

    override fun showPageFor(page: Page, feature: Feature?, feed: Feed?) {
        // show page, must be an override!!
        PageNavigator.NavigatorDefaults.showPage(navigator = this,page = page,feature = feature,feed = feed)
    }

    override fun init(view: NavigationView2?, initialPage: Page, feature: Feature?, feed: Feed?) {
        PageNavigator.NavigatorDefaults.init(navigator = this,view = view,initialPage = initialPage,feature = feature,feed = feed)
    }

    override fun <ContentType : Any?> showPageWithContent(
        page: Page,
        feature: Feature?,
        feed: Feed?,
        content: ContentType?
    ) {
    }

    override fun setPage(page: Page?) {
        this.page = page
    }

    override fun addListener(listener: PageNavigator.PageListener) {
        PageNavigator.NavigatorDefaults.addListener(navigator = this,listener = listener)
    }

    /**
     * Besides emptying the listener list, this also sets station to null, and station stays null
     * until init is called again.
     */
    fun clearListeners() {
        PageNavigator.NavigatorDefaults.clearListeners(navigator = this)
    }

    override fun removeListener(listener: PageNavigator.PageListener) {
        PageNavigator.NavigatorDefaults.removeListener(navigator = this,listener = listener)
    }
}
