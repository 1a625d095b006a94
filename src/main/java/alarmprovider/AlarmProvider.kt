package alarmprovider

import alarm.AlarmScheduler
import com.renvolia.framework.alarm.AlarmItem

/**
 * The app's wake-up alarm: the one the scheduler holds, or a new one, not yet enabled.
 */
object AlarmProvider {

    val alarm: AlarmItem
        get() = AlarmScheduler.alarms.values.firstOrNull() ?: AlarmItem(0)
}
