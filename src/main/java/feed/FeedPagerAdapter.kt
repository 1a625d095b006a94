/*
 * Supplies a ViewPager2 with one NewsDetailFragment page per news item, built on demand from the
 * feature, feed and item list given at construction.
 */
package feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.newsdetail.NewsDetailFragment
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup

class FeedPagerAdapter(
    frag: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private val items: List<NewsItem>,
) :
    FragmentStateAdapter(frag) {

    override fun getItemCount(): Int = items.size
    override fun createFragment(position: Int): Fragment {
        val featureId = feature.id
        val feedId = feed.id
        // Position stays within 0 until items.size because getItemCount reports the list size; for
        // three items, positions 0 to 2 map to those items' ids.
        val newsId = items[position].id
        return NewsDetailFragment.newInstance(featureId, feedId, newsId)
    }

    fun release() {
    }


}
