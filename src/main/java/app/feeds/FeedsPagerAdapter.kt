package app.feeds

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.startup.Startup
import youtube.YouTubeFeedFragment

/** The YouTube page's tabs: one feed page per feed of the feature. */
class FeedsPagerAdapter(
    frag: Fragment,
    private val feature: Startup.Station.Feature,
    private val feeds: List<Startup.Station.Feed>
) : FragmentStateAdapter(frag) {

    fun release() {
        // Nothing to release: the pages go with the pager.
    }

    override fun getItemCount(): Int = feeds.size

    override fun createFragment(position: Int): Fragment =
        YouTubeFeedFragment.create(feature.id, feeds[position].id)
}
