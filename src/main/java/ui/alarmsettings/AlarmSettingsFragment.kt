/*
 * Hosts the alarm settings screen and connects its view model to the rest of the app. When the
 * view is created, the fragment registers itself as the view model's view. It then binds the view
 * model with AlarmScheduler, the alarm from AlarmProvider and the host's features. The host is
 * taken from the attaching context, and dismiss is passed on to it as a settings reset.
 */
package ui.alarmsettings

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.AlarmSettingsFragmentBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.AlarmSettingsFragmentVM
import alarm.AlarmScheduler
import alarmprovider.AlarmProvider
import logging.logVerbose
import app.ids.LayoutIds

class AlarmSettingsFragment : BaseFragment(LayoutIds.alarmSettingsFragment), AlarmSettingsFragmentVM.AlarmSettingsView {

    private var host: AlarmSettingsHost? = null

    private val viewModel: AlarmSettingsFragmentVM by FragmentAIMViewModelLazy(this, AlarmSettingsFragmentVM::class, { this }, null)

    val binding: AlarmSettingsFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the context does not implement AlarmSettingsHost, the cast throws and is only
            // logged. host then stays null, so getFeatures passes null and dismiss does nothing.
            host = context as AlarmSettingsHost
        } catch (e: ClassCastException) {
            logVerbose(this, context.javaClass.simpleName + " must implement " + AlarmSettingsHost::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setView(this)
        // host?.getFeatures() passes null when no host was found in onAttach.
        viewModel.bind(AlarmScheduler, AlarmProvider.alarm, host?.getFeatures())
    }

    override fun bindViewModel(viewModel: AlarmSettingsFragmentVM) {
        binding.viewModel = viewModel
    }

    override fun dismiss() {
        host?.onSettingsReset()
    }
}
