/*
 * Defines the page-navigation contract: the Page enum, a listener callback, and the mutable state
 * (station, feature, feed, listeners) that implementers expose. The shared logic lives in
 * NavigatorDefaults, which takes the navigator as a parameter and mutates its properties, so
 * several singletons can reuse it while keeping separate state. Implementers must supply setPage
 * and showPageWithContent, and both showPage and showPageFor funnel into showPageWithContent with
 * null content.
 */
package app.navigation

import app.analytics2.AnalyticsTracker
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed

interface PageNavigator {
    /**
     * value is the numeric code that fromValue matches on; the codes run from 0 to 31, but
     * STATION_CHANGE and STATIONS both use 23.
     */
    enum class Page(val value: Int) {
        HOME(0),
        TRACKS(1),
        SCHEDULE(2),
        SCHEDULE_DETAIL(3),
        SOCIAL(4),
        NOT_DEFINED(5),
        ON_DEMAND_CHANNELS(6),
        ON_DEMAND(7),
        ON_DEMAND_DOWNLOADS(8),
        ON_DEMAND_SEARCH(9),
        NEWS_FEEDS(10),
        NEWS_ITEM_DETAIL(11),
        NEWS_SEARCH(12),
        WEB(13),
        CONTACTS(14),
        FREQUENCIES(15),
        ALARM(16),
        ALARM_DAYS(17),
        YOU_TUBE_FEEDS(18),
        YOU_TUBE_ITEM_DETAIL(19),
        OTHER_APPS(20),
        RECORD_MESSAGE(21),
        SLEEP_TIMER(22),
        STATION_CHANGE(23),
        STATIONS(23),
        HOME2(24),
        HOME2PAGER(25),
        CATEGORY_SETTINGS(26),
        AREA_SETTINGS(27),
        FAVOURITE_TRACKS(28),
        SETTINGS(29),
        CMP_PREFERENCES(30),
        DEFAULT_STATION_SETTINGS(31)
        ;
        companion object {
            /**
             * Returns the first constant in declaration order whose value matches, so
             * fromValue(23) gives STATION_CHANGE and never STATIONS; a value with no match, such
             * as 32, makes first throw NoSuchElementException.
             */
            fun fromValue(value: Int): Page = Page.values().first { it.value == value }
        }
    }
    interface PageListener {
        fun onPageChanged(page: Page, feature: Feature? = null, feed: Feed? = null)
    }
    var station: NavigationView2?
    var feature: Feature?
    val listeners: ArrayList<PageListener>
    var feed: Feed?

    fun setPageAndNotifyListeners(page: Page = Page.NOT_DEFINED, feature: Feature? = null, feed: Feed? = null) = NavigatorDefaults.setPageAndNotifyListeners(this, page, feature, feed)
    fun showPageFor(page: Page = Page.NOT_DEFINED, feature: Feature? = null, feed: Feed? = null) = NavigatorDefaults.showPage(this, page, feature, feed)
    fun showPage(page: Page = Page.NOT_DEFINED, feature: Feature? = null, feed: Feed? = null) = showPageFor(page, feature, feed)
    fun init(view: NavigationView2?, initialPage: Page = Page.NOT_DEFINED, feature: Feature? = null, feed: Feed? = null) = NavigatorDefaults.init(this, view, initialPage, feature, feed)
    fun addListener(listener: PageListener) = NavigatorDefaults.addListener(this, listener)
    fun removeListener(listener: PageListener) = NavigatorDefaults.removeListener(this, listener)
    fun <ContentType> showPageWithContent(page: Page = Page.NOT_DEFINED, feature: Feature? = null, feed: Feed? = null, content: ContentType? = null)
    fun setPage(page: Page?)

    // Multiple objects can implement PageNavigator and use the default implementations in NavigatorDefaults
    object NavigatorDefaults {
        fun addListener(navigator: PageNavigator, listener: PageListener) {
            // The contains check keeps the list free of duplicates, so each listener is called at
            // most once per page change.
            if (!navigator.listeners.contains(listener)) navigator.listeners.add(listener)
        }
        fun clearListeners(navigator: PageNavigator) {
            navigator.station = null
            navigator.listeners.clear()
        }
        fun init(navigator: PageNavigator, view: NavigationView2?, initialPage: Page, feature: Feature? = null, feed: Feed? = null) {
            navigator.station = view
            navigator.setPage(initialPage)
            navigator.feature = feature
            navigator.feed = feed
        }
        private fun notifyListeners(navigator: PageNavigator, page: Page, feature: Feature? = null, feed: Feed? = null) {
            // Listeners run synchronously, in insertion order, on the caller's thread; a listener
            // that adds or removes listeners inside onPageChanged changes the ArrayList
            // mid-iteration and triggers ConcurrentModificationException.
            navigator.listeners.forEach { it.onPageChanged(page = page, feature = feature, feed = feed) }
        }
        fun setPageAndNotifyListeners(navigator: PageNavigator, page: Page, feature: Feature? = null, feed: Feed? = null) {
            navigator.setPage(page)
            navigator.feature = feature
            navigator.feed = feed
            // Analytics reads the values back from the navigator after they are stored, so it sees
            // the same feature and feed that the listeners then receive.
            AnalyticsTracker.setSelectedFeature(feature = navigator.feature)
            AnalyticsTracker.setSelectedFeed(feed = navigator.feed)
            notifyListeners(navigator = navigator,page = page,feature = feature,feed = feed)
        }
        fun removeListener(navigator: PageNavigator, listener: PageListener) {
            navigator.listeners.remove(listener)
        }

        fun showPage(navigator: PageNavigator, page: Page, feature: Feature? = null, feed: Feed? = null) {
            // The type argument Any only satisfies the generic signature, since content is always
            // null on this path.
            navigator.showPageWithContent<Any>(page = page,feature = feature,feed = feed, content = null)
        }
    }
}
