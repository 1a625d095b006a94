/*
 * Shows area rows in a vertical, top-to-bottom linear list. It tracks its AreaAdapter so that
 * refreshItems() is called on it and the list is emptied whenever a new adapter is set or the view
 * is detached.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.area.AreaAdapter
import app.ui.bindings.BaseRecyclerView

class AreasRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var areasAdapter: AreaAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun clearAdapter() {
        areasAdapter?.refreshItems()
        areasAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    fun setAdapter(adapter: AreaAdapter) {
        clearAdapter()
        areasAdapter = adapter
        // The cast routes the call to RecyclerView's own setAdapter; without it Kotlin would pick
        // this more specific overload and call itself forever.
        setAdapter(adapter as RecyclerView.Adapter<*>)
    }
}
