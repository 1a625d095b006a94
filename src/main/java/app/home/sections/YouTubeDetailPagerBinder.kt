/*
 * Binds YouTube detail pages to a ViewPager2 and reports each shown page to AnalyticsTracker.
 * Inside a post, the start page is set and reported once, and only then is the page-change
 * callback registered, so that jump is not reported a second time. Later swipes report through
 * that callback. dispose releases the adapter, detaches it and unregisters the callback.
 */
@file:JvmName("YouTubeDetailPagerBinder")

package app.home.sections

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsTracker
import app.listener.Disposable
import app.util.ListUtils
import app.util.PagerHelper
import app.youtube.FeedPagerAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem

fun ViewPager2.setYouTubeItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    youTubeItems: List<YouTubeItem>?,
    startIdx: Int?,
    youTubeDetailPagerFragment: Fragment?,
    callback: DisposableCallback?
) {
    if (feature == null || feed == null || youTubeDetailPagerFragment == null) return
    val safeItems = youTubeItems ?: ListUtils.empty()
    isUserInputEnabled = safeItems.size > 1
    val adapter = FeedPagerAdapter(youTubeDetailPagerFragment, feature, feed, safeItems)
    this.adapter = adapter

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            dispatchPageSelected(this@setYouTubeItems, youTubeDetailPagerFragment.childFragmentManager, position)
        }
    }

    post {
        this@setYouTubeItems.setCurrentItem(startIdx ?: 0, false)
        dispatchPageSelected(this@setYouTubeItems, youTubeDetailPagerFragment.childFragmentManager, startIdx ?: 0)
        this@setYouTubeItems.registerOnPageChangeCallback(pageChangeCallback)
    }

    PagerTracking.track(PagerHelper.key(this))

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            adapter.release()
            this@setYouTubeItems.adapter = null
            this@setYouTubeItems.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    })
}

/**
 * Defers the lookup to a later message on the pager's queue, instead of running it inside the
 * page-change callback or the earlier post.
 */
private fun dispatchPageSelected(pager: ViewPager2, fm: FragmentManager, position: Int) {
    pager.post { notifyFragmentSelected(pager, fm, position) }
}

private fun notifyFragmentSelected(pager: ViewPager2, fm: FragmentManager, position: Int) {
    // If no fragment is found for the position, nothing is tracked. For example, startIdx 3
    // reports page 3 once, and a later swipe to 4 reports page 4.
    val fragmentForPosition = PagerHelper.fragmentAt(pager, fm, position)
    fragmentForPosition?.let { pagerFragment ->
        AnalyticsTracker.trackPageView(pagerFragment)
    }
}
