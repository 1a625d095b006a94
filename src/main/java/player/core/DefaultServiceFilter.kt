/*
 * Service change filter whose two overrides only call the interface's default implementations, so
 * its answers are exactly those defaults.
 */
package player.core

import app.media.MediaService
import app.media.ServiceChangeFilter

class DefaultServiceFilter : ServiceChangeFilter {
    override fun canChangeService(service: MediaService, services: List<MediaService>): Boolean {
        return super.canChangeService(service, services)
    }

    override fun canChangeServiceWhenComplete(
        service: MediaService,
        services: List<MediaService>,
        complete: Boolean
    ): Boolean {
        return super.canChangeServiceWhenComplete(service, services, complete)
    }

}
