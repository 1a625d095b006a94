/*
 * Tracks whether the app process is in the foreground by observing the process-wide lifecycle, and
 * pushes each change to registered listeners. The start method attaches the observer and stop
 * detaches it and drops all listeners; each does nothing if already in that state. Listeners are
 * held weakly, so the model never keeps one alive, and dead references are pruned on every add or
 * remove.
 */
package com.ad.core.multiprocess.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import foreground.ForegroundMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal class ProcessIpcModel : ForegroundMonitor {

    /**
     * Stays false until ON_START arrives after start; addObserver brings a new observer up to the
     * lifecycle's current state, so an already visible process flips it at once.
     */
    private var foreground = false
    private var started = false

    /**
     * Copy-on-write, so each forEach or for loop here walks a snapshot and removing entries inside
     * it is allowed.
     */
    val listeners = CopyOnWriteArrayList<WeakReference<ForegroundMonitor.Listener>>()

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            foreground = true
            listeners.forEach {
                it.get()?.onForegroundStateChanged(isInForeground())
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            foreground = false
            listeners.forEach {
                it.get()?.onForegroundStateChanged(isInForeground())
            }
        }
    }

    private fun removeDeadListeners() {
        listeners.forEach {
            if (it.get() == null) {
                listeners.remove(it)
            }
        }
    }

    /**
     * Duplicates are found by equality with the referent, so adding the same listener twice leaves
     * one entry.
     */
    override fun addListener(listener: ForegroundMonitor.Listener) {
        removeDeadListeners()
        for (reference in listeners) {
            if (reference.get() == listener) {
                // Already active, don't need to add another
                return
            }
        }
        listeners.add(WeakReference(listener))
    }

    /**
     * Removes every reference whose referent equals the listener; a listener never added leaves
     * the list unchanged.
     */
    override fun removeListener(listener: ForegroundMonitor.Listener) {
        removeDeadListeners()
        for (reference in listeners) {
            if (reference.get() == listener) {
                listeners.remove(reference)
            }
        }
    }

    override fun isInForeground(): Boolean {
        return foreground
    }

    fun start() {
        if (started) {
            return
        }
        started = true
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(lifecycleObserver)
    }

    fun stop() {
        if (!started) {
            return
        }
        started = false
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.removeObserver(lifecycleObserver)
        listeners.clear()
    }
}
