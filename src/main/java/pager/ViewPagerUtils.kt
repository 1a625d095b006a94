package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Reaches into a [ViewPager2] whose pages are fragments of a FragmentStateAdapter. */
object ViewPagerUtils {

    /** The page fragment at [index]: the adapter adds it to [fragmentManager] under "f" + its item id */
    fun findFragment(pager: ViewPager2, fragmentManager: FragmentManager, index: Int): Fragment? {
        val adapter = pager.adapter ?: return null
        if (index < 0 || index >= adapter.itemCount) return null
        return fragmentManager.findFragmentByTag("f" + adapter.getItemId(index))
    }

    /** The RecyclerView the pager lays its pages out in */
    fun recyclerViewOf(pager: ViewPager2): RecyclerView? = pager.getChildAt(0) as? RecyclerView
}
