/*
 * Vertical list holding one EpisodeListAdapter at a time. setAdapter clears first, so the previous
 * adapter gets refreshItems and is detached before the new one is recorded and attached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.schedule.adapter.EpisodeListAdapter
import app.ui.bindings.BaseRecyclerView

class ScheduleEpisodesRecyclerView(context : Context, attrs : AttributeSet) : BaseRecyclerView(context, attrs) {

    private var currentAdapter : EpisodeListAdapter? = null

    /**
     * Sets a top-to-bottom, non-reversed linear layout after the base initialization.
     */
    override fun onInitialize() = with(this) {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun clearAdapter() {
        currentAdapter?.refreshItems()
        currentAdapter = null
        adapter = null
    }

    fun setAdapter(adapter: EpisodeListAdapter) {
        clearAdapter()
        currentAdapter = adapter
        super.setAdapter(adapter)
    }
}
