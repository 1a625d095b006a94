package autocore

import base.BaseCallback

/**
 * Told when the phone starts or stops projecting to the car.
 */
interface CarConnectionCallback : BaseCallback {
    fun onCarConnected()
    fun onCarDisconnected()
}
