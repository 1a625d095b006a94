package app.analytics2

/**
 * Marks a fragment that is a page of its own for [AnalyticsTracker]: its views are tracked as page views
 * under the page name its class has in the analytics page map.
 */
interface AnalyticsPage
