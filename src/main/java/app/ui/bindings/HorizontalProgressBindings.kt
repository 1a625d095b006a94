/*
 * Progress setters for the horizontal panel. One skips the call when the value is unchanged, and
 * the other maps null to 0.
 */
@file:JvmName("HorizontalProgressBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel

fun AIMHorizontalProgressPanel.setProgressIfChanged(progress: Int) {
    if (currentProgress != progress) {
        setProgress(progress)
    }
}

fun AIMHorizontalProgressPanel.setProgress(progress: Int?) {
    setProgress(progress ?: 0)
}
