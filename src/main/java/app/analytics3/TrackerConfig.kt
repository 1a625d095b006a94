/*
 * Shares one TrackerConfig instance, created once and returned by getInstance.
 */
package app.analytics3

import app.consent.BaseConfig

class TrackerConfig : BaseConfig() {

    companion object {
        private var instance = TrackerConfig();
        @JvmStatic
        fun getInstance() : TrackerConfig {
            return instance;
        }
    }
}
