/*
 * Declares what a host of the contacts screen supplies: a nullable page navigator used for
 * loading, plus email, WhatsApp, SMS and call handlers.
 */
package contacts3

import app.navigation.PageNavigator
import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher

interface ContactsListener {

    fun getFeatures(): PageNavigator?
    fun onEmail(email: EmailSender)
    fun onWhatsApp(whatsApp: WhatsAppLauncher)
    fun onSms(telephone: PhoneActions, message: String)
    fun onEmailAddresses(emailAddresses: Array<String>)
    fun onCall(telephone: PhoneActions)
}
