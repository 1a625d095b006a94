/*
 * Wraps an optional ad provider list as an AdProviderList, treating null as an empty list, and
 * keeps a shared default built from null.
 */
package config.provider

import advert2.AdProvider
import advert2.AdProviderList

class PlaybackConfig(
    private var providers: List<AdProvider>?,
) : AdProviderList(providers ?: emptyList()) {
    companion object {
        private var defaultConfig = PlaybackConfig(null)

        val get: PlaybackConfig
            get() = defaultConfig
    }
}
