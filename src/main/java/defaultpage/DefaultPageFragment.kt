/*
 * Shows the schedule page. On attach it takes the context as DefaultPageHost, and once the view
 * exists it hands itself to ScheduleFragmentVM and loads it with the host's navigator.
 * bindViewModel puts the view model and this fragment into the layout binding.
 */
package defaultpage

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.ScheduleFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.schedule.ScheduleFragmentVM
import logging.logVerbose

/**
 * The default page of the schedule and catch-up features: the station's schedule, one tab a day.
 */
class DefaultPageFragment : Fragment(LayoutIds.FRAGMENT_SCHEDULE), ScheduleFragmentVM.View2 {

    /**
     * Kept in this fragment's own store and made by the app's factory, because no factory is
     * given.
     */
    private val viewModel: ScheduleFragmentVM by FragmentAIMViewModelLazy(this, ScheduleFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<ScheduleFragmentBinding>()
    private var host: DefaultPageHost? = null

    override fun bindViewModel(vm: ScheduleFragmentVM) {
        binding.setVm(vm)
        binding.setFragment(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = context as DefaultPageHost
        } catch (exception: ClassCastException) {
            logVerbose(this, "${context::class.java.simpleName} must implement ${DefaultPageHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        viewModel.load(host?.getFeatures())
    }
}
