package app.adapter

import app.ui.bindings.BaseRecyclerView

abstract class BaseAdapter<VH : BaseRecyclerView.BaseViewHolder<*>> : BaseRecyclerView.BaseAdapter<VH>() {
    /** Lets go of the context, lifecycle owner and listener the belt holds */
    abstract fun release()

    /**
     * Refreshing only calls release; each subclass decides what release drops.
     */
    override fun refreshItems() = release()

    companion object
}
