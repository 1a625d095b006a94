/*
 * Bound service whose binder is WidgetUpdateManager itself. Each bind first passes this service
 * instance to the manager.
 */
package com.renvolia.framework.widgets

import android.app.Service
import android.content.Intent
import android.os.IBinder
import logging.logDebug
import app.widget.WidgetUpdateManager

class WidgetService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        logDebug(this, "onServiceBound()")
        return WidgetUpdateManager.apply { onWidgetServiceBound(this@WidgetService) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logDebug(this, "onStartCommand()")
        super.onStartCommand(intent, flags, startId)
        // Started requests are not sticky, so the system does not recreate the service after
        // killing it unless intents are pending.
        return START_NOT_STICKY
    }

}
