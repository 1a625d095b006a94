@file:JvmName("PagerBindingsKt")

package sections

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.feed.adapter.FeedPagerAdapter
import app.home.sections.PagerCallback
import app.listener.Disposable
import colors.ColorParser
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

/**
 * One page of the feature's news feed per feed, with a tab titled after each feed
 *
 * @param feature [Startup.Station.Feature] whose feeds are shown
 * @param callback [PagerCallback] handed the disposer that releases the pages
 * @param fragment [Fragment] that hosts the pages
 * @param style [Styles.Style] colours the selected tab's title
 * @param tabLayout [TabLayout] of the feed titles
 */
fun ViewPager2.setupPager(
    feature: Startup.Station.Feature?,
    callback: PagerCallback?,
    fragment: Fragment?,
    style: Styles.Style?,
    tabLayout: TabLayout?
) {
    if (feature == null || fragment == null) return
    val feeds = feature.feeds ?: emptyList()
    val adapter = FeedPagerAdapter(fragment, feature, feeds)
    this.adapter = adapter

    tabLayout?.let {
        style?.highlightedTextColor?.let { color ->
            it.setTabTextColors(it.tabTextColors?.defaultColor ?: Color.GRAY, ColorParser.parseColor(color))
        }
        TabLayoutMediator(it, this) { tab, position -> tab.text = feeds[position].title }.attach()
    }

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            adapter.reset()
            this@setupPager.adapter = null
        }
    })
}
