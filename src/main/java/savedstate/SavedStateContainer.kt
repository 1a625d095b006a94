package savedstate

import androidx.lifecycle.s_2
import androidx.savedstate.c_2
import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer

/**
 * Create a bespoke [LifecycleSavedStateContainer] for the given key
 *
 * @param owner The owner to attach the container to
 * @param key The key of the saved state
 *
 * @return [LifecycleSavedStateContainer] The lifecycle saved state container
 */
fun <T> createSavedStateContainer(owner: T, key: String) where T : s_2, T : c_2 =
    LifecycleSavedStateContainer(key, owner, owner as c_2)
