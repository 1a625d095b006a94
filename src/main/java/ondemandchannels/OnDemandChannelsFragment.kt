/*
 * Shows the channels of one on-demand feature. create stores the feature id in the fragment's
 * arguments, and onAttach takes the activity as the host. onViewCreated sets the view model's
 * view, then loads it with that id and the host's features. bindViewModel wires the binding to the
 * view model and to the view's lifecycle.
 */
package ondemandchannels

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.OnDemandChannelsFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels.OnDemandChannelsFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

/**
 * The on-demand feature's page: its channels (the feature's feeds); a tap opens the channel's episodes.
 */
class OnDemandChannelsFragment : Fragment(LayoutIds.FRAGMENT_ON_DEMAND_CHANNELS),
    OnDemandChannelsFragmentVM.OnDemandChannelsFragmentView {

    private val viewModel: OnDemandChannelsFragmentVM by FragmentAIMViewModelLazy(this, OnDemandChannelsFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<OnDemandChannelsFragmentBinding>()
    private var host: OnDemandChannelsHost? = null

    /**
     * The id is kept in the arguments bundle, not in a field, so it comes back when the system
     * recreates the fragment from its saved state.
     */
    private var featureId: String? by FeatureIdDelegate()

    override fun bindViewModel(vm: OnDemandChannelsFragmentVM) {
        binding.setViewModel(vm)
        binding.setOwner(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = context as OnDemandChannelsHost
        } catch (exception: ClassCastException) {
            logVerbose(this, "${context::class.java.simpleName} must implement ${OnDemandChannelsHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        viewModel.load(featureId, host?.getFeatures())
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.onDetach()
        // Dropping the host after detach keeps the fragment from holding on to the activity.
        host = null
    }

    companion object Factory {
        fun create(featureId: String?): OnDemandChannelsFragment {
            val fragment = OnDemandChannelsFragment()
            fragment.featureId = featureId
            return fragment
        }
    }

    class FeatureIdDelegate : ReadWriteProperty<Fragment, String?> {

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            // An empty bundle is made on first use, so a fragment built without create reads a
            // null id instead of requireArguments throwing.
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            // The key is the property's name, "featureId", which is the same key getValue reads.
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            return thisRef.requireArguments().getString(property.name)
        }
    }
}
