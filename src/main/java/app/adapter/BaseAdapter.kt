package app.adapter

import app.ui.bindings.BaseRecyclerView

abstract class BaseAdapter<VH : BaseRecyclerView.BaseViewHolder<*>> : BaseRecyclerView.BaseAdapter<VH>() {
    companion object
}
