/*
 * Shows a list of Contact items in a RecyclerView as data-bound grid cells and forwards taps to an
 * OnContactClickListener. onCreateViewHolder inflates a cell into a BoundContactViewHolder, and
 * onBindViewHolder gets a ContactVM, registers the adapter as its ContactView, sets the contact
 * and hands the model to the holder. The model calls back through showContact, which relays the
 * contact to the listener. Once refreshItems clears the context, lifecycle owner and listener,
 * newly created cells get no lifecycle owner and taps are dropped.
 */
package contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.contacts.Contact
import app.controller.obtainViewModel
import app.ui.isDestroyed2 as isDestroyed
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import com.bumptech.glide.Glide
import app.databinding.ContactItemBinding as ContactItemGridCellBinding
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM

class ContactsAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private val contacts: List<Contact>,
    private var listener: OnContactClickListener?,
) : BaseRecyclerView.BaseAdapter<ContactsAdapter.ContactViewHolder>(), ContactVM.ContactView {

    interface OnContactClickListener {
        fun onContactClick(contact: Contact)
    }

    abstract class ContactViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<ContactVM>(view)

    class BoundContactViewHolder(
        private val binding: ContactItemGridCellBinding,
    ) : ContactViewHolder(binding.root) {

        override fun setViewModel(vm: ContactVM) {
            super.setViewModel(vm)
            binding.setVm(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            // Glide.with rejects a destroyed activity, so the image request on imageView is
            // cleared only while the context is not reported destroyed.
            if (!context.isDestroyed()) Glide.with(context).clear(binding.imageView)
        }
    }

    override fun refreshItems() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView adds the item view to the list itself.
        val binding = DataBindingUtil.inflate<ContactItemGridCellBinding>(
            layoutInflater,
            LayoutIds.CONTACT_ITEM_GRID_CELL,
            parent,
            false
        )
        // Gives the LiveData bound in the cell a lifecycle to observe; this is null once
        // refreshItems has run.
        binding.lifecycleOwner = lifecycleOwner
        return BoundContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        val vm = obtainViewModel(this, ContactVM::class)
        vm.setView(this)
        vm.setContact(contact)
        holder.setViewModel(vm)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    // the holder's binding shows the item view model; the adapter only relays its clicks
    override fun bindViewModel(vm: ContactVM) {}

    override fun showContact(contact: Contact) {
        listener?.onContactClick(contact)
    }
}
