/*
 * Sensor listener that turns accelerometer readings into a running shake count and reports each
 * counted shake to its listeners. Each reading becomes a g-force magnitude. A reading above the
 * threshold counts only once the slop time has passed since the last counted shake, and the count
 * restarts after a gap longer than the period.
 */
package sensor.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector(
    private val thresholdGravity: Float = 2.7f,
    private val slopTimeMs: Long = 250,  // delay between shakes
    private val periodMs: Long = 700,    // shake count resets after this gap
) : SensorEventListener {
    /**
     * This starts at 0, so the first strong reading always finds a large gap and counts as shake
     * 1.
     */
    private var lastShakeTimeMs: Long = 0
    private var shakeCount = 0

    private var listeners = mutableListOf<ShakeListener>()

    companion object

    fun addListener(listener: ShakeListener) {
        // Duplicate registrations are ignored, and listeners are notified in the order they were
        // added.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun notifyListeners(count: Int) {
        for (listener in listeners) {
            listener.onShake(count)
        }
    }

    interface ShakeListener {
        fun onShake(count: Int)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event gives all-zero components, so its g-force is 0 and it is ignored.
        val x = event?.values?.get(0) ?: 0f
        val y = event?.values?.get(1) ?: 0f
        val z = event?.values?.get(2) ?: 0f
        val gX = x / SensorManager.GRAVITY_EARTH
        val gY = y / SensorManager.GRAVITY_EARTH
        val gZ = z / SensorManager.GRAVITY_EARTH
        // Example: a reading of (20, 20, 0) m/s² gives about 2.04 g on two axes, a magnitude of
        // about 2.88, which exceeds the default 2.7.
        val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())
        if (gForce > thresholdGravity) {
            val now = System.currentTimeMillis()
            // Strong readings within the slop time are dropped without moving lastShakeTimeMs.
            if (lastShakeTimeMs + slopTimeMs > now) return
            //reset if needed
            if (lastShakeTimeMs + periodMs < now) shakeCount = 0
            lastShakeTimeMs = now
            shakeCount++
            notifyListeners(shakeCount)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
