package com.renvolia.framework.location

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.location2.LocationManager2

/**
 * The service the location manager binds to while a request runs; once bound it hands itself to the manager
 * and, for the request action, runs the manager's current request.
 */
class LocationService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        LocationManager2.onServiceBound(this)
        if (intent?.action == "${LocationService::class.java.name}.action.REQUEST_LOCATION") {
            LocationManager2.requestLocation()
        }
        return LocationManager2
    }
}
