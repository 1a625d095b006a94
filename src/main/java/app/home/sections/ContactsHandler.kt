/*
 * A single listener for contact clicks and for the contacts row's disposer.
 */
package app.home.sections

import app.listener.DisposableListener
import contacts.ContactsAdapter

interface ContactsHandler :
    ContactsAdapter.OnContactClickListener, DisposableListener
