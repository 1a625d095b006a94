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
            when (item.type) {
                Contact.Type.CALL -> {
                    TemplateAppController.getTelephone()?.let {
                        view?.onCall(PhoneActions(it))
                    }
                }
                Contact.Type.WHATSAPP -> {
                    TemplateAppController.getWhatsApp()?.let {
                        view?.onWhatsApp(WhatsAppLauncher(it))
                    }
                }
                Contact.Type.SMS -> {
                    val app = TemplateAppController
                    app.getSmsNumber()?.let {
                        view?.onSms(PhoneActions(it), app.getSmsPrefix() ?: "")
                    }
                }
                Contact.Type.EMAIL -> {
                    TemplateAppController.getEmail()?.let {
                        view?.onEmail(EmailSender(arrayOf(it)))
                    }
                }
                Contact.Type.RECORD -> view?.onEmailAddresses(TemplateAppController.getRecordAudioUrls())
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
        contacts = ContactOptions.getContacts()
        navigator?.let { nav ->
            val page = PageNavigator.Page.CONTACTS
            val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.CONTACT).first()
            nav.setPageAndNotifyListeners(page, feature)
        }
        view?.updateView(this)
    }
}
