/*
 * Sets an activity's status bar color and whether its icons are drawn dark for a light background.
 * On Android 11 and later the light flag goes through the decor view's insets controller, right
 * away if the view is laid out or else on its next layout; earlier versions toggle one bit of
 * systemUiVisibility. The color is set at once, even when the flag waits for layout.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat

fun Activity.applyStatusBar(color: Int, lightStatusBar: Boolean) {
    // Without a window nothing is changed.
    val window = this.window ?: return

    // Set status bar appearance
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Android 11+ - use WindowInsetsController
        val decorView = getDecorRootView()

        // Apply right away if the view is already laid out
        if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
            // The second argument is a mask, so only the light-status-bar bit changes; passing 0
            // as the value clears it.
            if (lightStatusBar) {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            // Defer until view is laid out
            decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the listener act once, on the first layout only.
                    view.removeOnLayoutChangeListener(this)
                    if (lightStatusBar) {
                        view.windowInsetsController?.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    } else {
                        view.windowInsetsController?.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                }
            })
        }
    } else {
        // Before Android 11 - use deprecated systemUiVisibility flags
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = if (lightStatusBar) {
            // Only the light-status-bar bit is set or cleared; every other flag keeps its state.
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    // Set the status bar color
    window.statusBarColor = color
}

/**
 * Gives the decor view's root view, used for the Android 11 insets controller.
 */
fun Activity.getDecorRootView(): View {
    return window.decorView.rootView
}

/** Colours the activity's status bar, with dark icons on a light style. */
object StatusBarColorHelper {
    fun setStatusBarColor(activity: Activity, color: Int, lightStatusBar: Boolean) = activity.applyStatusBar(color, lightStatusBar)
}
