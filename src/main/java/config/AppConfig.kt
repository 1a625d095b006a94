package config

import app.controller.TemplateAppController
import com.renvolia.templateapp.core.startup.Startup

/**
 * The app's configuration as the startup feed gives it: the station being listened to.
 */
class AppConfig private constructor() {

    val currentStation: Startup.Station?
        get() = TemplateAppController.currentStation

    companion object {
        val instance = AppConfig()
    }
}
