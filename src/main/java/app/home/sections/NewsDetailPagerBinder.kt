package app.home.sections

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsTracker
import app.listener.Disposable
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feed.FeedPagerAdapter
import pager.ViewPagerUtils

/**
 * Bind a collection of [NewsItem]s ([newsItems]) to the [this] [ViewPager2]
 *
 * @param feature current [Startup.Station.Feature]
 * @param feed current [Startup.Station.Feed]
 * @param newsItems list of [NewsItem]s to present in this pager-detail-view
 * @param startIdx the index to start this pager at
 * @param fragment the parent pager fragment
 * @param callback [NewsPagerCallback]
 */
fun ViewPager2.bindNewsItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    newsItems: List<NewsItem>?,
    startIdx: Int?,
    fragment: Fragment?,
    callback: FeatureListener?
) {
    // A missing feature, feed or fragment leaves the pager untouched. Null items are still bound
    // as an empty list.
    if (feature == null || feed == null || fragment == null) return

    val data = newsItems ?: emptyList()
    // Swiping is disabled for zero or one item.
    isUserInputEnabled = data.size > 1

    // Setup pager and adapter
    val pagerAdapter: FeedPagerAdapter = FeedPagerAdapter(
        frag = fragment,
        feature = feature,
        feed = feed,
        items = data
    )
    this@bindNewsItems.adapter = pagerAdapter

    // Setup track scroll
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPageFragment(this@bindNewsItems, fragment.childFragmentManager, position)
        }
    }

    // Set initial position [start index]
    post {
        // The change callback is registered only after this jump, so the jump does not fire
        // onPageSelected. The start page is tracked explicitly below instead.
        this@bindNewsItems.setCurrentItem(startIdx ?: 0, false)
        postSelectPageFragment(this@bindNewsItems, fragment.childFragmentManager, startIdx ?: 0)
        this@bindNewsItems.registerOnPageChangeCallback(onPageChangeCallback)
    }

    // Configure the pager's inner view
    PagerScrollSetup.configure(ViewPagerUtils.recyclerViewOf(this))

    // Dispose releases the adapter, detaches it and stops page tracking.
    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            pagerAdapter.release()
            this@bindNewsItems.adapter = null
            this@bindNewsItems.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    })
}

/**
 * Tracks a page view for the fragment at index, deferred to a posted message.
 */
fun selectPageFragment(
    pagerView: ViewPager2,
    fragmentManager: FragmentManager,
    index: Int
) {
    postSelectPageFragment(pagerView, fragmentManager, index)
}

private fun postSelectPageFragment(
    pagerView: ViewPager2,
    fragmentManager: FragmentManager,
    index: Int
) {
    // The lookup runs on a later message. If no fragment exists for index, no page view is
    // tracked.
    pagerView.post {
        val f = ViewPagerUtils.findFragment(pagerView, fragmentManager, index)
        f?.let { AnalyticsTracker.trackPageView(it) }
    }
}
