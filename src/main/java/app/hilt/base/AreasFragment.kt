/*
 * Shows the areas page and decides where to go after it refreshes. The onboarding flag is stored
 * in the fragment's arguments. It is read when the view is created, to load areas, and read again
 * in refresh, to route into startup or close the host activity. newInstance must set the flag
 * before the fragment is shown, since OnBoardingProperty only reads back what was stored.
 */
package app.hilt.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.databinding.AreasFragmentBindingBase
import app.startup4.StartupNavigator
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.areas.AreasFragmentVM
import app.ids.LayoutIds
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Areas page fragment
 */
class AreasFragment : HiltFragmentBase(LayoutIds.fragment_areas), AreasFragmentVM.View2 {

    private val viewModel: AreasFragmentVM by FragmentAIMViewModelLazy(this, AreasFragmentVM::class, { this }, null)
    private val binding: AreasFragmentBindingBase by FragmentViewBindingProperty()

    override fun bindViewModel(vm: AreasFragmentVM) {
        binding.setViewModel(vm)
        binding.setViewLifecycleOwner(viewLifecycleOwner)
    }

    /**
     * Delegated to OnBoardingProperty, so the value lives in arguments under the key "onBoarding"
     * rather than in a field.
     */
    private var onBoarding: Boolean by OnBoardingProperty(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)

        viewModel.loadAreas(onBoarding)
    }

    // =============================================================================================
    // AreasFragmentVM.View2

    override fun refresh() {
        activity?.apply {
            // During onboarding, control passes to the startup router; otherwise the host activity
            // is finished, and nothing happens when the fragment is no longer attached.
            if (onBoarding) {
                StartupNavigator.routeStartup(this)
            } else {
                finish()
            }
        }
    }

    companion object {
        /**
         * Create an instance of [AreasFragment]
         *
         * @param onBoarding Whether the areas page is being accessed during onboarding
         */
        fun newInstance(onBoarding: Boolean) =
            AreasFragment().apply {
                this.onBoarding = onBoarding
            }
    }

    class OnBoardingProperty(private val fragment: Fragment) :
        ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // Creates and attaches an empty arguments bundle when none exists, so reads and later
            // writes share one bundle.
            val args = fragment.arguments ?: with(Bundle()) {
                fragment.arguments = this
                this
            }

            // The key is the delegated property's name, and the cast expects a Boolean written
            // earlier by setValue.
            return args.get(property.name) as Boolean
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            fragment.arguments?.putAll(bundleOf(property.name to value)) ?: with(Bundle()) {
                fragment.arguments = this
                putAll(bundleOf(property.name to value))
            }
        }
    }
}
