/*
 * Keeps a Bundle under one key in a SavedStateRegistry. It reuses the restored Bundle or starts an
 * empty one, registers itself so that same Bundle is saved, and unregisters when the lifecycle is
 * destroyed. isNewState tells callers whether anything was restored.
 */
package com.renvolia.framework.utils.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

internal class LifecycleSavedStateContainer(
    private val savedStateKey: String,
    lifecycleOwner: LifecycleOwner,
    private val savedStateRegistryOwner: SavedStateRegistryOwner
) : LifecycleEventObserver, SavedStateRegistry.SavedStateProvider {

    val isNewState: Boolean

    val savedState: Bundle

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
        // Consuming removes the entry, so a second read of this key would return null, and it
        // throws if the registry is not yet restored.
        val restoredState = savedStateRegistry.consumeRestoredStateForKey(savedStateKey)
        isNewState = restoredState == null

        savedState = restoredState ?: Bundle()

        savedStateRegistry.registerSavedStateProvider(savedStateKey, this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)

                savedStateRegistryOwner.savedStateRegistry.unregisterSavedStateProvider(savedStateKey)
            }

            else -> Unit
        }
    }

    /**
     * Returns the same Bundle callers edit, so their changes are what gets saved.
     */
    override fun saveState() = savedState
}
