/*
 * Holds an optional lifecycle host alongside the inherited provider settings; only code inside the
 * class can reassign it.
 */
package app.context

import app.location3.LocationProviderConfig
import lifecycle.LifecycleHost

internal class LocationConfig(lifecycleManager: LifecycleHost?): LocationProviderConfig() {
    var lifecycleManager: LifecycleHost? = lifecycleManager
        private set

    companion object {
        private var defaultInstance: LocationConfig = LocationConfig(null)
    }
}
