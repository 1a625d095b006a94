/*
 * Two-column vertical grid of stations that keeps its own reference to the StationListAdapter it
 * shows. clearAdapter calls refreshItems on that adapter and then removes it, and a caller has to
 * invoke clearAdapter explicitly.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import app.stations.grid.StationListAdapter
import app.ui.bindings.BaseRecyclerView

class StationsRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    override fun onInitialize() {
        // A span count of 2 lays items out in rows of two that fill top to bottom.
        layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    private var stationsAdapter: StationListAdapter? = null

    fun clearAdapter() {
        stationsAdapter?.refreshItems()
        stationsAdapter = null
        adapter = null
    }

    /**
     * Set the stationsAdapter
     * @param adapter The stationsAdapter
     */
    fun setStationsAdapter(adapter: StationListAdapter) {
        stationsAdapter = adapter
        super.setAdapter(adapter)
    }
}
