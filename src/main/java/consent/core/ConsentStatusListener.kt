/*
 * Declares a ConsentCallbacks listener that receives a ConsentStatus, covering network, station
 * and config failures, update prompts, disabled, initialised, timeout and unexpected errors.
 */
package consent.core

import callbacks.ConsentCallbacks

interface ConsentStatusListener : ConsentCallbacks<ConsentStatusListener.ConsentStatus> {

    enum class ConsentStatus {
        STATUS_NO_NETWORK,
        STATUS_NO_STATIONS,
        STATUS_NO_CONFIG,
        STATUS_OTA_UPDATE_AVAILABLE,
        STATUS_FORCE_UPDATE,
        STATUS_DISABLED,
        STATUS_INITIALISED,
        ALREADY_INITIALISED,
        STATUS_TIMEOUT,
        STATUS_UNEXPECTED_ERROR,
    }

    override fun onStatusChanged(status: ConsentStatus)
}
