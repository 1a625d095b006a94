/*
 * Lays contacts out in a two-column vertical grid and keeps the ContactsAdapter passed to
 * setStationSwitcherAdapter, so that clearAdapter can call refreshItems() on it and detach it from
 * the list.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contacts.ContactsAdapter
import app.ui.bindings.BaseRecyclerView

class ContactsRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var contactsAdapter: ContactsAdapter? = null

    fun clearAdapter() {
        contactsAdapter?.refreshItems()
        contactsAdapter = null
        adapter = null
    }

    fun setStationSwitcherAdapter(adapter: ContactsAdapter) {
        contactsAdapter = adapter
        setAdapter(adapter)
    }

    public override fun onInitialize() {
        // Two spans, vertical, not reversed: with the default span size of one, items 1 and 2
        // share the first row and item 3 starts the second.
        layoutManager = GridLayoutManager(
            getContext(),
            2,
            RecyclerView.VERTICAL,
            false
        )
    }

}
