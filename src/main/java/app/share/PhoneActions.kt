/*
 * Hands a stored phone number to the system dialer or messaging app, and each method returns false
 * after logging if no activity could be started.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.logWarning

class PhoneActions(private val number: String) {

    fun dial(context: Context): Boolean {

        val intent = Intent(Intent.ACTION_DIAL)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The number is inserted unescaped, so "555 0100" becomes "tel:555 0100", and ACTION_DIAL
        // only fills in the dialer without placing the call.
        intent.data = Uri.parse("tel:$number")
        return try {
            context.startActivity(intent)
            true
        } catch (ex: Exception) {
            logWarning(ex, "Error invoking dialer")
            false
        }
    }


    fun sendSms(
            context: Context,
            message: String): Boolean {

        val uri = Uri.parse("smsto:$number")

        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("sms_body", message)
        return try {
            context.startActivity(intent)
            true
        } catch (ex: Exception) {
            logWarning(ex, "Error invoking messaging app")
            false
        }
    }

}
