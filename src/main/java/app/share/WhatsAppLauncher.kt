/*
 * Opens a WhatsApp chat link for a stored number via ACTION_VIEW, and returns false after logging
 * when no app can handle it.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.logWarning

class WhatsAppLauncher(private val number: String) {

    fun openChat(context: Context): Boolean {
        // The #TEL# placeholder is replaced verbatim with no URL encoding, so any spaces or
        // symbols in the number reach the URI unchanged.
        val uri = Uri.parse(URL_TEMPLATE.replace("#TEL#", number))

        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uri
        return try {
            context.startActivity(intent)
            true
        } catch (ex: Exception) {
            logWarning(ex, "Error invoking WhatsApp")
            false
        }
    }

    companion object {

        private const val URL_TEMPLATE = "https://api.whatsapp.com/send?phone=#TEL#"
    }
}
