package app.cast2

import androidx.lifecycle.z_2
import app.media.AudioEvent
import app.media.PlayerController
import app.media.PlayerEventListener
import observable.BaseViewModel

class CastViewModel : BaseViewModel(), PlayerEventListener {

    val castAvailable = z_2<Boolean>()

    private var castProvider: PlayerController<*>? = null

    fun bindCastProvider(castProvider: PlayerController<*>) {
        this.castProvider = castProvider
        castAvailable.m(castProvider.isReady())
        castProvider.addStateListener(this)
        castProvider.requestCastDevices()
    }

    override fun release() {
        super.release()
        castProvider?.removeStateListener(this)
        castProvider = null
    }

    override fun playerEventReceived(evt: AudioEvent) {
        when {
            evt.event == AudioEvent.PlayerEvent.CAST_DEVICES_PRESENT -> castAvailable.m(true)
            evt.event == AudioEvent.PlayerEvent.CAST_DEVICES_PRESENT -> castAvailable.m(false)
        }
    }
}
