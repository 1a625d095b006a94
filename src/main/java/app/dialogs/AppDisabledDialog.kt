package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.R.string as StringRes
import app.R.style as DialogStyleRes

/**
 * Shown when the config feed has switched the app off (or this build is too old): the feed's message, and the
 * only way on is to leave the app.
 */
class AppDisabledDialog(private val message: String? = null) : DialogFragment() {

    init {
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceStateToLoad: Bundle?): Dialog {
        return AlertDialog.Builder(context, DialogStyleRes.NetworkDialogStyle).apply {
            setTitle(context?.getString(StringRes.app_disabled_title))
            setMessage(message ?: context?.getString(StringRes.app_disabled_message))
            setCancelable(false)
            setPositiveButton(context?.getString(StringRes.network_dialog_exit)) { _, _ -> activity?.finishAffinity() }
        }.create()
    }
}
