package app.listeners

import app.module.ModuleListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the registered [ModuleListener] instances. Thread-safe via [CopyOnWriteArrayList].
 */
object ListenerRegistry {

    /**
     * Copy-on-write lists let iteration see a fixed snapshot, so listeners can be added or removed
     * while others are being notified.
     */
    private val listeners = CopyOnWriteArrayList<ModuleListener>()

    /**
     * Register a listener. Idempotent — adding the same instance twice has no effect.
     *
     * @param listener The [ModuleListener] to add.
     */
    fun addListener(listener: ModuleListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Unregister a listener. No-op when the listener was not previously registered.
     *
     * @param listener The [ModuleListener] to remove.
     */
    fun removeListener(listener: ModuleListener) {
        // Removal matches by equals and drops only the first matching entry.
        listeners.remove(listener)
    }

}
