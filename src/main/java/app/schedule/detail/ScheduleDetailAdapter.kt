package app.schedule.detail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.hilt.fragment.ScheduleDetailFragment
import com.renvolia.templateapp.core.schedule.Episode

/** The schedule detail pager's pages: one show detail page per episode of the day. */
class ScheduleDetailAdapter(
    frag: Fragment,
    private val dayOfTheYear: Int,
    private val episodes: List<Episode>
) : FragmentStateAdapter(frag) {

    fun release() {
        // Nothing to release: the pages go with the pager.
    }

    override fun getItemCount(): Int = episodes.size

    override fun createFragment(position: Int): Fragment =
        ScheduleDetailFragment.newInstance(dayOfTheYear, position)
}
