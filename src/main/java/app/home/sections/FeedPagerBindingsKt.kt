/*
 * Installs a FeedsPagerAdapter built from the feature's feeds and gives the callback a Disposable
 * whose dispose releases the adapter and detaches it from the pager.
 */
@file:JvmName("FeedPagerBindingsKt")

package app.home.sections

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.feeds.FeedsPagerAdapter
import app.listener.Disposable
import app.util.ListUtils
import com.renvolia.templateapp.core.startup.Startup

fun ViewPager2.setFeeds(
    feature: Startup.Station.Feature?,
    fragment: Fragment?,
    callback: FeedPagerCallback?
) {
    if (feature == null || fragment == null) return
    val feeds = feature.feeds ?: ListUtils.empty()
    // Swiping needs at least two feeds; with zero or one it is disabled.
    isUserInputEnabled = feeds.size > 1
    val adapter = FeedsPagerAdapter(fragment, feature, feeds)
    this.adapter = adapter

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            adapter.release()
            this@setFeeds.adapter = null
        }
    })
}
