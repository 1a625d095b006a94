/*
 * Builds a station's default hero image key, lowercasing the hero type's enum name with
 * Locale.ROOT so the key doesn't vary with device locale.
 */
package app.imagekey

import com.renvolia.templateapp.core.startup.Startup
import java.util.Locale
import images.ImageKey

class StationDefaultHeroImageKey(
    private val stationId: String,
    private val heroType: Startup.HeroType,
) : ImageKey() {
    override val key: String get() = "station_${stationId}_default_hero_${heroType.name.lowercase(Locale.ROOT)}_image"
}
