/*
 * Shows the contacts screen and passes user actions on it to whichever object implements
 * ContactsListener. On attach it looks for that listener on the parent fragment first and then on
 * the hosting context. Once the view exists, it registers as the view model's view and asks the
 * view model to load contacts using the listener's features. Each callback from the view model
 * goes to the listener unchanged, and is dropped when no listener was found.
 */
package contacts3

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ids.LayoutIds
import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.ContactsFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.contacts.ContactsFragmentVM
import logging.logVerbose

class ContactsFragment: BaseFragment(LayoutIds.fragment_contacts), ContactsFragmentVM.View2 {

    // *********************************************************************************************
    // region Private Properties
    // *********************************************************************************************
    private var listener: ContactsListener? = null
    // endregion Private Properties

    private val viewModel: ContactsFragmentVM by FragmentAIMViewModelLazy(this, ContactsFragmentVM::class, { this }, null)
    /**
     * The binding is reached through a property delegate, and bindViewModel reads it together with
     * viewLifecycleOwner, which Android only provides while the fragment's view exists.
     */
    private val binding: ContactsFragmentBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: ContactsFragmentVM) {
        binding.setViewModel(vm)
        // The owner passed here is the view's lifecycle owner rather than the fragment, so the
        // binding follows the view's shorter lifetime.
        binding.setViewLifecycleOwner(viewLifecycleOwner)
    }

    // *********************************************************************************************
    // region Lifecycle
    // *********************************************************************************************
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment is tried first. For example, if the parent does not implement
            // ContactsListener but the activity does, the inner catch falls back to the context
            // and the activity becomes the listener.
            listener = if (parentFragment != null)
                try {
                    parentFragment as ContactsListener
                } catch (e: ClassCastException) {
                    context as ContactsListener
                } else
                context as ContactsListener
        } catch (e: ClassCastException) {
            // This is reached only when the last cast fails. The listener then keeps its previous
            // value, which is null on a first attach, so loadContacts receives null and the
            // callbacks below do nothing.
            logVerbose(
                this, context::class.java.simpleName + " must implement " + ContactsListener::class.java.simpleName
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering as the view before loading gives the view model a target for the callbacks
        // below.
        viewModel.setView(this)
        viewModel.loadContacts(
            listener?.getFeatures()
        )
    }

    // endregion Lifecycle

    // *********************************************************************************************
    // region Callbacks
    // *********************************************************************************************

    override fun onEmail(email: EmailSender) {
        // Each callback forwards the view model's request to the listener as is, and the ?. call
        // skips it when onAttach found no listener.
        listener?.onEmail(email)
    }

    override fun onWhatsApp(whatsApp: WhatsAppLauncher) {
        listener?.onWhatsApp(whatsApp)
    }

    override fun onSms(telephone: PhoneActions, message: String) {
        listener?.onSms(telephone, message)
    }

    override fun onEmailAddresses(emailAddresses: Array<String>) {
        listener?.onEmailAddresses(emailAddresses)
    }

    override fun onCall(telephone: PhoneActions) {
        listener?.onCall(telephone)
    }
    // endregion Callbacks
}
