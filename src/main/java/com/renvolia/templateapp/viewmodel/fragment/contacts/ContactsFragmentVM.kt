/*
 * Backs the contacts screen. loadContacts takes the contact list from ContactOptions, marks the
 * CONTACTS page as current on the navigator, and rebinds the view. A click on a contact is routed
 * by its type to one view callback, which receives a launcher built from the matching
 * TemplateAppController value; the view itself performs the call, message or email. The listener's
 * disposable is kept and disposed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.contacts

import app.contacts.Contact
import app.contacts.ContactOptions
import app.controller.TemplateAppController
import app.home.sections.ContactsHandler
import app.listener.Disposable
import app.navigation.PageNavigator
import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher
import com.renvolia.templateapp.core.startup.Startup
import observable.BaseViewModel2

class ContactsFragmentVM : BaseViewModel2<ContactsFragmentVM.View2>() {

    interface View2 : BaseViewModel2.BaseView<ContactsFragmentVM> {
        fun onCall(calls: PhoneActions)
        fun onWhatsApp(sender: WhatsAppLauncher)
        fun onSms(smsSender: PhoneActions, prefix: String)
        fun onEmail(sender: EmailSender)
        fun onEmailAddresses(emailAddresses: Array<String>)
    }

    private var disposable: Disposable? = null

    var contacts: List<Contact>? = null
        private set

    val contactListener = object : ContactsHandler {
        override fun onContactClick(item: Contact) {
            // Each channel does nothing when its controller value is null. RECORD has no such
            // check and always passes the URL array on. Types not listed fall into the empty else
            // branch.
            when (item.type) {
                Contact.ContactType.CALL -> {
                    TemplateAppController.telephone?.let {
                        view?.onCall(PhoneActions(it))
                    }
                }
                Contact.ContactType.WHATSAPP -> {
                    TemplateAppController.whatsApp?.let {
                        view?.onWhatsApp(WhatsAppLauncher(it))
                    }
                }
                Contact.ContactType.SMS -> {
                    val app = TemplateAppController
                    app.smsNumber?.let {
                        // A missing SMS prefix is passed as an empty string, so onSms always gets
                        // a non-null prefix.
                        view?.onSms(PhoneActions(it), app.smsPrefix ?: "")
                    }
                }
                Contact.ContactType.EMAIL -> {
                    TemplateAppController.emailAddress?.let {
                        view?.onEmail(EmailSender(arrayOf(it)))
                    }
                }
                Contact.ContactType.RECORD -> view?.onEmailAddresses(TemplateAppController.getBundleRecordAudioUrls())
                else -> {
                }
            }
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    /**
     * Load contacts
     *
     * @param navigator PageNavigator?
     */
    fun loadContacts(navigator: PageNavigator?) {
        contacts = ContactOptions.contacts
        navigator?.let { nav ->
            val page = PageNavigator.Page.CONTACTS
            // first() throws NoSuchElementException when no CONTACT feature is configured, so a
            // navigator may only be passed when that feature exists.
            val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.CONTACT).first()
            nav.setPageAndNotifyListeners(page, feature)
        }
        view?.bindViewModel(this)
    }
}
