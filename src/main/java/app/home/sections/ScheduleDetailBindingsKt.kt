/*
 * Binds schedule episode detail pages to a ViewPager2, using the current fragment as host. It then
 * jumps to the requested page and registers the pager with PagerTracking. The callback gets a
 * Disposable whose dispose releases the adapter and detaches it.
 */
@file:JvmName("ScheduleDetailBindingsKt")

package app.home.sections

import androidx.viewpager2.widget.ViewPager2
import app.listener.Disposable
import app.schedule.detail.ScheduleDetailAdapter
import app.util.ListUtils
import app.util.PagerHelper
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.schedule.Episode

fun ViewPager2.setScheduleDetailItems(
    scheduleDetailItems: List<Episode>?,
    startIdx: Int?,
    dayOfTheYear: Int?,
    callback: ScheduleDetailCallback?
) {
    val fragment = AppLifecycleManager.getCurrentFragment()
    if (fragment == null) return
    val adapter = ScheduleDetailAdapter(fragment, dayOfTheYear ?: 0, scheduleDetailItems ?: ListUtils.empty())
    this.adapter = adapter

    callback?.onDisposableReady(object : Disposable {
        override fun dispose() {
            adapter.release()
            this@setScheduleDetailItems.adapter = null
        }
    })
    // Posted so the jump runs after the adapter is attached; a missing startIdx opens page 0.
    post {
        setCurrentItem(startIdx ?: 0, false)
    }

    PagerTracking.track(PagerHelper.key(this))
}
