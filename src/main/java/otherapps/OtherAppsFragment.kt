/*
 * Shows the station's other apps. onAttach finds a host, and onViewCreated sets the view model's
 * view and loads it with the host's features. bindViewModel points the binding at the view model
 * and at the view's lifecycle.
 */
package otherapps

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.OtherAppsFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.otherapps.OtherAppsFragmentVM
import logging.logVerbose

/** The other apps page: the station's other apps, each opened on the device or in the store. */
class OtherAppsFragment : Fragment(LayoutIds.FRAGMENT_OTHER_APPS), OtherAppsFragmentVM.View2 {

    private var host: OtherAppsHost? = null

    private val viewModel: OtherAppsFragmentVM by FragmentAIMViewModelLazy(this, OtherAppsFragmentVM::class, { this }, null)

    private val binding: OtherAppsFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that is a host takes priority over the activity. With neither, host is
        // null and load receives null features.
        host = (parentFragment as? OtherAppsHost) ?: (context as? OtherAppsHost)
        if (host == null) logVerbose(this, context.javaClass.simpleName + " must implement " + OtherAppsHost::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        viewModel.load(host?.getFeatures())
    }

    override fun bindViewModel(vm: OtherAppsFragmentVM) {
        binding.setViewModel(vm)
        // With the view lifecycle as owner, live data in the layout stops updating once the view
        // is destroyed.
        binding.setOwner(viewLifecycleOwner)
    }
}
