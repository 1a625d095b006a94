/*
 * Builds a Dialog from the dialog_progress layout that shows one status line. The dialog cannot be
 * dismissed by back or outside taps, and its window background is transparent. The caller owns the
 * returned dialog and must show and dismiss it.
 */
package app.ui.bindings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import com.valdavio.replicapp.kebuena.R

/**
 * Helper to render a simple, non-cancelable progress dialog with a transparent background.
 */
class DialogHelper {
    companion object {
        fun createProgressDialog(
            context: Context,
            progressText: String?
        ): Dialog {
            val dialog = Dialog(context)
            val view = LayoutInflater.from(context).inflate(
                R.layout.dialog_progress,
                null
            )
            // If inflation gives null, the bare Dialog is still returned with no content and
            // default cancel behaviour.
            view?.let {
                val tvProgressStatus = it.findViewById<TextView>(R.id.txtViewProgress)
                // A null progressText falls back to the progress_default_text string resource.
                tvProgressStatus?.text = progressText ?: context.getString(R.string.progress_default_text)
                dialog.setContentView(it)
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            return dialog
        }
    }
}
