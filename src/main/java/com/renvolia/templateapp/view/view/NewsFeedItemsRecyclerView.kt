/*
 * Vertical list that holds one NewsAdapter at a time and releases the previous one through
 * refreshItems before attaching a new one.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import news2.NewsAdapter
import app.ui.bindings.BaseRecyclerView

class NewsFeedItemsRecyclerView(context : Context, attrs : AttributeSet) : BaseRecyclerView(context, attrs) {

    private var currentAdapter : NewsAdapter? = null

    /**
     * Lays items out top to bottom, not reversed, after the base initialization has run.
     */
    override fun onInitialize() = with(this) {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Does nothing to an old adapter when none is remembered, but still detaches whatever adapter
     * is set.
     */
    fun clearAdapter() {
        currentAdapter?.refreshItems()
        currentAdapter = null
        adapter = null
    }

    /**
     * Overloads the base setAdapter for NewsAdapter; passing the adapter that is already attached
     * still runs refreshItems on it before reattaching it.
     */
    fun setAdapter(adapter: NewsAdapter) {
        clearAdapter()
        currentAdapter = adapter
        super.setAdapter(adapter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
