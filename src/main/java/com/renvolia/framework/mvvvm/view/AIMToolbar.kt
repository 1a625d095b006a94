/*
 * Toolbar whose constructors default the attribute set and style attribute.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

class AIMToolbar (context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0): Toolbar(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
