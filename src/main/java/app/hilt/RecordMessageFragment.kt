/*
 * Shows the record-message screen and connects its view model to a host found at attach time.
 * onAttach resolves a RecordMessageHost, then onViewCreated gives the view model this fragment as
 * its view and starts it with the host's getFeatures() result. The view model later calls
 * showShareSheet to send through an EmailSender.
 */
package app.hilt

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ids.LayoutIds
import app.share.EmailSender
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.RecordMessageFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM
import logging.logVerbose

class RecordMessageFragment : HiltFragment(LayoutIds.fragment_record_message),
        RecordMessageFragmentVM.View2 {

    private val viewModel by FragmentAIMViewModelLazy(this, RecordMessageFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<RecordMessageFragmentBinding>()

    private var callbacks: RecordMessageHost? = null

    override fun showShareSheet(emailSender: EmailSender) {
        activity?.let {
            emailSender.send(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If a parent fragment exists but is not a host, the context is tried instead. If that
        // cast also fails, the outer catch only logs, callbacks is not assigned, and start
        // receives null.
        try {
            // Prefer the parent fragment as host, falling back to the activity
            parentFragment?.let {
                callbacks = try {
                    (it as RecordMessageHost)
                } catch (e: ClassCastException) {
                    context as RecordMessageHost
                }
            } ?: run { callbacks = context as RecordMessageHost }
        } catch (e: ClassCastException) {
            logVerbose("${context.javaClass.simpleName} must implement ${RecordMessageHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setView(this)
        viewModel.start(callbacks?.getFeatures())
    }

    override fun bindViewModel(vm: RecordMessageFragmentVM) {
        binding.setViewModel(vm)
    }
}
