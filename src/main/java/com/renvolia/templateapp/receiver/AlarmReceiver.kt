/*
 * Supplies AlarmService as the service class for the library alarm receiver base.
 */
package com.renvolia.templateapp.receiver

import android.app.Service
import com.renvolia.templateapp.service.AlarmService

class AlarmReceiver : alarm.AlarmReceiver() {

    override val serviceClass: Class<out Service>
        get() = AlarmService::class.java

}
