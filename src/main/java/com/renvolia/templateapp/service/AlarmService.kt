/*
 * Plays the current station when a scheduled alarm fires, optionally after a snooze delay.
 * onAlarmTriggered looks up the alarm by id and asks the app bootstrap to bind playback. When
 * startup reports the app initialised, either now or earlier, the alarm's snooze minutes and the
 * current station go to playAlarmService, and any other status stops the service. playAlarmService
 * either plays at once or waits on a coroutine ticker first, then stops the service once play has
 * been requested.
 */
package com.renvolia.templateapp.service

import alarm.AlarmScheduler
import alarm.AlarmService2
import app.ids.AppBootstrap
import app.controller.TemplateAppController
import app.core2.Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logInfo
import app.media.MediaService
import media.PlaybackController
import app.startup4.StartupHelper

class AlarmService : AlarmService2() {

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * When an 'alarm' time is triggered, the AlarmReceiver will start this service.
     * */
    override fun onAlarmTriggered(alarmId: Int?) {
        // An id with no scheduled alarm, null included, finds no entry and nothing is started; a
        // null bootstrap state likewise skips binding.
        AlarmScheduler.alarms[alarmId]?.let { alarm ->
            AppBootstrap.getState()?.bindPlayback(object : StartupHelper.Callback {
                override fun onStatusChanged(status: StartupHelper.Callback.Status) {
                    when (status) {
                        StartupHelper.Callback.Status.STATUS_INITIALISED -> {
                            logInfo(
                                this,
                                "App initialisation successful starting alarm service"
                            )
                            // The current station is passed as the media service to play; with no
                            // current station nothing plays.
                            TemplateAppController.currentStation?.let { station ->
                                startAlarmService(this@AlarmService, alarm.snoozeMin, station)
                            }

                        }
                        StartupHelper.Callback.Status.ALREADY_INITIALISED -> {
                            logInfo(
                                this,
                                "The app was already initialised starting alarm service"
                            )
                            TemplateAppController.currentStation?.let { station ->
                                startAlarmService(this@AlarmService, alarm.snoozeMin, station)
                            }

                        }
                        else -> {
                            logAlert(
                                this,
                                "There was a problem initialising the app"
                            )
                            // Initialisation failed, so the service ends without playing.
                            stopSelf()
                        }
                    }
                }

            }, Core, PlaybackController)
        }

    }

    companion object {
        /**
         * Starts the alarm service
         *
         * @param context the context to start the service from, normally the service itself
         */
        fun startAlarmService(context: AlarmService, snoozeMin: Int, mediaService: MediaService) {
            context.playAlarmService(snoozeMin, mediaService)
        }
    }

    private fun playAlarmService(snoozeMin: Int, mediaService: MediaService) {
        // Zero or negative snooze plays straight away.
        if (snoozeMin > 0) {
            // With a zero initial delay the ticker sends its first tick at once and then one every
            // snoozeMin minutes, for example 5 minutes gives 300000 ms.
            val ticksChannel =
                ticker(60000L * snoozeMin, 0L)
            CoroutineScope(Dispatchers.Main).launch {
                for (tick in ticksChannel) {
                    // The loop consumes the immediate first tick, and this receive suspends until
                    // the next one, so playback starts about snoozeMin minutes after the alarm.
                    ticksChannel.receive()
                    mediaService.play()
                    // Cancelling the ticker stops further ticks, so the alarm plays only once
                    // before the service stops.
                    ticksChannel.cancel()
                    stopSelf()
                }
            }
        } else {
            mediaService.play()
            stopSelf()
        }
    }
}
