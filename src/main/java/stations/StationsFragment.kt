/*
 * Finds its StationsHost on attach, checking the parent fragment first and then the activity. When
 * the view is created, it gives the view model itself as the view and the host's navigator. The
 * view model calls bindViewModel to attach itself and the view lifecycle to the binding.
 */
package stations

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.StationsFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.stations.StationsFragmentVM
import logging.logVerbose

/** The stations page: the app's other stations; choosing one changes the station. */
class StationsFragment : Fragment(LayoutIds.FRAGMENT_STATIONS), StationsFragmentVM.StationsView {

    private var host: StationsHost? = null

    private val viewModel: StationsFragmentVM by FragmentAIMViewModelLazy(this, StationsFragmentVM::class, { this }, null)

    private val binding: StationsFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing host is only logged, and initialise then receives null.
        host = (parentFragment as? StationsHost) ?: (context as? StationsHost)
        if (host == null) logVerbose(this, context.javaClass.simpleName + " must implement " + StationsHost::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // onAttach has already run at this point, so host is resolved here.
        viewModel.initialise(host?.getFeatures())
    }

    override fun bindViewModel(vm: StationsFragmentVM) {
        binding.setViewModel(vm)
        // Uses the view's lifecycle rather than the fragment's, so bound observers stop when the
        // view is destroyed.
        binding.setViewLifecycleOwner(viewLifecycleOwner)
    }
}
