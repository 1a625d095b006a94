/*
 * Builds the contact options offered to the user from the channels configured in
 * TemplateAppController, with labels taken from the given language strings. contacts stays null
 * until populate runs, and each call replaces the list.
 */
package app.contacts

import app.controller.TemplateAppController
import app.ids.DrawableRes
import com.renvolia.templateapp.core.languages.Languages
import logging.logDebug

object ContactOptions {
    var contacts: List<Contact>? = null
        private set

    fun reset() { }

    fun populate(strings: Languages.Language.Strings) {
        logDebug(this, "init")
        // The order is fixed: call, SMS, email, record message, WhatsApp. A channel is added only
        // when its configured value is non-null and non-empty, and a missing label becomes an
        // empty title. Example: with only an email address set, the result is a one-item list.
        contacts = mutableListOf<Contact>().apply {
            if (!TemplateAppController.telephone.isNullOrEmpty())
                add(Contact(Contact.ContactType.CALL, DrawableRes.ic_call, strings.options_menu_call_studio.orEmpty()))
            if (!TemplateAppController.smsNumber.isNullOrEmpty())
                add(Contact(Contact.ContactType.SMS, DrawableRes.ic_sms, strings.options_menu_sms.orEmpty()))
            if (!TemplateAppController.emailAddress.isNullOrEmpty())
                add(Contact(Contact.ContactType.EMAIL, DrawableRes.ic_email, strings.options_menu_email.orEmpty()))
            if (!TemplateAppController.getBundleRecordAudioUrls().isNullOrEmpty())
                add(Contact(Contact.ContactType.RECORD, DrawableRes.ic_record, strings.options_menu_record_message.orEmpty()))
            if (!TemplateAppController.whatsApp.isNullOrEmpty())
                add(Contact(Contact.ContactType.WHATSAPP, DrawableRes.ic_whatsapp, strings.options_menu_whatsapp.orEmpty()))
        }
    }
}
