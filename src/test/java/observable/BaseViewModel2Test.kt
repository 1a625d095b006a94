/*
 * Checks obtainViewModel with ContactVM. Given a store owner, the view model comes from the
 * owner's ViewModelStore: repeat calls give the same instance, and clearing the store drops the
 * view, so later publishes reach no one. Called on any other receiver, it gives a new instance
 * each time.
 */
package observable

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.contacts.Contact
import app.controller.obtainViewModel
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class BaseViewModel2Test {

    /**
     * A stub screen that records every contact shown to it.
     */
    private class Screen : ContactVM.ContactView {
        val shown = mutableListOf<Contact>()
        override fun showContact(contact: Contact) { shown += contact }
        override fun bindViewModel(vm: ContactVM) {}
    }

    private val contact = Contact(Contact.ContactType.CALL, 0, "Call us")

    @Test
    fun viewSeesTheViewModelOnlyUntilItIsCleared() {
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        val vm = obtainViewModel(owner, ContactVM::class)
        val screen = Screen()
        vm.setView(screen)
        vm.setContact(contact)
        vm.publishContact()
        assertEquals(listOf(contact), screen.shown)

        owner.viewModelStore.clear() // the screen is finished: the view model is cleared
        vm.publishContact()
        // After clear the view is null, and the screen keeps its single earlier contact.
        assertNull(vm.view)
        assertEquals(1, screen.shown.size)
    }

    @Test
    fun storeOwnersShareOneViewModelOtherOwnersGetTheirOwn() {
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        assertSame(obtainViewModel(owner, ContactVM::class), obtainViewModel(owner, ContactVM::class))
        val adapter = Any()
        // An object that is not a store owner gets a fresh view model on each call, so the two
        // results differ.
        assertNotSame(adapter.obtainViewModel(ContactVM::class), adapter.obtainViewModel(ContactVM::class))
    }
}
