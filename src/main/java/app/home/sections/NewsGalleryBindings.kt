/*
 * Drives a ViewPager2 news gallery: setNewsGalleryItems attaches a NewsPagerAdapter, fades pages
 * by distance from center and reports a page view for the start page and each later selected page.
 * Both the start jump and every page-view lookup are posted to the view's message queue. The
 * Disposable given to the callback releases the adapter, detaches it and unregisters the page
 * callback.
 */
package app.home.sections

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsTracker
import app.feed.NewsPagerAdapter
import app.listener.Disposable
import app.rss.MediaContent
import pager.ViewPagerUtils
import com.renvolia.templateapp.core.startup.Startup
import kotlin.math.abs

private fun ViewPager2.selectPageOnPost(fm: FragmentManager, i: Int) {
    ViewPagerUtils.findFragment(this, fm, i)?.also {
        AnalyticsTracker.trackPageView(it)
    }
}

private fun ViewPager2.selectPage(fm: FragmentManager, i: Int) {
    post { selectPageOnPost(fm, i) }
}

fun ViewPager2.setCurrentGalleryItem(currentIdx: Int?) {
    // A null index leaves the current page; otherwise the move is animated.
    currentIdx?.also { setCurrentItem(currentIdx, true) }
}

/**
 * Alpha falls with distance from center: position 0 gives 1, 0.25 gives 0.75, and 1 or beyond
 * gives 0.
 */
private fun galleryPageTransform(page: View, position: Float) {
    page.alpha = 1f - abs(position).coerceAtMost(1f)
    page.visibility = View.VISIBLE
}

private fun ViewPager2.setupGalleryStart(
    startIdx: Int?,
    fragment: Fragment,
    onPageChangeCallback: ViewPager2.OnPageChangeCallback
) {
    // The jump is not animated and happens before the callback is registered, so the start page is
    // reported only by the explicit selectPage.
    setCurrentItem(startIdx ?: 0, false)
    selectPage(fragment.childFragmentManager, startIdx ?: 0)
    registerOnPageChangeCallback(onPageChangeCallback)
}

fun ViewPager2.setNewsGalleryItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    newsItemId: String?,
    galleryItems: List<MediaContent>?,
    startIdx: Int?,
    newsGalleryFragment: Fragment?,
    callback: GalleryCallback?
) {
    if (feature == null || feed == null || newsGalleryFragment == null) return
    val galleryContents = galleryItems ?: emptyList()
    // Swiping is allowed only with two or more items.
    isUserInputEnabled = galleryContents.size > 1
    val adapter = NewsPagerAdapter(
        newsGalleryFragment,
        feature,
        feed,
        newsItemId,
        galleryContents
    )
    setAdapter(adapter)
    val onPageChangeCallback = object: ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(
                newsGalleryFragment.childFragmentManager,
                position
            )
        }
    }
    post { setupGalleryStart(startIdx, newsGalleryFragment, onPageChangeCallback) }
    PagerScrollSetup.configure(ViewPagerUtils.recyclerViewOf(this))
    setPageTransformer { view, position -> galleryPageTransform(view, position) }
    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            adapter.release()
            setAdapter(null)
            unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    })
}
