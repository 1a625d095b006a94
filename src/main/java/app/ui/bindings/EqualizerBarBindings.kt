/*
 * Binding adapters for an AIMEqualizerBar. They forward band levels and the frequency band, and
 * they turn seek-bar progress into a dB value.
 */
package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMEqualizerBar
import kotlin.math.roundToInt

fun AIMEqualizerBar.setBandLevels(db1: Int?, db2: Int?, db3: Int?) {
    setLevels(db1, db2, db3)
}

fun AIMEqualizerBar.bindFrequencyBand(band: Int?) {
    setFrequencyBand(band)
}

fun AIMEqualizerBar.setSeekListener(listener: AIMEqualizerBar.OnDbChangedListener?) {
    setOnSeekBarChangeListener { progress ->
        val safeRange = range
        val safeMinDb = minDB
        // If range or minDB is not set yet, seek changes are ignored.
        if (safeRange == null || safeMinDb == null) {
            return@setOnSeekBarChangeListener
        }
        // Converts the seek position into a dB value within the bar's range
        val calcDb = (safeRange / 100f * progress).roundToInt() + safeMinDb
        // For example, range 24, minDB -12 and progress 50 give 24/100×50 = 12, and 12 − 12 = 0dB.
        // The text, db and listener are only touched when this value differs from the stored db.
        if (db == null || calcDb != db) {
            binding.setDbText("${calcDb}dB")
            db = calcDb
            listener?.onDbChanged(calcDb)
        }
    }
}
