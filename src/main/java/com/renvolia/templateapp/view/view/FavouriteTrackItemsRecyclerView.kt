/*
 * Keeps its own reference to the track adapter so the old one can be released before a new one is
 * attached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.tracks.adapter.TrackListAdapter
import app.ui.bindings.BaseRecyclerView

class FavouriteTrackItemsRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var adapter: TrackListAdapter? = null

    fun clearAdapter() {
        adapter?.refreshItems()
        adapter = null
        setAdapter(null)
    }

    fun setAdapter(adapter: TrackListAdapter) {
        clearAdapter()
        this.adapter = adapter
        // The cast selects RecyclerView's setAdapter instead of recursing into this overload.
        setAdapter(adapter as RecyclerView.Adapter<*>)
    }
}
