/*
 * Vertical list for one OnDemandAdapter at a time; each new adapter replaces the previous one,
 * which first gets refreshItems and is then detached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.ondemand.OnDemandAdapter
import app.ui.bindings.BaseRecyclerView

class ODItemRecyclerView(context : Context, attrs : AttributeSet) : BaseRecyclerView(context, attrs) {

    private var currentAdapter : OnDemandAdapter? = null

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

    /**
     * Passing the adapter that is already attached still calls refreshItems on it before
     * reattaching it.
     */
    fun setAdapter(adapter: OnDemandAdapter) {
        clearAdapter()
        currentAdapter = adapter
        super.setAdapter(adapter)
    }
}
