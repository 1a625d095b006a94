/*
 * A fragment that loads category topics through CategoriesFragmentVM, passing a boolean onboarding
 * flag. newInstance writes that flag into the fragment's arguments through RequiredBundleArg, so
 * it is kept with the arguments when the framework recreates the fragment. onAttach tries to take
 * the host as a CategoriesListener. onViewCreated registers the fragment as the view model's view
 * and then requests the topics.
 */
package app.categories

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.CategoriesFragmentBinding as FragmentCategoriesBinding
import com.renvolia.templateapp.viewmodel.fragment.categories.CategoriesFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose
import app.ids.LayoutIds
import categories.CategoriesListener

class CategoriesFragment : BaseFragment(LayoutIds.fragment_categories), CategoriesFragmentVM.View2 {

    companion object {
        /**
         * Use this factory: it stores the flag in the arguments under the key "onBoarding", which
         * later reads require.
         */
        fun newInstance(onBoarding: Boolean) = CategoriesFragment().apply {
            this.onBoarding = onBoarding
        }
    }

    private val viewModel: CategoriesFragmentVM by FragmentAIMViewModelLazy(
        this,
        CategoriesFragmentVM::class,
        { this },
        null
    )

    private val binding: FragmentCategoriesBinding by FragmentViewBindingProperty()

    private var listener: CategoriesListener? = null

    private var onBoarding: Boolean by RequiredBundleArg(this)

    override fun bindViewModel(viewModel: CategoriesFragmentVM) {
        binding.setViewModel(viewModel)
        binding.setLifecycle(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement CategoriesListener, the cast throws and the exception is
        // only logged; listener stays null.
        try {
            // check this activity has implemented the listener
            listener = context as CategoriesListener?
        } catch (exception: ClassCastException) {
            context.javaClass.apply {
                logVerbose(
                    this@CategoriesFragment,
                    "$simpleName must implement ${CategoriesListener::class.java.simpleName}"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        // Reading onBoarding throws if the flag was never stored, because the missing value is
        // cast to Boolean.
        viewModel.loadTopics(onBoarding)
    }

    // Keeps the value in the fragment's arguments under the property's name
    private class RequiredBundleArg(private val fragment: Fragment) :
        ReadWriteProperty<Fragment, Boolean> {

        /**
         * Creates an empty arguments bundle when none exists, so requireArguments on the next line
         * cannot fail.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val bundle = fragment.requireArguments()
            return bundle.get(property.name) as Boolean
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val bundle = fragment.requireArguments()
            // Merges a one-entry bundle keyed by the property name, leaving other arguments
            // untouched.
            bundle.putAll(bundleOf(property.name to value))
        }
    }
}
