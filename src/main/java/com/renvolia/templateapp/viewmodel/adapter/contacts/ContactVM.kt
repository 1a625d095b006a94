/*
 * Holds one Contact for a list item and hands it to the attached ContactView on request.
 * setContact must run before publishContact, which does nothing while no contact is set or no view
 * is attached.
 */
package com.renvolia.templateapp.viewmodel.adapter.contacts

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import app.contacts.Contact
import observable.BaseViewModel2

class ContactVM : BaseViewModel2<ContactVM.ContactView>() {

    private var contact: Contact? = null
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    interface ContactView : BaseViewModel2.BaseView<ContactVM> {
        fun showContact(contact: Contact)
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun setContact(contact: Contact) {
        this.contact = contact
    }

    fun publishContact() {
        contact?.let { contact -> getView()?.showContact(contact) }
    }

    fun getContact(): Contact? {
        return contact
    }

}
