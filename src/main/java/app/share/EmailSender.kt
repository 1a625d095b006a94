/*
 * Builds an email intent from the constructor values, with optional attachments, and launches it
 * through a chooser, returning whether the activity could be started.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.R
import logging.logWarning
import java.util.ArrayList

class EmailSender(
    private val recipients: Array<String>,
    private val subject: String? = null,
    private val message: String? = null,
    private val files: ArrayList<Uri>? = null,
    private val title: String? = null
) {

    fun send(context: Context) : Boolean {
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.type = "vnd.android.cursor.dir/email"

        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients)
        files?.let {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, it)
            // Lets the receiving app read the attached content URIs, and is added only when files
            // are given.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        subject?.let { emailIntent.putExtra(Intent.EXTRA_SUBJECT, it)
        }
        message?.let { emailIntent.putExtra(Intent.EXTRA_TEXT, message) }

        val intent = Intent.createChooser(emailIntent, title ?: context.getString(R.string.send_email))
        // Allows starting from a context that is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch(ex: Exception) {
            logWarning(ex, "Error sending email")
            false
        }
    }

}
