/*
 * Maps null to 0. The panel is updated only when the value changes, and the value is then stored.
 */
@file:JvmName("VerticalProgressBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel

fun AIMVerticalProgressPanel.setProgressValue(newValue: Float?) {
    val value = newValue ?: 0f
    if (progress != value) {
        setProgress(value)
        progress = value
    }
}
