/*
 * Shows VeltaRio content in a vertical linear list, tracking the adapter so that refreshItems() is
 * called on it and the list is emptied before a new one is set.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bindings.BaseRecyclerView as BeltRecyclerView
import veltario.VeltaRioAdapter

class VeltaRioRecyclerView(context: Context, attrs: AttributeSet) :
    BeltRecyclerView(context, attrs) {

    var contentAdapter: VeltaRioAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context)
    }

    fun clearAdapter() {
        contentAdapter?.refreshItems()
        contentAdapter = null
        adapter = null
    }

    fun setVeltaRioAdapter(veltaRioAdapter: VeltaRioAdapter?) {
        clearAdapter()
        contentAdapter = veltaRioAdapter
        // Accepts null, which leaves the list with no adapter after the clear.
        setAdapter(veltaRioAdapter)
    }
}
