/*
 * Shows the frequencies page through FrequenciesFragmentVM and acts as that view model's view. It
 * binds the view model into the layout and passes location requests to LocationManager2. The
 * features come from the hosting context through FrequenciesHost. They are captured in onAttach,
 * which runs before onViewCreated hands them to the view model.
 */
package frequencies

import android.content.Context
import android.os.Bundle
import android.view.View
import app.location2.LocationManager2
import app.location3.LocationRequest as LocationRequest2
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.FrequenciesFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.frequencies.FrequenciesFragmentVM
import logging.logVerbose
import app.ids.LayoutIds

class FrequenciesFragment : BaseBindingFragment(
    LayoutIds.fragment_frequencies
), FrequenciesFragmentVM.FrequenciesView {
    private var listener: FrequenciesHost? = null
    private val viewModel: FrequenciesFragmentVM by FragmentAIMViewModelLazy(
        this,
        FrequenciesFragmentVM::class, { this }, null)
    private val binding: FrequenciesFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement FrequenciesHost, this is only logged. listener stays
        // null, and bindPage then receives null.
        try {
            listener = context as FrequenciesHost
        } catch (e: ClassCastException) {
            logVerbose(context.javaClass.simpleName + " must implement " + FrequenciesHost::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The view is registered before the page is bound, so the view model already has its view
        // when bindPage runs.
        viewModel.setView(this)

        viewModel.bindPage(listener?.getFeatures())
        binding.setFragment(childFragmentManager)

    }

    override fun bindViewModel(viewModel: FrequenciesFragmentVM) {
        binding.setViewModel(viewModel)
    }

    override fun startLocationRequest(request: LocationRequest2) {
        // The activity is null if the fragment is detached, and it is passed on as is.
        LocationManager2.requestLocation(request, activity)
    }

}
