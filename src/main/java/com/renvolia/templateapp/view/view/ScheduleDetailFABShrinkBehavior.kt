/*
 * Shrinks and lifts a FloatingActionButton as the AppBarLayout it depends on collapses.
 * CoordinatorLayout calls onDependentViewChanged on each app bar move. There, the scale comes from
 * how far the bar's bottom has moved from the first position seen.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.pow

class ScheduleDetailFABShrinkBehavior : CoordinatorLayout.Behavior<FloatingActionButton> {

    constructor() : super()
    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    private var anchorBottom : Int? = null

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) {
            // The bottom seen on the first call becomes the fixed reference for every later call.
            if (anchorBottom == null) anchorBottom = dependency.bottom

            val startScale = anchorBottom?.toFloat()?: 1.0f

            val appbarBottom = (dependency.bottom * 1.0f)

            val delta = startScale - appbarBottom

            // Example: a reference of 400 and a bottom of 360 give delta 40, factor 0.9, scale
            // 0.9^5 ≈ 0.59 and translation -20. A bottom of 300 gives 0.75^5 ≈ 0.24, which snaps
            // to 0 and hides the button.
            val factor = 1.0f - (delta / startScale)
            var scale = factor.pow(5)

            if (scale > 1.0f) scale = 1.0f
            if (scale < 0.25f ) scale = 0.0f

            child.scaleX = scale
            child.scaleY = scale

            child.translationY = -(delta/2)

            // Returns false, telling CoordinatorLayout that the child's size and position are
            // unchanged; only scale and translation are set.
            return false
        }
        return false
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) return true
        return false
    }

}
