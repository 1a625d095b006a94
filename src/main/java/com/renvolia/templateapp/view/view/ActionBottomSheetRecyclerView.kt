/*
 * Lists action sheet entries vertically, keeping a typed reference to the adapter so that the
 * previous one has clear() called whenever a new one is set or the view leaves the window.
 */
package com.renvolia.templateapp.view.view

import actionsheet.ActionSheetAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bindings.BaseRecyclerView

class ActionBottomSheetRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    /**
     * Kept apart from RecyclerView.adapter so that clearAdapter can reach the typed adapter.
     */
    private var actionAdapter: ActionSheetAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        layoutManager = LinearLayoutManager(context)
    }

    fun clearAdapter() {
        actionAdapter?.clear()
        actionAdapter = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    fun setVeltaRioAdapter(actionSheetAdapter: ActionSheetAdapter?) {
        // The old adapter is cleared before the swap, and passing null leaves the list with no
        // adapter and no tracked reference.
        clearAdapter()
        actionAdapter = actionSheetAdapter
        adapter = actionSheetAdapter
    }
}
