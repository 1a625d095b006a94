/*
 * Gives ViewPager2 one page per station feature, in list order, and picks the fragment class from
 * each feature's type. Only the RSS, on-demand and YouTube pages receive the feature id and, where
 * there is one, a feed id. Every other type gets a fragment built without arguments. Types not
 * listed fall back to the home page.
 */
package cyrezo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.favourites.FavouriteTracksFragment
import app.hilt.RecordMessageFragment
import app.hilt.injector.SocialFragment
import app.home2.Home2Fragment
import ondemandchannels.OnDemandChannelsFragment as OnDemandListFragment
import app.ondemand2.OnDemandFragment
import otherapps.OtherAppsFragment
import stations.StationsFragment
import app.util.isGreaterThan
import youtube.YouTubeFragment
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import contacts3.ContactsFragment
import newsfeed.NewsFeedFragment
import sleeptimer.SleepTimerFragment
import tracks.TracksFragment

class StationPagerAdapter(
    frag: Fragment,
    private val features: List<Feature>
) : FragmentStateAdapter(frag) {

    fun onReady() {

    }

    /**
     * The page count equals the feature count, so each position indexes the features list
     * directly.
     */
    override fun getItemCount(): Int {
        return features.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (features[position].type) {
            FeatureType.HOME2 -> Home2Fragment()
            FeatureType.TRACK -> TracksFragment()
            FeatureType.SOCIAL -> SocialFragment()
            FeatureType.RSS -> {
                // RSS pages show only the first feed. A null or empty feeds list gives a null
                // feedId.
                val feed = if (!features[position].feeds.isNullOrEmpty()) {
                    features[position].feeds?.first()
                } else null
                NewsFeedFragment.newInstance(
                    features[position].id,
                    feedId = feed?.id ?: null
                )
            }
            // Two or more feeds, for example 3, open the channel list for the feature. Exactly one
            // feed opens that feed's page. An empty or null list gives an OnDemandFragment without
            // arguments.
            FeatureType.ON_DEMAND -> features[position].feeds?.let {
                when {
                    it.size.isGreaterThan(1) -> OnDemandListFragment.create(features[position].id)
                    it.size == 1 -> OnDemandFragment.newInstance(features[position].id,
                        feedId = features[position].feeds?.first()?.id)
                    else -> OnDemandFragment()
                }
            } ?: run {
                OnDemandFragment()
            }
            FeatureType.YOUTUBE -> YouTubeFragment.create(features[position].id)
            FeatureType.OTHER_APPS -> OtherAppsFragment()
            FeatureType.RECORD_AUDIO -> RecordMessageFragment()
            FeatureType.SLEEP_TIMER -> SleepTimerFragment()
            FeatureType.STATIONS -> StationsFragment()
            FeatureType.CONTACT -> ContactsFragment()
            FeatureType.FAVOURITES -> FavouriteTracksFragment()
            else -> Home2Fragment()
        }
    }


}
