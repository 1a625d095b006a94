/*
 * Vertical list of YouTube items that keeps its own reference to the YouTubeListAdapter it shows.
 * Setting a new adapter first clears the old one by calling refreshItems on it and dropping both
 * references. Detaching from the window does the same, so the list shows nothing after it is
 * reattached until an adapter is set again.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.BaseRecyclerView
import app.youtube3.YouTubeListAdapter

class YouTubeItemRecyclerView(
    context: Context,
    attrs: AttributeSet
) : BaseRecyclerView(context, attrs) {

    override fun onInitialize() {
        super.onInitialize()
        layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private var youTubeAdapter: YouTubeListAdapter? = null

    /**
     * Public, so callers can also release the adapter early without detaching the view.
     */
    fun clearAdapter() {
        youTubeAdapter?.refreshItems()
        youTubeAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    /**
     * Set the YouTube list adapter, releasing any previous one
     * @param adapter The YouTube list adapter
     */
    fun setAdapter(adapter: YouTubeListAdapter) {
        clearAdapter()
        youTubeAdapter = adapter
        super.setAdapter(adapter)
    }
}
