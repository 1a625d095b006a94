/*
 * A dialog fragment that shows the platform TimePickerDialog at the hour and minute stored by
 * newInstance. It forwards the user's pick to a listener set on the fragment.
 */
package app.ui.bindings

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment

/** The system time picker as a dialog fragment; hands the picked time to its listener. */
class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    interface OnTimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }

    /**
     * The listener lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none until it is set again.
     */
    private var listener: OnTimeSetListener? = null

    fun setOnTimeSetListener(listener: OnTimeSetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException if the fragment was made without arguments; newInstance
        // supplies them.
        val args = requireArguments()
        return TimePickerDialog(
            requireContext(), this, args.getInt(HOUR), args.getInt(MINUTE),
            DateFormat.is24HourFormat(requireContext())
        )
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // hourOfDay runs from 0 to 23 whichever clock format the dialog shows.
        listener?.onTimeSet(hourOfDay, minute)
    }

    companion object {
        private const val HOUR = "hour"
        private const val MINUTE = "minute"

        fun newInstance(hour: Int, minute: Int) = TimePickerFragment().apply {
            arguments = Bundle().apply {
                putInt(HOUR, hour)
                putInt(MINUTE, minute)
            }
        }
    }
}
