/*
 * Blocks the user with a non-cancelable location prompt whose buttons open the system location
 * settings or report an exit to the optional callback. On each resume, including the return from
 * settings, it checks the GPS provider and, once it is enabled, dismisses itself and calls
 * onDismissed.
 */
package app.location

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import app.R.style as DialogStyleRes
import app.R.string as StringRes

class GpsDialogFragment(private val callback: DialogCallback? = null) : DialogFragment() {
    interface DialogCallback {
        fun onDismissed()
        fun onExit()
    }

    lateinit var title: String
    lateinit var message: String
    lateinit var settingsBtnText: String
    lateinit var exitBtnText: String

    init {
        // Stops the back button and outside touches from cancelling the prompt.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the lateinit fields still get empty values, so the builder reads below
        // never throw.
        this.context?.let {
            title = it.getString(StringRes.dialog_enable_location_service_title)
            message = it.getString(StringRes.dialog_enable_location_service_message)
            settingsBtnText = it.getString(StringRes.dialog_enable_location_service_settings_button)
            exitBtnText = it.getString(StringRes.dialog_enable_location_service_exit_button)
        } ?: run {
            title = ""
            message = ""
            settingsBtnText = ""
            exitBtnText = ""
        }

        return AlertDialog.Builder(context, DialogStyleRes.alertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(settingsBtnText, this::openLocationSettings)
            .setNegativeButton(exitBtnText, this::onExitClicked)
            .create()
    }

    override fun onResume() {
        super.onResume()

        // Without an activity or a location service, the check is skipped until the next resume.
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            ?: return
        if (locationManager.isProviderEnabled("gps")) {
            // The GPS provider is enabled now, so the dialog is no longer needed.
            dismissAndNotify()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // do nothing to make the dialog not dismissable.
    }

    private fun dismissAndNotify() {
        // Dismissing after state is saved would throw, so it is skipped then, yet the callback
        // still fires.
        if (this.activity != null && !isStateSaved) {
            dismiss()
        }
        callback?.onDismissed()
    }

    private fun openLocationSettings(di: DialogInterface, i: Int) {
        // Leaving for settings pauses this fragment, and coming back runs onResume, which checks
        // GPS again.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun onExitClicked(di: DialogInterface, i: Int) {
        // Only notifies, leaving it to the callback to close the dialog or the app.
        callback?.onExit()
    }
}
