/*
 * Both default methods return true, so an implementer allows every service change unless it
 * overrides one.
 */
package app.media

interface ServiceChangeFilter {
    fun canChangeService(
            currentService: MediaService,
            serviceList: List<MediaService>
    ): Boolean {
        return true
    }

    fun canChangeServiceWhenComplete(
            currentService: MediaService,
            serviceList: List<MediaService>,
            complete: Boolean
    ): Boolean {
        return true
    }
}
