/*
 * Focusable menu container tagged under the focusable tag key, which the rows' global focus
 * listener uses to match views.
 */
package com.renvolia.framework.tv.view.view.content.browser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ids.ViewIds
import focus.FocusableView
import ids.UniqueIds
import logging.getLogTag

class AIMTVContentBrowserMenu(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), FocusableView {

    companion object {
        /**
         * Built once in the companion, so every menu instance carries the same tag value.
         */
        private val uniqueId = UniqueIds.of(System.currentTimeMillis())
    }

    init {
        init()
    }

    private fun init() {
        setTag(ViewIds.focusableTagKey, "${getLogTag()}_${uniqueId.value()}")
        isFocusable = true
    }

}
