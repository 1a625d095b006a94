@file:JvmName("HomePagerBindings")

package app.home.sections

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.listener.Disposable
import app.listener.DisposableListener
import colors.ColorParser
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import cyrezo.StationPagerAdapter

/**
 * The home 2 pager: one page per feature of the station, with a tab titled after each feature
 *
 * @param features the station's [Startup.Station.Feature]s shown as pages
 * @param fragment [Fragment] that hosts the pages
 * @param style [Styles.Style] colours the selected tab's title
 * @param tabLayout [TabLayout] of the feature titles
 * @param disposerListener [DisposableListener] handed the disposer that releases the pages
 */
fun ViewPager2.bindPager(
    features: List<Startup.Station.Feature>?,
    fragment: Fragment?,
    style: Styles.Style?,
    tabLayout: TabLayout?,
    disposerListener: DisposableListener?
) {
    if (features == null || fragment == null) return
    val adapter = StationPagerAdapter(fragment, features)
    this.adapter = adapter

    tabLayout?.let {
        style?.highlightedTextColor?.let { color ->
            it.setTabTextColors(it.tabTextColors?.defaultColor ?: Color.GRAY, ColorParser.parseColor(color))
        }
        TabLayoutMediator(it, this) { tab, position -> tab.text = features[position].title }.attach()
    }

    disposerListener?.onDisposableReady(object : Disposable {
        override fun dispose() {
            this@bindPager.adapter = null
        }
    })
}
