/*
 * Vertical rows layout manager for the browser that stops the list from scrolling itself when a
 * row asks for focus.
 */
package com.renvolia.framework.tv.view.view.content.browser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.framework.tv.view.view.content.rows.AIMTVContentRowsBaseLinearLayoutManager

open class AIMTVBrowserRowsLinearLayoutManager : AIMTVContentRowsBaseLinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    // Claims the child focus request so the list does not scroll to the focused child
    override fun onRequestChildFocus(parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?): Boolean {
        return true
    }

    /**
     * Returning true here as well covers callers of the older overload, which RecyclerView's
     * default for the state overload delegates to, so both paths report the request as handled.
     */
    override fun onRequestChildFocus(parent: RecyclerView, child: View, focused: View?): Boolean {
        return true
    }
}
