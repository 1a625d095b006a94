/*
 * True when the controller's current service is an ODItem or Episode; null gives false.
 */
package app.player

import app.media.PlaybackController
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode

val PlaybackController.isOnDemandService: Boolean
    get() =
        this.currentService is ODItem || this.currentService is Episode
