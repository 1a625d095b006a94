package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel

fun AIMHorizontalProgressPanel.setProgressIfChanged(progress: Int) {
    if (currentProgress != progress) {
        setProgress(progress)
    }
}
