/*
 * Once a lifecycle owner exists, gives the contacts row a new ContactsAdapter over the list,
 * treating a null list as empty. It then hands the listener a disposer that clears the row's
 * adapter, even when no owner was given.
 */
package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.contacts.Contact
import app.listener.Disposable
import com.renvolia.templateapp.view.view.ContactsRecyclerView
import contacts.ContactsAdapter

object ContactsRecyclerBindingAdapter {

    @JvmStatic
    fun setContacts(
        view: ContactsRecyclerView,
        contacts: List<Contact>?,
        owner: LifecycleOwner?,
        listener: ContactsHandler?
    ) {
        owner?.apply {
            view.setStationSwitcherAdapter(
                ContactsAdapter(view.context, this, contacts.orEmpty(), listener)
            )
        }
        listener?.onDisposableReady(object : Disposable {
            override fun dispose() {
                view.clearAdapter()
            }
        })
    }
}
