package app.locator

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks up a service interface on the application's component (its entry point), the way Hilt hands entry points
 * to code it does not inject.
 */
object ServiceLocator {

    /**
     * @param context Any context of the app; the application's component is used
     * @param type The interface the component implements
     * @return The component as [type]
     */
    fun <T> get(context: Context, type: Class<T>): T = EntryPointAccessors.fromApplication(context, type)
}
