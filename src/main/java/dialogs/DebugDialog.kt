package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config.DebugTools

/**
 * The debug dialog the shake opens: send a report with the log, send one with a screenshot,
 * or look for a newer test build. [Listener] hears when it goes away.
 */
class DebugDialog : DialogFragment() {

    interface Listener {
        fun onDismissed()
        fun onCancelled()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = arrayOf("Send report", "Send report with screenshot", "Check for updates")
        return AlertDialog.Builder(requireContext())
            .setTitle("Debug")
            .setItems(items) { _, which ->
                when (which) {
                    0 -> DebugTools.sendReport()
                    1 -> DebugTools.captureScreen()
                    2 -> DebugTools.checkForUpdates()
                }
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled()
    }
}
