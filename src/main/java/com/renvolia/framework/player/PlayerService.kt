/*
 * Turns playback commands sent in Intents into calls on PlaybackController. Binding and starting
 * both pass their intent to handleAction, which picks one command override from the intent's
 * action string. Binding also registers the service with PlaybackController first and then returns
 * PlaybackController as the binder.
 */
package com.renvolia.framework.player

import android.content.Intent
import android.os.IBinder
import core.BasePlayerService
import logging.logDebug
import media.PlaybackController

// #############################################################
// Player Service
// #############################################################

class PlayerService : BasePlayerService() {

    /**
     * Action strings are this class's fully qualified name plus ".action." and a verb, so that
     * name followed by ".action.PLAY" calls play(). A null intent, a null action or an unmatched
     * action does nothing.
     */
    private fun handleAction(intent: Intent?) {
        // if no intent then do nothing
        if (intent == null) return

        // process data from action within intent
        val action = intent.action
        logDebug(this, "action: $action")

        if (action != null) {
            if (action == "${PlayerService::class.java.name}.action.PLAY") play()
            else if (action == "${PlayerService::class.java.name}.action.STOP") stopPlayback()
            else if (action == "${PlayerService::class.java.name}.action.NEXT") skipNext()
            else if (action == "${PlayerService::class.java.name}.action.PREVIOUS") skipPrevious()
            else if (action == "${PlayerService::class.java.name}.action.FORWARD") fastForward()
            else if (action == "${PlayerService::class.java.name}.action.REWIND") rewind()
            else if (action == "${PlayerService::class.java.name}.action.PAUSE") pausePlayback()
            else if (action == "${PlayerService::class.java.name}.action.DISCONNECT") disconnect()
        }
    }

    // called when service is bound
    override fun onBind(intent: Intent?): IBinder? {
        logDebug(this, "onServiceBound()")
        // The controller learns of this service before the bound intent's action is dispatched.
        PlaybackController.onServiceBound(this)
        enterForeground()
        handleAction(intent)
        return PlaybackController
    }

    // called when service is started
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logDebug(this, "onStartCommand()")
        // The superclass result is discarded; START_NOT_STICKY means Android will not recreate the
        // service after killing it unless start intents are pending.
        super.onStartCommand(intent, flags, startId)
        handleAction(intent)
        return START_NOT_STICKY
    }

    private fun enterForeground() {
        logDebug(this, "enterForeground()")
        // todo - not currently implemented
    }

    // #############################################################
    // Playback commands
    // #############################################################

    override fun disconnect() {
        // Each command override makes a single PlaybackController call and adds no state or checks
        // of its own.
        PlaybackController.disconnect()
    }

    override fun pausePlayback() {
        PlaybackController.pause()
    }

    override fun play() {
        PlaybackController.play()
    }

    override fun rewind() {
        PlaybackController.reset()
    }

    override fun fastForward() {
        PlaybackController.clearQueue()
    }

    override fun skipPrevious() {
        PlaybackController.previous()
    }

    override fun skipNext() {
        PlaybackController.release()
    }

    override fun stopPlayback() {
        PlaybackController.stop()
    }
}
