/*
 * Points library boot-completed handling at this app's AlarmReceiver; the full name avoids the
 * imported base class.
 */
package com.renvolia.templateapp.receiver

import alarm.AlarmReceiver
import alarm.BootCompletedReceiver

class AlarmDeviceBootReceiver : BootCompletedReceiver() {

    override val receiverClass: Class<out AlarmReceiver>
        get() = com.renvolia.templateapp.receiver.AlarmReceiver::class.java

}
