/*
 * Connects an AIMSeekBar's touch events to its ProgressListener. The start of tracking is
 * forwarded, and the progress value is reported only when the touch ends, not on each change.
 */
package app.ui.bindings

import android.widget.SeekBar
import com.renvolia.framework.mvvvm.view.AIMSeekBar

fun AIMSeekBar.setSeekBarListener(listener: AIMSeekBar.ProgressListener?) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            listener?.onStartTrackingTouch()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener?.onProgressChanged(seekBar.progress)
        }
    })
}
