/*
 * Shows catch-up items in a vertical linear list and pairs each adapter it holds with a release()
 * call, made before a new adapter is attached and when the view is detached from its window.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupItemAdapter
import app.ui.bindings.BaseRecyclerView

class CatchupItemRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var catchupAdapter: CatchupItemAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun clearAdapter() {
        catchupAdapter?.release()
        catchupAdapter = null
        adapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    fun setAdapter(adapter: CatchupItemAdapter) {
        clearAdapter()
        catchupAdapter = adapter
        // super is needed because a plain setAdapter(adapter) call would resolve to this
        // CatchupItemAdapter overload and call itself endlessly.
        super.setAdapter(adapter)
    }
}
