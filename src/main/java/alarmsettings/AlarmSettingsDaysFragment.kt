/*
 * Connects the hosting activity, a view model and a data-binding layout for the alarm days
 * settings screen. In onAttach the context is cast to AlarmSettingsDaysHost. Once the view exists,
 * the fragment registers itself with the view model and passes AlarmScheduler, the current alarm
 * from AlarmFactory and the host's source to applyAlarm. Because of this, onAttach has to run
 * before onViewCreated.
 */
package alarmsettings

import android.content.Context
import android.os.Bundle
import android.view.View
import alarm.AlarmScheduler
import alarmprovider.AlarmProvider as AlarmFactory
import app.databinding.AlarmSettingsDaysFragmentBinding as FragmentAlarmSettingsDaysBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.alarmsettingsdays.AlarmSettingsDaysFragmentVM
import logging.logDebug
import ui.alarmsettings.BaseFragment

/**
 * Alarm settings days fragment
 */
class AlarmSettingsDaysFragment :
    BaseFragment(LayoutIds.ALARM_SETTINGS_DAYS_FRAG),
    AlarmSettingsDaysFragmentVM.View2 {

    /**
     * Created lazily by FragmentAIMViewModelLazy, so it is not built until its first use.
     */
    private val viewModel: AlarmSettingsDaysFragmentVM by FragmentAIMViewModelLazy(
        this,
        AlarmSettingsDaysFragmentVM::class,
        { this },
        null
    )

    /**
     * Stays null when the context does not implement the host interface, and then applyAlarm
     * receives a null source.
     */
    private var listener: AlarmSettingsDaysHost? = null

    val binding: FragmentAlarmSettingsDaysBinding by FragmentViewBindingProperty()

    /**
     * onAttach
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // check for listener
        try {
            // A failed cast is only logged, and the fragment continues with a null listener.
            listener = context as AlarmSettingsDaysHost
        } catch (e: ClassCastException) {
            logDebug(this, "${context.javaClass.simpleName} must implement ${AlarmSettingsDaysHost::class.java.simpleName}")
        }
    }

    /**
     * onViewCreated
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base call, the fragment sets itself as the view model's view before
        // applyAlarm, so the view is in place when the alarm is applied.
        super.onViewCreated(view, savedInstanceState)
        // add us as a listener
        viewModel.setView(this)
        // initialise
        viewModel.applyAlarm(AlarmScheduler, AlarmFactory.alarm, listener?.getSource())
    }

    /**
     * bindViewModel
     *
     * @param vm
     */
    override fun bindViewModel(vm: AlarmSettingsDaysFragmentVM) {
        // Puts the view model on the layout binding.
        binding.setViewModel(vm)
    }

}
