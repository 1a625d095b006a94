/*
 * Pages through schedule days, creating one fragment per day-of-year number counted from the day
 * the adapter was built.
 */
package app.schedule

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.schedule2.ScheduleDayFragment
import java.util.Calendar

class DayPagerAdapter(frag: Fragment, private val format: DayRange) : FragmentStateAdapter(frag) {

    /**
     * Captured once, so pages keep this starting day even if midnight passes.
     */
    private var todayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    override fun getItemCount(): Int = when (format) {
        DayRange.SEVEN_DAY -> 7
        DayRange.FOURTEEN_DAY -> 14
    }

    /**
     * With todayOfYear 100, seven-day pages are 100–106 and fourteen-day pages 93–106, today at
     * position 7.
     */
    override fun createFragment(position: Int): Fragment = when (format) {
        DayRange.SEVEN_DAY -> ScheduleDayFragment.create(todayOfYear + position)

        // 2 week pager has 7 previous days, plus 7 the next week
        DayRange.FOURTEEN_DAY -> ScheduleDayFragment.create((todayOfYear - 7) + position)
    }

    fun refresh() {}
}
