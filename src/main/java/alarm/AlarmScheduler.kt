/*
 * Keeps the app's alarms in an id-keyed map, saves it as JSON in the "alarm_settings" preferences,
 * and schedules each enabled alarm with AlarmManager as an alarm clock. init must run first,
 * because it sets the weak context and the preferences that putAlarm relies on, and it loads the
 * saved map. putAlarm stores an alarm, schedules or cancels it, saves the map and notifies
 * listeners. The receivers call setAlarm and rescheduleAllAlarms directly. When exact alarms are
 * not permitted, setAlarm returns -1 and may show ExactAlarmDialogFragment through the configured
 * lifecycle host.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.AlarmManagerCompat
import app.alarm.Alarm
import app.alarm.AlarmController
import app.alarm.AlarmListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.alarm.AlarmItem
import com.renvolia.framework.gson.InterfaceAdapter
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import logging.logDebug
import logging.logInfo

object AlarmScheduler :
    AlarmController<AlarmReceiverConfig, AlarmItem>() {

    /**
     * Weak, so the scheduler does not keep the context alive; once it is cleared, putAlarm skips
     * scheduling and cancelling but still saves and notifies.
     */
    lateinit var contextRef: WeakReference<Context>

    /**
     * Null until init; while it is null persistAlarms writes nothing.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Supplies the receiver class putAlarm schedules against and the host used for the dialog;
     * replaced through setConfig.
     */
    private var config = AlarmReceiverConfig.DEFAULT
        private set

    /**
     * Keyed by alarm id, so putting an alarm with an existing id replaces the old entry; init
     * swaps in the whole stored map.
     */
    var alarms: HashMap<Int, AlarmItem> = hashMapOf()
        private set

    /**
     * Copy-on-write, so a listener can add or remove itself during a notification loop without
     * breaking it.
     */
    private val listeners = CopyOnWriteArrayList<AlarmListener>()

    private fun isExactAlarmAllowed(am: AlarmManager): Boolean {
        // Below Android 12 (API 31) no exact-alarm permission check is needed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.canScheduleExactAlarms()
        } else true
    }

    private fun notifyAlarmCancelled(alarm: Alarm) {
        for (l in listeners) {
            l.onAlarmDeleted(alarm)
        }
    }

    private fun notifyAlarmScheduled(alarm: Alarm) {
        for (l in listeners) {
            l.onAlarmSaved(alarm)
        }
    }

    private fun persistAlarms() {
        logDebug("persistAlarms")

        preferences?.let {
            val editor = it.edit()
            // The whole map is rewritten under "alarms" each time, and apply writes it
            // asynchronously.
            editor.putString("alarms", Gson().toJson(alarms))

            editor.apply()
        }
    }

    private fun getContext(): Context? = contextRef.get()

    /**
     * Returns the trigger time in epoch milliseconds, or -1 when the app has no launch intent, in
     * which case nothing is scheduled.
     */
    private fun scheduleExactAlarm(
        am: AlarmManager,
        alarm: Alarm,
        context: Context,
        receiverClass: Class<out AlarmReceiver>
    ): Long {

        val currentTime = Date(System.currentTimeMillis())

        val cal = GregorianCalendar(TimeZone.getDefault())
        cal.time = currentTime

        // Calculate the time for the alarm to fire
        cal.set(Calendar.HOUR_OF_DAY, alarm.hour)
        cal.set(Calendar.MINUTE, alarm.minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // If today's hour and minute have passed, the time moves a day on. Example: at 14:30, an
        // alarm for 09:00 gives 09:00 tomorrow and one for 15:00 gives 15:00 today.
        var alarmTime = cal.time.time
        if (alarmTime <= currentTime.time) {
            cal.add(Calendar.HOUR_OF_DAY, 24)
            alarmTime = cal.time.time
        }

        // Create the intent (that fires the alarm in the future)
        val intent = Intent(context, receiverClass)
        intent.action = "Start"
        // The request code below is the alarm id, so each alarm gets its own PendingIntent, and
        // cancelAlarm can rebuild the same one.
        intent.putExtra("alarm_edit_request", alarm.id)

        // Create a pending intent
        val pi = PendingIntent.getBroadcast(
            context,
            alarm.id,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )

        // Create a pending intent that starts up the app when clicked
        val showIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (showIntent != null) {
            showIntent.action = "" + Math.random() // A unique action stops intents being reused
            showIntent.putExtra("alarm_edit_request", true)

            val showPendingIntent = PendingIntent.getActivity(
                context,
                0,
                showIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Schedule the alarm clock
            AlarmManagerCompat.setAlarmClock(am, alarmTime, showPendingIntent, pi)
        } else {
            return -1
        }

        return alarmTime
    }

    override fun addListener(listener: AlarmListener) {
        // Duplicate listeners are ignored.
        if (listeners.contains(listener)) return

        listeners.add(listener)
    }

    fun init(context: Context) {
        logDebug("init")

        contextRef = WeakReference(context)

        preferences = context.getSharedPreferences("alarm_settings", Context.MODE_PRIVATE)
        val alarmJson = preferences?.getString("alarms", null)

        // With nothing stored, the in-memory map is kept. Otherwise the JSON is parsed back into
        // an Int-keyed map through the TypeToken.
        if (alarmJson != null) {
            val gson = Gson()

            alarms = when {

                HashMap::class.java.isInterface -> {
                    GsonBuilder()
                        .registerTypeAdapter(HashMap::class.java, InterfaceAdapter<HashMap<Int, AlarmItem>>())
                        .create()
                        .fromJson<HashMap<Int, AlarmItem>>(
                            alarmJson,
                            object : TypeToken<HashMap<Int, AlarmItem>>() {}.type
                        )
                }

                else -> gson.fromJson<HashMap<Int, AlarmItem>>(
                    alarmJson,
                    object : TypeToken<HashMap<Int, AlarmItem>>() {}.type
                )
            }
        }
    }

    override fun putAlarm(alarm: AlarmItem) {
        logInfo("putAlarm :- $alarm")

        // Stored before scheduling, so the map and the saved JSON keep the alarm even when
        // scheduling fails.
        alarms[alarm.id] = alarm

        when (alarm.isEnabled) {

            true ->
                getContext()?.let {
                    val alarmTime = setAlarm(alarm, it, config.receiverClass)
                    // A negative time means nothing was scheduled, so alarmIsEnabled is set false
                    // and any earlier PendingIntent is cancelled; the -1 still reaches setTimeUTC.
                    if (alarmTime < 0) {
                        alarm.alarmIsEnabled = false
                        cancelAlarm(alarm, it, config.receiverClass)
                    }

                    alarm.setTimeUTC(alarmTime)
                }

            else ->
                getContext()?.let {
                    cancelAlarm(alarm, it, config.receiverClass)
                }
        }

        // onAlarmSaved is sent for every put, enabled or not; a cancel sends onAlarmDeleted first.
        persistAlarms()
        notifyAlarmScheduled(alarm)
    }

    /**
     * Only enabled alarms are scheduled again. Failed attempts are not marked disabled, and
     * nothing is saved.
     */
    fun rescheduleAllAlarms(context: Context, receiverClass: Class<out AlarmReceiver>) {
        logInfo("reAssignAlarms")

        for (entry in alarms) {
            when {
                entry.value.isEnabled -> setAlarm(entry.value, context, receiverClass)
            }
        }
    }

    fun setAlarm(
        alarm: Alarm,
        context: Context,
        receiverClass: Class<out AlarmReceiver>
    ): Long {
        logInfo("setAlarm :- $alarm")

        // Stays -1 when exact alarms are not permitted, which putAlarm treats as failure.
        var alarmTime: Long = -1

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        when (isExactAlarmAllowed(am)) {

            true -> alarmTime = scheduleExactAlarm(am, alarm, context, receiverClass)

            else -> {

                logInfo("Exact alarms are not enabled, requesting user enables them to set an alarm")
                // The dialog shows only with a host whose activity is an AppCompatActivity on
                // Android 12 or later, and only before its state is saved, since showing after
                // that would throw.
                config.lifecycleManager?.let { act ->
                    act.activity?.takeIf { it ->
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && it is AppCompatActivity
                    }?.let {
                        if (!(it as AppCompatActivity).supportFragmentManager.isStateSaved) ExactAlarmDialogFragment().show(
                            it.supportFragmentManager,
                            "ExactAlarmsDialog"
                        )
                    }
                }
            }
        }
        return alarmTime
    }

    override fun removeListener(listener: AlarmListener) {
        listeners.remove(listener)
    }

    override fun containsAlarm(alarm: AlarmItem): Boolean {
        return alarms.containsKey(alarm.id)
    }

    /**
     * Builds the PendingIntent with the same component, action and request code as
     * scheduleExactAlarm, so AlarmManager cancels the matching alarm.
     */
    private fun cancelAlarm(alarm: Alarm, context: Context, receiverClass: Class<out AlarmReceiver>) {
        logInfo("cancelAlarm :- $alarm")

        val intent = Intent(context, receiverClass)
        intent.action = "Start"
        intent.putExtra("alarm_edit_request", alarm.id)
        val pi = PendingIntent.getBroadcast(
            context,
            alarm.id,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pi)
        notifyAlarmCancelled(alarm)
    }

    /**
     * Call before putAlarm so that it uses this receiver class; the default config has no host, so
     * no dialog can show.
     */
    fun setConfig(config: AlarmReceiverConfig) {
        this.config = config
    }
}
