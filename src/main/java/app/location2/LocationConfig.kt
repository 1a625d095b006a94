package app.location2

import app.location3.LocationProvider
import app.location3.LocationConfig as LocationServiceConfig
import lifecycle.LifecycleHost

/**
 * LocationConfig
 * <br><br>
 * Location helper config
 *
 * @property lifecycleManager the application lifecycle manager
 * @property locationProviders a list of location providers to attempt
 *
 */
class LocationConfig(
  val lifecycleManager: LifecycleHost?,
  val locationProviders: List<LocationProvider>?
) : LocationServiceConfig() {

  companion object {
    /**
     * Both values are null: there is no lifecycle host and no providers, so currentProvider is
     * null and no provider request can start.
     */
    private var defaultConfig = LocationConfig(null, null)

    @JvmStatic
    fun getDefault(): LocationConfig {
      return defaultConfig
    }
  }
}
