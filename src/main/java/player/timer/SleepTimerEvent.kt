package player.timer

import android.os.Bundle

/** What happened to a timer; a progress event carries its "progress" (percent of the duration) in [getData]. */
class SleepTimerEvent(private val type: EventType, private val data: Bundle? = null) {

    enum class EventType { STARTED, STOPPED, PROGRESS }

    fun getType(): EventType = type

    fun getData(): Bundle? = data
}
