/*
 * Builds the browser's vertical list of content rows and swaps in a layout manager that ignores
 * child focus scrolling.
 */
package com.renvolia.framework.tv.view.view.content.browser

import android.content.Context
import android.util.AttributeSet
import app.ui.bindings.BaseRecyclerView.BaseAdapter
import com.renvolia.framework.tv.view.view.content.rows.ContentRowsRecyclerView

open class AIMTVBrowserContentRows(context: Context, attrs: AttributeSet) : ContentRowsRecyclerView(context, attrs) {

    override fun setContentRowsAdapter(adapter: BaseAdapter<*>?) {
        super.setContentRowsAdapter(adapter)
        // With a size of 0 the decoration adds no gap, so its only visible effect is the lowered
        // alpha on each row.
        addItemDecoration(SpaceItemDecoration(0))
    }

    override fun getContentRowLayoutManager(): AIMTVBrowserRowsLinearLayoutManager? =
            context?.let { AIMTVBrowserRowsLinearLayoutManager(it, VERTICAL, false) }

}
