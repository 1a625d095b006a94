/*
 * Widens the player's current-service check so that a track preview's own service can also count
 * as current.
 */
package com.renvolia.templateapp.viewmodel.adapter.tracks

import app.media.MediaService
import app.player4.PlayerViewModel

class TrackPlayableItemVM : PlayerViewModel() {

    override fun isCurrentService(service: MediaService?): Boolean {
        // When currentService2 is set, the check also passes if its id is non-null and equals the
        // id of its player's current service, whatever service is passed.
        return if (currentService2 != null) {
            (super.isCurrentService(service)
                    || ((currentService2?.id != null) && (currentService2?.id ==
                    currentService2?.player?.currentService?.id)))
        } else {
            super.isCurrentService(service)
        }
    }

}
