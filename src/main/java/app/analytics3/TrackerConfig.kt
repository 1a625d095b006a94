package app.analytics3

import app.analytics4.BaseConfig

class TrackerConfig : BaseConfig() {

    companion object {
        private var instance = TrackerConfig();
        @JvmStatic
        fun getInstance() : TrackerConfig {
            return instance;
        }
    }
}
