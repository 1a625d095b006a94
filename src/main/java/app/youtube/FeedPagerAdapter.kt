/*
 * Supplies ViewPager2 with one YouTubeDetailFragment page per YouTube item, passing the feature
 * id, the feed id and that item's video id. FragmentStateAdapter creates pages on demand, so
 * createFragment is called by position as pages are needed.
 */
package app.youtube

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import hilt.fragment.alt.YouTubeDetailFragment

class FeedPagerAdapter(frag: Fragment,
                       private val feature: Startup.Station.Feature,
                       private val feed: Startup.Station.Feed,
                       private val items: List<YouTubeItem>)
    :
        FragmentStateAdapter(frag) {

    fun release() {}

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return YouTubeDetailFragment.newInstance(
                feature.id,
                feed.id,
                items[position].item.videoId)
    }
}
