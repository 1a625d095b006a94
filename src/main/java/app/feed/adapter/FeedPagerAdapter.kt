/*
 * Supplies a pager with one page per feed of a single feature. Each page is a news feed fragment
 * built from the feature's id and the id of the feed at that position.
 */
package app.feed.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import newsfeed.NewsFeedFragment

class FeedPagerAdapter(
    frag: Fragment,
    private val feature: Startup.Station.Feature,
    private val feeds: List<Startup.Station.Feed>,
) : FragmentStateAdapter(frag) {

    fun reset() {
        // Nothing to reset.
    }

    override fun getItemCount(): Int = feeds.size

    override fun createFragment(position: Int): Fragment =
        NewsFeedFragment.Factory.newInstance(feature.id, feeds[position].id)
}
