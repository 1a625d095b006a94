/*
 * Shows category rows in a vertical linear list. The typed adapter it tracks gets refreshItems()
 * and is detached from the list both before a replacement is set and when the view leaves the
 * window.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryRowAdapter
import app.ui.bindings.BaseRecyclerView

class CategoriesRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var categoriesAdapter: CategoryRowAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun clearAdapter() {
        categoriesAdapter?.refreshItems()
        categoriesAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    fun setAdapter(adapter: CategoryRowAdapter) {
        clearAdapter()
        categoriesAdapter = adapter
        // Casting to the base adapter type sends the call to RecyclerView's setAdapter instead of
        // recursing into this overload.
        setAdapter(adapter as RecyclerView.Adapter<*>)
    }
}
