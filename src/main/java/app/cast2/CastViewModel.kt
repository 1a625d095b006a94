/*
 * Tracks whether cast devices are present. A PlayerController is bound, seeds castAvailable from
 * isReady, and is asked for devices. Its events then set the flag true or false until release
 * detaches this listener.
 */
package app.cast2

import androidx.lifecycle.MutableLiveData
import app.media.AudioEvent
import app.media.PlayerController
import app.media.PlayerEventListener
import observable.BaseViewModel

class CastViewModel : BaseViewModel(), PlayerEventListener {

    val castAvailable = MutableLiveData<Boolean>()

    private var castProvider: PlayerController<*>? = null

    fun bindCastProvider(castProvider: PlayerController<*>) {
        this.castProvider = castProvider
        castAvailable.setValue(castProvider.isReady())
        // The listener is added before devices are requested, so it is in place when device events
        // arrive.
        castProvider.addStateListener(this)
        castProvider.requestCastDevices()
    }

    override fun release() {
        super.release()
        castProvider?.removeStateListener(this)
        castProvider = null
    }

    override fun playerEventReceived(evt: AudioEvent) {
        // Any other player event leaves castAvailable unchanged.
        when {
            evt.event == AudioEvent.PlayerEvent.CAST_DEVICES_PRESENT -> castAvailable.setValue(true)
            evt.event == AudioEvent.PlayerEvent.NO_CAST_DEVICES_PRESENT -> castAvailable.setValue(false)
        }
    }
}
