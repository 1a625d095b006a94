package app.resource

import config.base.Config

/**
 * The settings of a resource
 */
class ResourceSettings : Config() {
    companion object {
        /**
         * One shared instance used as the fallback settings.
         */
        val default: ResourceSettings = ResourceSettings()
    }

}
