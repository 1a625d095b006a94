/*
 * Lifts a view while it is scaled up. scaleView animates the scale to 1.1 or back to 1 over 175 ms
 * and drives a shared 0-to-1 animator whose fraction adds up to 4 to the elevation the view had at
 * construction.
 */
package ui.elevation

import android.animation.ValueAnimator
import android.view.View

class ElevationAnimator(private var view: View?) {

    private val baseElevation: Float = view?.elevation ?: 0f
    private var animator: ValueAnimator? = null

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        onAnimationUpdate((animation))
    }

    //
    // Apply elevation increase for animation
    //
    private fun applyElevation(value: Float) {
        // A fraction of 0.5 on a base of 2 gives elevation 4.
        view?.elevation = (baseElevation + (value * 4f))
    }

    //
    // Run/reverse animator
    //
    private fun runAnimator(on: Boolean, millis: Long) {
        if (animator == null) {
            // Built once and reused, so a reverse after start plays back toward 0 and the base
            // elevation.
            animator = ValueAnimator.ofFloat(0f, 1f).also { animator ->
                animator.addUpdateListener(animatorUpdateListener)
            }
        }
        if (on) animator?.start()
        else animator?.reverse()
        animator?.duration = millis
    }

    //
    // Scale a view and run elevation animation
    //
    fun scaleView(v: View, on: Boolean) {
        val scale = if (on) 1.1f else 1f
        v.animate().scaleX(scale).scaleY(scale).setDuration(175).start()
        runAnimator(on, 175)
    }

    //
    // Handle on change progress of increasing elevation
    //
    private fun onAnimationUpdate(animation: ValueAnimator) {
        applyElevation(animation.animatedFraction)
    }

}
