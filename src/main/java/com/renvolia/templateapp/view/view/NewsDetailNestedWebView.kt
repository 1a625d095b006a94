/*
 * Configures a TouchGuardScrollView at construction: it renders on a hardware layer, hides both
 * scroll bars, swallows long presses and turns off haptic feedback, and leaves all other behavior
 * to the base class.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.home.sections.TouchGuardScrollView

class NewsDetailNestedWebView(context : Context, attrs : AttributeSet?) : TouchGuardScrollView(context, attrs) {

    init {
        setupWebView()
    }

    private fun setupWebView() {

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        // Long presses are consumed so they trigger no action
        isLongClickable = false
        setOnLongClickListener {
            true
        }

        isHapticFeedbackEnabled = false
    }

}
