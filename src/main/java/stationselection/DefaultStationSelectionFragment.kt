package stationselection

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.DefaultStationSelectionFragmentBinding
import app.ids.LayoutIds
import app.startup4.StartupNavigator
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM

/**
 * Default station page: lists the stations; the one the user picks becomes the station the app opens on.
 * During onboarding a pick moves the start on; from the settings it also switches to the picked station.
 */
class DefaultStationSelectionFragment : Fragment(LayoutIds.FRAGMENT_DEFAULT_STATION_SELECTION),
    DefaultStationSelectionFragmentVM.View2 {

    companion object {
        private const val ON_BOARDING = "on_boarding"

        fun newInstance(onBoarding: Boolean) = DefaultStationSelectionFragment().apply {
            arguments = bundleOf(ON_BOARDING to onBoarding)
        }
    }

    private val viewModel: DefaultStationSelectionFragmentVM by FragmentAIMViewModelLazy(
        this,
        DefaultStationSelectionFragmentVM::class,
        { this },
        null
    )

    private val binding: DefaultStationSelectionFragmentBinding by FragmentViewBindingProperty()

    private var listener: DefaultStationSelectionListener? = null

    private val onBoarding: Boolean
        get() = arguments?.getBoolean(ON_BOARDING) ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DefaultStationSelectionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        // during on-boarding a pick switches to the station, then the start goes on; from the settings it saves the default station
        viewModel.loadStations(onBoarding)
    }

    override fun bindViewModel(vm: DefaultStationSelectionFragmentVM) {
        binding.setViewModel(vm)
        binding.setOwner(viewLifecycleOwner)
    }

    override fun setLoading(loading: Boolean) {
        listener?.setDefaultStationEnabled(loading)
    }

    override fun refreshView() {
        setLoading(false)
        if (onBoarding) finish() else viewModel.loadStations(onBoarding)
    }

    override fun finish() {
        activity?.let {
            if (onBoarding) StartupNavigator.routeStartup(it) else it.finish()
        }
    }
}
