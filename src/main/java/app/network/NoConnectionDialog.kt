/*
 * A blocking dialog for a lost network connection that offers to open the wireless settings or to
 * close the app's activities. It registers itself with NetworkMonitor when its dialog is built and
 * unregisters when dismissed. A network type change, or a resume while the activity reports a
 * connection, dismisses it and calls the optional callback.
 */
package app.network

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.R.style as DialogStyleRes
import app.R.string as StringRes
import app.network2.NetworkListener
import app.network2.NetworkType

class NoConnectionDialog(private val callback: ConnectionLostCallback? = null) : DialogFragment(),
    NetworkListener {

    lateinit var title: String
    lateinit var message: String
    lateinit var settingsBtnText: String
    lateinit var exitBtnText: String

    interface ConnectionLostCallback {
        fun onConnectionLost()
    }

    /**
     * Turns off back-press and outside-touch dismissal so only the buttons or a reconnect close
     * it.
     */
    init {
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceStateToLoad: Bundle?): Dialog {
        NetworkMonitor.addListener(this)
        // Each string falls back to empty when the fragment has no context, so the lateinit fields
        // are always set once this runs.
        title = context?.getString(StringRes.network_dialog_title) ?: ""
        message = context?.getString(StringRes.network_dialog_message) ?: ""
        settingsBtnText = context?.getString(StringRes.network_dialog_settings) ?: ""
        exitBtnText = context?.getString(StringRes.network_dialog_exit) ?: ""

        return AlertDialog.Builder(context, DialogStyleRes.NetworkDialogStyle).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(settingsBtnText) { dialog, which -> openWirelessSettings(dialog, which) }
            setNegativeButton(exitBtnText) { dialog, which -> exitApp(dialog, which) }
        }.create()
    }

    override fun onResume() {
        super.onResume()
        if (activity?.isConnected == true) {
            dismissAndNotify()
        }
    }

    private fun openWirelessSettings(dialog: DialogInterface, which: Int) {
        startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
    }

    private fun exitApp(dialog: DialogInterface, which: Int) {
        activity?.finishAffinity()
    }

    override fun release() {
        // No op
    }

    private fun dismissAndNotify() {
        // Dismissing after state is saved would throw, so it is skipped then, but the callback
        // still fires.
        if(activity != null && !isStateSaved) {
            dismiss()
        }
        callback?.onConnectionLost()
    }

    override fun onDismiss(dialog: DialogInterface) {
        NetworkMonitor.removeListener(this)
    }

    /**
     * Any reported type triggers this, whatever its value.
     */
    override fun onNetworkTypeChanged(connectionType: NetworkType) {
        dismissAndNotify()
    }
}
