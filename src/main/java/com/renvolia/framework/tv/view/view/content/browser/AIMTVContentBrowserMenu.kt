package com.renvolia.framework.tv.view.view.content.browser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.device.ViewIds
import focus.FocusableView
import ids.UniqueIds
import logging.logTag

class AIMTVContentBrowserMenu(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), FocusableView {

    companion object {
        private val uniqueId = UniqueIds.of(System.currentTimeMillis())
    }

    init {
        init()
    }

    private fun init() {
        setTag(ViewIds.focusableTagKey, "${logTag}_${uniqueId.value()}")
        isFocusable = true
    }

}
