package app.home.sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up the RecyclerView inside a detail pager: its pages scroll their own content (web views,
 * nested scroll views), so the pager neither takes part in nested scrolling nor shows an over-scroll glow.
 */
object PagerScrollSetup {

    fun configure(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
