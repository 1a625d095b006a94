package com.renvolia.templateapp.receiver

import alarm.AlarmReceiver
import alarm.BootCompletedReceiver

class AlarmDeviceBootReceiver : BootCompletedReceiver() {

    override fun getReceiverClass(): Class<out AlarmReceiver>? {
        return AlarmReceiver::class.java
    }

}
