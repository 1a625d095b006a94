/*
 * Shows a dialog asking the user to allow exact alarms. Its positive button opens the system
 * screen for the schedule-exact-alarm permission, and its negative button just closes it.
 * AlarmScheduler.setAlarm shows it when exact alarms are not permitted on Android 12 and later.
 */
package alarm

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import app.R

class ExactAlarmDialogFragment : DialogFragment() {

    init {
        // Back presses and outside touches do not close it; only a button does.
        isCancelable = false
    }

    lateinit var title: String
    lateinit var message: String
    lateinit var settingsBtnText: String
    lateinit var cancelBtnText: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context

        // Each text falls back to an empty string when the fragment has no context.
        title = context?.getString(R.string.exact_alarm_dialog_title) ?: ""
        message = context?.getString(R.string.exact_alarm_dialog_message) ?: ""
        settingsBtnText = context?.getString(R.string.exact_alarm_dialog_settings) ?: ""
        cancelBtnText = context?.getString(android.R.string.cancel) ?: ""

        val alertDialog = AlertDialog.Builder(context, R.style.ExactAlarmDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(settingsBtnText) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM

                startActivity(intent)
                dismiss()
            }.setNegativeButton(cancelBtnText) { _, _ ->
                dismiss()
            }.create()

        return alertDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    override fun onResume() {
        super.onResume()
    }
}
