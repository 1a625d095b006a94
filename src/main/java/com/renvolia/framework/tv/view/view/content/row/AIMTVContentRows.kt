/*
 * Base list of content rows that tracks which row item holds focus and reports it to a selecting
 * adapter. A global focus listener, added with each adapter and removed on clear, records the
 * focused item. When the list itself gains focus, restoreFocus uses that record and the adapter's
 * selected position to send focus into a row or out to the list's own next-focus targets.
 */
package com.renvolia.framework.tv.view.view.content.row

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children
import app.ids.ViewIds
import app.device.findFirstMatch
import app.selection.SelectableAdapter
import app.ui.bindings.BaseRecyclerView
import app.ui.bindings.BaseRecyclerView.BaseAdapter
import focus.FocusableView
import views.ViewFinder
import app.util.ListUtils

abstract class AIMTVContentRows protected constructor(context: Context, attrs: AttributeSet) : BaseRecyclerView(context, attrs), ViewTreeObserver.OnGlobalFocusChangeListener {

    private var rowAdapter: BaseAdapter<*>? = null
    protected var previousFocus: View? = null

    // region initialization

    override fun onInitialize() {
        super.onInitialize()
        layoutManager = getContentRowLayoutManager()
        isFocusable = true
        // The list takes focus before its children, so onFocusChanged runs restoreFocus, which
        // decides which child gets focus.
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    }

    // endregion

    // region content rows adapter

    fun setContentRowAdapter(contentRowAdapter: BaseAdapter<*>?) {
        // Clearing first removes any earlier listener registration, so repeated calls leave only
        // one registration.
        clearAdapter()
        rowAdapter = contentRowAdapter
        adapter = contentRowAdapter
        viewTreeObserver.addOnGlobalFocusChangeListener(this)
    }

    open fun clearAdapter() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        rowAdapter?.refreshItems()
        rowAdapter = null
        adapter = null
    }

    // endregion

    // region focus management

    protected open fun restoreFocus(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Only a gain of focus with a SelectableAdapter does anything. The view holder at the
        // selected position is used, falling back to position 0 when no holder is attached there;
        // if neither exists, nothing takes focus.
        val selectableAdapter = adapter
        // Focus specific content row
        if (gainFocus && selectableAdapter is SelectableAdapter<*>) {
            (findViewHolderForAdapterPosition(selectableAdapter.getSelectedPosition(context))
                    ?: findViewHolderForAdapterPosition(0))?.apply {

                // Inside apply, the nextFocus ids resolve to this list's own ids, not the view
                // holder's. If previousFocus is this match and the move is left, up or down with
                // that id set, focus leaves the list for the matching view in the activity;
                // otherwise focus goes to the match.
                val previousPressedView = itemView.findFirstMatch()
                when {

                    // focus left view when pressing dpad left
                    previousFocus == previousPressedView && direction == View.FOCUS_LEFT && nextFocusLeftId != View.NO_ID -> {
                        ViewFinder.findActivity(this@AIMTVContentRows)?.findViewById<View?>(nextFocusLeftId)?.requestFocus()
                    }
                    // focus up view when pressing dpad up
                    previousFocus == previousPressedView && direction == View.FOCUS_UP && nextFocusUpId != View.NO_ID -> {
                        ViewFinder.findActivity(this@AIMTVContentRows)?.findViewById<View?>(nextFocusUpId)?.requestFocus()
                    }
                    // focus down view when pressing dpad down
                    previousFocus == previousPressedView && direction == View.FOCUS_DOWN && nextFocusDownId != View.NO_ID -> {
                        ViewFinder.findActivity(this@AIMTVContentRows)?.findViewById<View?>(nextFocusDownId)?.requestFocus()
                    }
                    else -> previousPressedView?.requestFocus(0)
                }
            }
        }
    }

    protected open fun getContentRowLayoutManager(): AIMTVContentRowBaseLinearLayoutManager? =
            context?.let { AIMTVContentRowLinearLayoutManager(it, HORIZONTAL, false) }

    protected fun notifyItemFocused(view: View, item: View, position: Int) {
        val selectableAdapter = adapter
        if (selectableAdapter is SelectableAdapter<*>) {
            selectableAdapter.selectItem(view, item, position)
        }
    }

    // endregion

    // region focus change listeners

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        restoreFocus(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // The listener sees focus changes across the whole view tree, and only FocusableView
        // targets are matched to a row.
        if (newFocus is FocusableView) {
            // Find the row that is or contains the newly focused view
            children.find { it == newFocus || (it as ViewGroup).let { parent -> ListUtils.firstOrNull(ViewFinder.findViewsByTag(parent, (newFocus as View).getTag(ViewIds.focusableTagKey), ViewIds.focusableTagKey)) } == newFocus }?.also { row ->
                findContainingViewHolder(row)?.also {
                    previousFocus = newFocus
                    notifyItemFocused(row, newFocus, it.adapterPosition)
                }
                // The early return keeps previousFocus set once a row is matched, even if no view
                // holder is found for it.
                return
            }
        }
        // Any focus outside the rows clears the record, except focus landing on this list, which
        // is exactly when restoreFocus reads it.
        if (newFocus != this) previousFocus = null
    }

    // endregion

}
