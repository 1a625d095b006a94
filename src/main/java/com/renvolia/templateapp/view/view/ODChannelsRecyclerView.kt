/*
 * Holds one ChannelListAdapter at a time. setAdapter first runs clearAdapter, which calls
 * refreshItems on the previous adapter and detaches it, then records and attaches the new one.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import app.channellist.ChannelListAdapter
import app.ui.bindings.BaseRecyclerView

class ODChannelsRecyclerView(context : Context, attrs : AttributeSet) : BaseRecyclerView(context, attrs) {



    private var currentAdapter : ChannelListAdapter? = null

    fun clearAdapter() {
        currentAdapter?.refreshItems()
        currentAdapter = null
        adapter = null
    }

    fun setAdapter(adapter: ChannelListAdapter) {
        clearAdapter()
        currentAdapter = adapter
        super.setAdapter(adapter)
    }
}
