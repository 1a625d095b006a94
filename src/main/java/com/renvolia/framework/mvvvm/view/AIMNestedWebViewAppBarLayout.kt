package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar over a news item's nested-scrolling web view: it collapses and expands as the web view
 * scrolls, and can also be dragged by itself (its content is the item's header, not a list).
 */
class AIMNestedWebViewAppBarLayout(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {

    override fun getBehavior(): Behavior = Behavior().apply {
        setDragCallback(object : Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
        })
    }
}
