package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import pager.ViewPagerUtils

/** Names a detail pager and finds the page fragments it shows. */
object PagerHelper {

    /** The key a pager is tracked under: its view id, or the pager itself when it has none */
    fun key(pager: ViewPager2): String =
        if (pager.id != View.NO_ID) "pager_${pager.id}" else "pager@${System.identityHashCode(pager)}"

    /** The page fragment the pager shows at [position] */
    fun fragmentAt(pager: ViewPager2, fm: FragmentManager, position: Int): Fragment? =
        ViewPagerUtils.findFragment(pager, fm, position)
}
