/*
 * Receives broadcast intents and turns recognized widget action strings into PlaybackController
 * calls. Each action string is this receiver's fully qualified class name followed by ".action."
 * and a verb. If WidgetUpdateManager reports it is enabled, the matching controller call runs;
 * otherwise the action string is kept in a companion-level field, where each new store replaces
 * the last one.
 */
package com.renvolia.framework.player.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.widget.WidgetUpdateManager
import logging.logDebug
import media.PlaybackController

class WidgetActionReceiver: BroadcastReceiver() {

    /**
     * State lives in the companion so it persists across receiver instances for as long as the
     * process lives.
     */
    companion object {

        // action stored while WidgetUpdateManager is not enabled
        private var pendingAction: String? = null

        private fun clearPendingPlaybackAction() {
            logDebug(this, "clearPendingPlaybackAction")
            pendingAction = null
        }

        /**
         * Matching uses exact string equality in an if/else-if chain, so at most one branch runs,
         * e.g. "com.renvolia.framework.player.widget.WidgetActionReceiver.action.PAUSE" reaches
         * only the PAUSE branch; any other string falls through every test and does nothing.
         */
        private fun handlePlaybackAction(action: String) {
            logDebug(this, "handle playback action: $action")
            if (action == "${WidgetActionReceiver::class.java.name}.action.PLAY")
                when {
                    // Enablement is checked at the moment each broadcast is handled, so the same
                    // action can be stored at one time and executed at another.
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.prepare()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.STOP")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.stop()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.NEXT")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.release()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.PREVIOUS")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.previous()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.FORWARD")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.clearQueue()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.REWIND")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.reset()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.PAUSE")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.pause()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
            else if (action == "${WidgetActionReceiver::class.java.name}.action.DISCONNECT")
                when {
                    WidgetUpdateManager.isEnabled() -> {
                        PlaybackController.disconnect()
                        clearPendingPlaybackAction()
                    }
                    else -> storePendingAction(action)
                }
        }

        /**
         * Only one action is held: storing STOP after PLAY leaves just STOP.
         */
        private fun storePendingAction(action: String) {
            logDebug(this, "Store pending playback action $action")
            pendingAction = action
        }

    }

    /**
     * A null intent or an intent without an action is ignored; context is not used.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action?.let {
            handlePlaybackAction(it)
        }
    }

}
