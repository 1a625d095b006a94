package com.renvolia.framework.tv.view.view

import android.content.Context
import android.util.AttributeSet
import com.renvolia.framework.mvvvm.view.AimTextView

/** The text button of the television layouts: an [AimTextView] the remote's focus can reach. */
class AIMTVTextView(context: Context, attrs: AttributeSet) : AimTextView(context, attrs) {
    init {
        isFocusable = true
    }
}
