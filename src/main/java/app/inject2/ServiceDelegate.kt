/*
 * Property delegate that, on every read, returns the ConsentManager from whichever ServiceProvider
 * ServiceLocator returns for the app context.
 */
package app.inject2

import app.ids.AppBootstrap
import app.locator.ServiceLocator
import consent4.ConsentManager
import kotlin.reflect.KProperty

class ServiceDelegate {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ConsentManager {
        // Reads before AppBootstrap yields a context throw IllegalStateException.
        val app = AppBootstrap.getContext() ?: throw IllegalStateException()
        val provider = ServiceLocator.get(app, ServiceProvider::class.java)
        return provider.provide()
    }

}
