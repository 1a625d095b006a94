package viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import pager.ViewPagerUtils

/** The page fragment the pager shows now, found in [fragmentManager] (the pager's FragmentStateAdapter adds it there) */
fun ViewPager2.currentFragment(fragmentManager: FragmentManager): Fragment? =
    ViewPagerUtils.findFragment(this, fragmentManager, currentItem)
