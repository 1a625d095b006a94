/*
 * Stores a PersistableService as JSON under the last_known_service key.
 */
package media

import android.content.SharedPreferences

internal fun PersistableService.saveLastKnownService(settings: SharedPreferences) {
    settings.edit().apply {
        putString("last_known_service", toJson2())
        apply()
    }
}
