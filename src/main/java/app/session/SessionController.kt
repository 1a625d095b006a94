/*
 * Holds one Wi-Fi lock for playback. The builder gets a high-performance, non-reference-counted
 * lock from the application context's WifiManager, and the controller acquires or releases it as
 * playback starts or stops.
 */
package app.session

import android.content.Context
import android.net.wifi.WifiManager
import java.lang.ref.WeakReference

/**
 * Keeps the Wi-Fi radio awake while a stream plays, so playback goes on with the screen off.
 */
class SessionController internal constructor(private val wifiLock: WifiManager.WifiLock?) {

    fun setActive(active: Boolean) {
        // With no lock, because the context is gone or there is no Wi-Fi service, every call does
        // nothing.
        val lock = wifiLock ?: return
        if (active && !lock.isHeld) lock.acquire()
        else if (!active && lock.isHeld) lock.release()
    }
}

class SessionControllerBuilder(private val context: WeakReference<Context?>) {

    @Suppress("DEPRECATION")
    fun build(): SessionController {
        val wifi = context.get()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val lock = wifi?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "PlaybackController")
        lock?.setReferenceCounted(false)
        return SessionController(lock)
    }
}
