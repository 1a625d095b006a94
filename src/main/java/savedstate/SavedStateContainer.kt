package savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer

/**
 * Create a bespoke [LifecycleSavedStateContainer] for the given key
 *
 * @param owner The owner to attach the container to
 * @param key The key of the saved state
 *
 * @return [LifecycleSavedStateContainer] The lifecycle saved state container
 */
internal fun <T> createSavedStateContainer(owner: T, key: String) where T : LifecycleOwner, T : SavedStateRegistryOwner =
    LifecycleSavedStateContainer(key, owner, owner as SavedStateRegistryOwner)
