/*
 * Shows one schedule episode. The day-of-year and episode index given to newInstance are stored in
 * the fragment's arguments, read back in onViewCreated and handed to the view model's loadEpisode.
 * The view model is bound into the layout binding through bindViewModel, and analytics events get
 * the episode title from that same view model. Both argument delegates create the arguments bundle
 * when it is missing, so the properties can be written before the fragment is attached.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsEvent2
import app.analytics4.EventListener2
import app.databinding.ScheduleDetailFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ScheduleDetailFragment : HiltFragment(LayoutIds.fragment_schedule_detail), ScheduleDetailFragmentVM.ScheduleDetailView, EventListener2 {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is registered with the view model before loadEpisode runs.
        viewModel.setView(this)
        // Both values are read from the arguments bundle, so they must have been set first,
        // normally through newInstance.
        viewModel.loadEpisode(dayOfTheYear, episodeIdx)
        binding.setOwner(viewLifecycleOwner)
    }

    override fun onEvent(event: AnalyticsEvent2) {
        // The title is read when the event fires, so it reflects whichever episode the view model
        // holds at that moment.
        event.placeholders[AnalyticsTracker.PlaceholderKey.SCHEDULE_DETAIL_TITLE] = viewModel.episodeTitle
    }

    private val viewModel: ScheduleDetailFragmentVM by FragmentAIMViewModelLazy(this, ScheduleDetailFragmentVM::class, { this }, null)
    private val binding: ScheduleDetailFragmentBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: ScheduleDetailFragmentVM) {
        binding.setViewModel(vm)
    }

    var dayOfTheYear by DayOfTheYearDelegate(this)
    var episodeIdx by EpisodeIdxDelegate(this)

    // Keeps the value in the fragment's arguments bundle under the property name.
    private class DayOfTheYearDelegate(private val fragment: Fragment) : ReadWriteProperty<Fragment?, Int> {
        // requireArguments throws when arguments is null, so an empty bundle is attached first;
        // the delegate uses its own fragment field and ignores thisRef.
        override fun getValue(thisRef: Fragment?, property: KProperty<*>): Int {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            // A missing key yields null, and casting null to the non-null Int throws.
            return fragment.requireArguments()[property.name] as Int
        }

        override fun setValue(thisRef: Fragment?, property: KProperty<*>, value: Int) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            fragment.requireArguments()
                    .putAll(bundleOf(property.name to value))
        }
    }

    // Keeps the value in the fragment's arguments bundle under the property name.
    private class EpisodeIdxDelegate(private val fragment: Fragment) : ReadWriteProperty<Fragment?, Int> {
        override fun getValue(thisRef: Fragment?, property: KProperty<*>): Int {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as Int
        }

        override fun setValue(thisRef: Fragment?, property: KProperty<*>, value: Int) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            fragment.requireArguments()
                    .putAll(bundleOf(property.name to value))
        }
    }

    companion object {
        /**
         * For example, newInstance(45, 2) leaves the arguments holding dayOfTheYear=45 and
         * episodeIdx=2, which later become loadEpisode(45, 2).
         */
        fun newInstance(dayOfTheYear: Int, episodeIdx: Int) =
                ScheduleDetailFragment().apply {
                    this.dayOfTheYear = dayOfTheYear
                    this.episodeIdx = episodeIdx
                }
    }

}
