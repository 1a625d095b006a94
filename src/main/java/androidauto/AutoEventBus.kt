/*
 * Keeps the connection callbacks and, while listening, turns car-mode enter and exit broadcasts
 * into signals on a conflated channel that a monitor coroutine on the main thread reads with the
 * stored context. startListening sets up the channel, coroutine and receiver, then sends one
 * signal at once so the current state is checked without waiting for a broadcast. stopListening
 * takes all three down and clears ConnectionMonitor.lastState. notifyConnection passes a result on
 * only to callbacks that are CarConnectionCallback.
 */
package androidauto

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import autocore.CarConnectionCallback
import base.BaseCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the car connection (car mode entered or left) and tells the registered callbacks.
 */
internal object AutoEventBus {

    private val callbacks = CopyOnWriteArrayList<BaseCallback>()
    private var channel: Channel<Unit>? = null
    private var job: Job? = null
    private var receiver: BroadcastReceiver? = null
    private var contextRef: WeakReference<Context> = WeakReference(null)

    fun addCallback(callback: BaseCallback) {
        // addIfAbsent means a callback added twice still hears each change once.
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: BaseCallback) {
        callbacks.remove(callback)
    }

    /** Starts checking the connection on every car-mode change, and once now. */
    fun startListening(contextRef: WeakReference<Context>) {
        val context = contextRef.get() ?: return
        // A second start while the job exists returns here, so there is one receiver and one
        // coroutine; a context already collected also returns, before any state is set.
        if (job != null) return
        // CONFLATED keeps only the newest signal, so several broadcasts arriving before the
        // monitor reads collapse into one check.
        val changes = Channel<Unit>(Channel.CONFLATED)
        channel = changes
        this.contextRef = contextRef
        job = CoroutineScope(Dispatchers.Main).launch { ConnectionMonitorJob(changes, contextRef).invoke(this) }
        val carModeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                changes.trySend(Unit)
            }
        }
        receiver = carModeReceiver
        val filter = IntentFilter().apply {
            addAction(UiModeManager.ACTION_ENTER_CAR_MODE)
            addAction(UiModeManager.ACTION_EXIT_CAR_MODE)
        }
        ContextCompat.registerReceiver(context, carModeReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        changes.trySend(Unit)
    }

    fun stopListening() {
        receiver?.let { contextRef.get()?.unregisterReceiver(it) }
        receiver = null
        job?.cancel()
        job = null
        channel?.close()
        channel = null
        // Clears the last reported state, so a later start begins again from disconnected.
        ConnectionMonitor.lastState = false
    }

    /** Tells the car connection callbacks that the car has connected or disconnected. */
    fun notifyConnection(connected: Boolean) {
        for (callback in callbacks) {
            if (callback is CarConnectionCallback) {
                if (connected) callback.onCarConnected() else callback.onCarDisconnected()
            }
        }
    }
}
