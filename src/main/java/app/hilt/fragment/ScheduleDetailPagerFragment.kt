/*
 * Hosts a pager of schedule details. newInstance stores a nullable day-of-year and start index in
 * the arguments bundle, and onViewCreated passes them, together with the host's page source, to
 * the view model's loadPager. onAttach takes the host from the attaching context and runs before
 * onViewCreated, so the source is in place when the pager loads. If the context is not a
 * PagerHost, the failure is only logged and loadPager receives a null source.
 */
package app.hilt.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.ScheduleDetailPagerBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class ScheduleDetailPagerFragment : HiltFragmentWithParent(LayoutIds.fragment_schedule_detail_pager), ScheduleDetailPagerFragmentVM.ScheduleDetailPagerView {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException for a context that does not implement PagerHost;
            // it is caught below, so attaching continues.
            host = context as PagerHost
        } catch (e: ClassCastException) {
            logVerbose(this, "${context::class.java.simpleName} must implement ${PagerHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // The start index comes first, then the day-of-year; either may be null, and so may the
        // source.
        viewModel.loadPager(startIdx, dayOfTheYear, host?.getPagerSource())
    }

    private val viewModel: ScheduleDetailPagerFragmentVM by FragmentAIMViewModelLazy(this, ScheduleDetailPagerFragmentVM::class, { this }, null)
    private val binding: ScheduleDetailPagerBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: ScheduleDetailPagerFragmentVM) {
        binding.setViewModel(vm)
    }

    /**
     * Assigned only in onAttach; it stays null until then, or when the context is not a PagerHost.
     */
    private var host: PagerHost? = null

    private var dayOfTheYear by PagerDayOfTheYearDelegate(this)
    private var startIdx by StartIdxDelegate(this)

    // Keeps the value in the fragment's arguments bundle under the property name.
    private class PagerDayOfTheYearDelegate(private val fragment: Fragment) : ReadWriteProperty<Fragment?, Int?> {
        override fun getValue(thisRef: Fragment?, property: KProperty<*>): Int? {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            // Unlike the non-null delegates, a missing key or a stored null reads back as null
            // here without throwing.
            return fragment.requireArguments()[property.name] as Int?
        }

        override fun setValue(thisRef: Fragment?, property: KProperty<*>, value: Int?) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            // bundleOf stores a null value as a null entry, so it reads back as null.
            fragment.requireArguments()
                    .putAll(bundleOf(property.name to value))
        }
    }

    // Keeps the value in the fragment's arguments bundle under the property name.
    private class StartIdxDelegate(private val fragment: Fragment) : ReadWriteProperty<Fragment?, Int?> {
        override fun getValue(thisRef: Fragment?, property: KProperty<*>): Int? {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as Int?
        }

        override fun setValue(thisRef: Fragment?, property: KProperty<*>, value: Int?) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            fragment.requireArguments()
                    .putAll(bundleOf(property.name to value))
        }
    }

    companion object {
        /**
         * For example, newInstance(null, 3) stores dayOfTheYear as null and startIdx as 3, which
         * leads to loadPager(3, null, source).
         */
        fun newInstance(dayOfTheYear: Int?, startIdx: Int?) =
                ScheduleDetailPagerFragment().apply {
                    this.dayOfTheYear = dayOfTheYear
                    this.startIdx = startIdx
                }
    }

}
