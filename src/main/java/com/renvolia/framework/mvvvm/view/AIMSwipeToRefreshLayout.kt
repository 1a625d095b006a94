/*
 * Swipe-to-refresh layout that forwards each refresh gesture to a replaceable ActionListener.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui.bindings.ActionListener

class AIMSwipeToRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var refreshListener: ActionListener? = null

    init {
        setupRefreshListener()
    }

    private fun setupRefreshListener() {
        // Registered once at construction; the lambda reads refreshListener on each refresh, so
        // the listener can be swapped or cleared later without registering again, and a null
        // listener makes a refresh do nothing.
        setOnRefreshListener {
            refreshListener?.onAction()
        }
    }

    fun setSwipeToRefreshListener(listener: ActionListener?) {
        this.refreshListener = listener
    }
}
