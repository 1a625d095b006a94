/*
 * Shows one day's schedule. The create factory stores the day number in the fragment's arguments,
 * and onAttach keeps the context as host only if it implements DayScheduleHost. onViewCreated then
 * registers this fragment as the view model's view and asks it to load that day with the host's
 * navigator. The view model is created lazily and linked to the data-binding layout through
 * bindViewModel. The day lives in the arguments bundle, not in a plain field, so it is restored
 * along with the fragment's arguments.
 */
package app.schedule2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.ScheduleDayFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM.ScheduleDayView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class ScheduleDayFragment : BaseBindingFragment(LayoutIds.fragmentScheduleDay),
    ScheduleDayView {

    /* *** ================== *** *
     * *** HOST ACTIVITY
     * *** ================== *** */

    private var host: DayScheduleHost? = null

    /* *** ===================== *** *
     * *** VIEW MODEL + VIEW BINDING
     * *** ===================== *** */

    private val viewModelLazy = FragmentAIMViewModelLazy(
        this, ScheduleDayFragmentVM::class, { this }, null
    )

    /**
     * Each read goes through the lazy holder, so the instance is created on the first read rather
     * than when the fragment is constructed.
     */
    private val viewModel get() = viewModelLazy.value

    /**
     * Ties binding updates to the view's lifecycle owner rather than the fragment's own lifecycle.
     */
    override fun bindViewModel(vm: ScheduleDayFragmentVM) {
        this.binding.setViewModel(vm)
        this.binding.setLifecycleOwnerField(viewLifecycleOwner)
    }

    private val binding: ScheduleDayFragmentBinding
            by FragmentViewBindingProperty()

    /* *** ============================================== *** *
     * *** BUNDLE ARGUMENTS + FACTORY
     * *** ============================================== *** */

    // bundle arguments, created on first access
    private var dayOfTheYear: Int? by object : ReadWriteProperty<Fragment, Int?> {
        // Returns the value stored under the property name, here dayOfTheYear, or null if it was
        // never set. An empty bundle is created first so requireArguments cannot throw.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Int? {
            val fragment = this@ScheduleDayFragment
            if (fragment.arguments == null) fragment.arguments = Bundle()
            return fragment.requireArguments().get(property.name) as Int?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int?) {
            val fragment = this@ScheduleDayFragment
            if (fragment.arguments == null) fragment.arguments = Bundle()
            // putAll with a one-entry bundle writes the value under the property name, so a null
            // value is stored as well.
            fragment.requireArguments().putAll(bundleOf(property.name to value))
        }
    }

    companion object {
        /**
         * For example, create(45) returns a fragment whose arguments hold dayOfTheYear = 45 before
         * it is ever attached.
         */
        fun create(dayOfTheYear: Int) = ScheduleDayFragment().apply {
            this.dayOfTheYear = dayOfTheYear
        }
    }

    /* *** =========================== *** *
     * *** LIFE-CYCLE + LOAD SCHEDULE
     * *** =========================== *** */

    override fun onAttach(context: Context) {
        // If the context is not a DayScheduleHost, it is only logged: host stays null and loadDay
        // later receives a null navigator.
        super.onAttach(context)

        // hook into our host activity
        if (context is DayScheduleHost) this.host = context
        else logVerbose(this, context.javaClass.simpleName + " must implement " +
                DayScheduleHost::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setView comes before loadDay, so the view model already has its view when loading
        // starts.
        viewModel.setView(this)

        // load the schedule for the provided day
        viewModel.loadDay(dayOfTheYear, host?.getFeatures())
    }
}
