package app.feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.newsitem.BaseRssItemFragment
import app.rss.MediaContent
import com.renvolia.templateapp.core.startup.Startup

/**
 * Adapter to get the [BaseRssItemFragment] at the given position from the array of items that
 * we provide.
 * */
class NewsPagerAdapter(
        frag: Fragment,
        private val feature: Startup.Station.Feature,
        private val feed: Startup.Station.Feed,
        private val newsItemId: String?,
        private val items: List<MediaContent>
) : FragmentStateAdapter(frag) {

    fun release() {

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each page gets the URL of its own item, but the same newsItemId goes to every page.
        return BaseRssItemFragment.newInstance(feature.id, feed.id, newsItemId, items[position].url)
    }

}
