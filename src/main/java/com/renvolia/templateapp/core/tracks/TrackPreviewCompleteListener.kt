/*
 * Waits for an on-demand IP source to report playback complete. It then unregisters itself and
 * starts the current station playing, if there is one.
 */
package com.renvolia.templateapp.core.tracks

import app.controller.TemplateAppController
import media.PlaybackController
import app.media.AudioEvent
import app.media.PlayerEventListener
import app.media.SourceType

class TrackPreviewCompleteListener : PlayerEventListener {
    override fun playerEventReceived(evt: AudioEvent) {
        if (evt.sourceType == SourceType.IP_OD && evt.event == AudioEvent.PlayerEvent.COMPLETE) {
            PlaybackController.removeStateListener(this)
            TemplateAppController.currentStation?.play()
        }
    }
}
