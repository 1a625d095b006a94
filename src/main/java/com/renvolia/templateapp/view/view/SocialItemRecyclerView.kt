/*
 * Vertical list that keeps its own reference to the SocialItemAdapter it shows. Setting a new
 * adapter first clears the old one by calling refreshItems on it and dropping both references.
 * Detaching from the window clears it the same way, so a reattached list stays empty until an
 * adapter is set again.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.social.SocialItemAdapter
import app.ui.bindings.BaseRecyclerView

class SocialItemRecyclerView(
    context: Context,
    attrs: AttributeSet
) : BaseRecyclerView(context, attrs) {

    /**
     * Calls super before setting the layout manager, so the vertical linear layout replaces any
     * layout manager the base class might assign.
     */
    override fun onInitialize() {
        super.onInitialize()
        layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private var socialAdapter: SocialItemAdapter? = null

    fun clearAdapter() {
        socialAdapter?.refreshItems()
        socialAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    /**
     * Set the social item adapter, releasing any previous one
     * @param adapter The social item adapter
     */
    fun setAdapter(adapter: SocialItemAdapter) {
        clearAdapter()
        socialAdapter = adapter
        super.setAdapter(adapter)
    }
}
