/*
 * Two-column vertical grid for an OtherAppsAdapter. clearAdapter runs refreshItems on the held
 * adapter and then detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import otherapps.OtherAppsAdapter
import app.ui.bindings.BaseRecyclerView

class OtherAppsRecyclerView(context : Context, attrs : AttributeSet) : BaseRecyclerView(context, attrs) {

    private var currentAdapter : OtherAppsAdapter? = null

    fun clearAdapter() {
        currentAdapter?.refreshItems()
        currentAdapter = null
        adapter = null
    }

    /**
     * Records the adapter so a later clearAdapter can reach it, then attaches it; any adapter held
     * before is simply replaced.
     */
    fun setOtherAppsAdapter(adapter : OtherAppsAdapter) {
        currentAdapter = adapter
        super.setAdapter(adapter)
    }

    override fun onInitialize() = with(this) {

        // Two spans, vertical and not reversed, so items fill rows two at a time.
        layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }


}
