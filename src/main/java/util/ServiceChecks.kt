package util

import config.AppConfig

/**
 * Checks on the playing service.
 */
object ServiceChecks {

    /** A service's own description may be shown only once a station is configured. */
    fun isAllowed(config: AppConfig): Boolean = config.currentStation != null
}
