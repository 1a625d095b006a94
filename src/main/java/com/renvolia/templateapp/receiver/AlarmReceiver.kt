package com.renvolia.templateapp.receiver

import android.app.Service
import com.renvolia.templateapp.service.AlarmService

class AlarmReceiver : alarm.AlarmReceiver() {

    override fun getServiceClass(): Class<out Service>? {
        return AlarmService::class.java
    }

}
