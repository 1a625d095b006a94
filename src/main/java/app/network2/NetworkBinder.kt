package app.network2

import android.os.Binder

/**
 * Base binder, typed by its network configuration
 */
abstract class NetworkBinder<NMConfig : NetworkConfig>()
    : Binder() {
    /**
     * Subclasses keep the listeners; pass the same instance to removeListener to detach it.
     */
    abstract fun addListener(callback: NetworkListener)
    abstract fun removeListener(callback: NetworkListener)
}
