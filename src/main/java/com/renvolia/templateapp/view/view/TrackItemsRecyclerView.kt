/*
 * List of tracks that keeps its own reference to the TrackAdapter it shows and exposes it to
 * callers. Setting a new adapter first runs clearAdapter, which calls refreshItems on the old
 * adapter and detaches it.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import app.tracks.TrackAdapter
import app.ui.bindings.BaseRecyclerView

class TrackItemsRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var tracksAdapter: TrackAdapter? = null

    fun clearAdapter() {
        tracksAdapter?.refreshItems()
        tracksAdapter = null
        adapter = null
    }

    /**
     * Set the tracksAdapter, releasing any previous one
     * @param adapter The TrackAdapter
     */
    fun setAdapter(adapter: TrackAdapter) {
        clearAdapter()
        tracksAdapter = adapter
        super.setAdapter(adapter)
    }

    /**
     * Returns null before any adapter is set and after clearAdapter runs.
     */
    fun getTracksAdapter() = tracksAdapter

}
