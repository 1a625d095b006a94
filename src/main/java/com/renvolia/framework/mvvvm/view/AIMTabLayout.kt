/*
 * Tab layout that can switch between scrollable and fixed tab modes depending on whether its tabs
 * fit the parent's width.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.children

import com.google.android.material.tabs.TabLayout
import com.renvolia.framework.mvvvm.AttributeIds

class AIMTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    init {
        val tA = context.obtainStyledAttributes(attrs, AttributeIds.tabLayoutStyleable, 0, 0)
        applyAttributes(tA)
        tA.recycle()
    }

    private fun applyAttributes(tA: TypedArray) {
        // Resizing happens only when the fitTabsToWidth attribute is true.
        if (tA.getBoolean(AttributeIds.fitTabsToWidthIndex, false)) {
            fitTabsToWidth()
        }
    }

    fun fitTabsToWidth() {
        // Starts scrollable so tabs are measured at their natural widths before the decision is
        // made.
        setTabMode(MODE_SCROLLABLE)
        // Posted so the check runs after a layout pass, when measured widths are available.
        post {
            parent?.let {
                if (it is ViewGroup) {
                    var tabLayoutWidth = 0
                    for (child in this.children) {
                        tabLayoutWidth += child.measuredWidth
                    }
                    // With a 400 px parent and direct children totalling 270 px, the layout
                    // stretches to match the parent with fixed, filling tabs; at 500 px it stays
                    // scrollable.
                    if (it.measuredWidth >= tabLayoutWidth) {
                        val layoutParams = layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        setLayoutParams(layoutParams)
                        tabMode = MODE_FIXED
                        tabGravity = GRAVITY_FILL
                    } else {
                        tabMode = MODE_SCROLLABLE
                    }
                }
            }
        }
    }
}
