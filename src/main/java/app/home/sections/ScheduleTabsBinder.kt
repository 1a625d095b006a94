/*
 * Binds a schedule day pager of seven or fourteen pages and its tab strip. Each tab's custom view
 * shows a weekday label, or Yesterday, Today or Tomorrow, above the day of month.
 * setScheduleDayPosition and createScheduleTabView must use the same offsets, so that the page
 * selected at start shows the Today tab.
 */
@file:JvmName("ScheduleTabsBinder")

package app.home.sections

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ids.LayoutIds
import app.ids.ViewIds
import app.listener.Disposable
import app.schedule.DayPagerAdapter
import app.schedule.DayRange
import app.ui.bindings.setTextSizeSp
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.ColorBindingAdapters
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import java.util.Calendar

fun ViewPager2.bindScheduleDays(
    isFourteenDaySchedule: Boolean?,
    callback: ScheduleCallback?,
    scheduleFragment: Fragment?,
    style: Styles.Style,
    strings: Languages.Language.Strings,
    tabLayout: TabLayout?
) {
    val isSchedFragAvailable = scheduleFragment != null
    // Without the fragment, no adapter, tabs or Disposable are set up.
    if (!isSchedFragAvailable) return

    val dayAdapter =
        scheduleFragment?.let {
            // A null isFourteenDaySchedule is treated as the seven-day range.
            DayPagerAdapter(
                frag = it,
                format =
                    if (isFourteenDaySchedule == true) DayRange.FOURTEEN_DAY
                    else DayRange.SEVEN_DAY
            )
        }
    adapter = dayAdapter

    callback?.onDisposableReady(
        object : Disposable {

            override fun dispose() {
                dayAdapter?.refresh()
                adapter = null
            }
        }
    )

    // Posted so the start page is chosen on a later pass of the message loop, after the pager has
    // taken the new adapter.
    post { setScheduleDayPosition(isFourteenDaySchedule, this) }

    // Ordered Sunday first to match Calendar.DAY_OF_WEEK, where SUNDAY is 1. createScheduleTabView
    // indexes this array with that value minus 1.
    val daysOfWeek =
        arrayOf(
            strings.day_sun,
            strings.day_mon,
            strings.day_tue,
            strings.day_wed,
            strings.day_thu,
            strings.day_fri,
            strings.day_sat
        )

    tabLayout?.let {
        val tabMediator =
            TabLayoutMediator(it, this) { _, _ ->
                /* NOOP */
            }
        // Attaching creates one tab per adapter item, so the custom views can only be set after
        // this call. The empty configure lambda leaves each tab blank until then.
        tabMediator.attach()
        // Set tab title and positioning
        for (i in 0..it.tabCount) {
            val tab = it.getTabAt(i)

            tab?.setCustomView(
                createScheduleTabView(
                    context = context,
                    position = i,
                    style = style,
                    strings = strings,
                    isFourteenDaySchedule = isFourteenDaySchedule ?: false,
                    daysOfWeek = daysOfWeek
                )
            )
        }
    }
}

/**
 * Selects today's page. That is index 7 in the fourteen-day range, whose first seven pages are
 * past days, and index 0 in the seven-day range.
 */
private fun setScheduleDayPosition(isFourteenDaySchedule: Boolean?, vp2: ViewPager2) {
    if (isFourteenDaySchedule == true) {
        // Set position to 7th (current day)
        vp2.setCurrentItem(7, false)
    } else {
        vp2.setCurrentItem(0, false)
    }
}

/**
 * Inflated with no parent, which is why the lint warning is suppressed.
 */
@SuppressLint("InflateParams")
fun createScheduleTabView(
    context: Context,
    position: Int,
    style: Styles.Style,
    strings: Languages.Language.Strings,
    isFourteenDaySchedule: Boolean,
    daysOfWeek: Array<String?>
): View {
    val view = LayoutInflater.from(context).inflate(LayoutIds.schedule_tab_view, null)
    val textView = view.requireViewById<AimTextView>(ViewIds.txtVwTitle)
    val subDateText = view.requireViewById<AimTextView>(ViewIds.txtVwSubTitle)
    textView.setTextSizeSp(style.scheduleDayOfWeekFontSize)
    ColorBindingAdapters.setTextColor(textView, style.scheduleDayOfWeekTextColor)

    subDateText.setTextSizeSp(style.scheduleDayOfMonthFontSize)
    ColorBindingAdapters.setTextColor(subDateText, style.scheduleDayOfMonthTextColor)

    // Setup text for daysOfWeek and days
    val calendar = Calendar.getInstance()
    val day = calendar.get(Calendar.DAY_OF_YEAR)
    // Moves to today minus 7 plus position. Calendar is lenient by default, so a result outside
    // the current year rolls into the adjacent year. In the seven-day range this date is a week
    // early but falls on the correct weekday.
    calendar.set(Calendar.DAY_OF_YEAR, day - 7 + position)
    // Get calendar day
    val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

    // Set day text based on calculated day [Yesterday, Today, Tomorrow]
    val dayDiff: Int = (if (isFourteenDaySchedule) -7 else 0)

    // Fourteen-day example: position 6 gives 6 - 7 = -1, so Yesterday, and position 8 gives
    // Tomorrow. In the seven-day range, position 0 is Today and position 1 is Tomorrow.
    if (position + dayDiff == -1) {
        // Yesterday
        textView.text = strings.day_yesterday
    } else if (position + dayDiff == 0) {
        // Today
        textView.text = strings.day_today
    } else if (position + dayDiff == 1) {
        // Tomorrow
        textView.text = strings.day_tomorrow
    } else {
        textView.text = daysOfWeek[currentDayOfWeek - 1]
    }

    // Shift the day of year for the tab's day of month
    val preTabDayDiff = if (isFourteenDaySchedule) 0 else 7
    // Seven-day example: position 3 was set to today minus 4. Adding 7 gives today plus 3, and
    // that date's day of month is shown.
    calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + preTabDayDiff

    subDateText.text = calendar[Calendar.DAY_OF_MONTH].toString()

    return view
}
