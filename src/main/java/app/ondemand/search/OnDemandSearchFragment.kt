/*
 * Shows on-demand search results in a fragment whose feature id and query live in its arguments
 * bundle, stored and read through the two property delegates at the bottom. The factory writes
 * both values before the fragment is attached. onAttach then takes the host as an
 * OnDemandSearchListener, and onViewCreated registers the fragment with its view model and starts
 * the search. The view model's callbacks for share, actions and download are forwarded to that
 * listener, and they are dropped when no listener was found.
 */
package app.ondemand.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.databinding.OnDemandSearchFragmentBinding as FragmentOnDemandSearchBinding
import app.ids.LayoutIds
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM
import download.DownloadRequest
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class OnDemandSearchFragment : BaseFragment(LayoutIds.FRAGMENT_ON_DEMAND_SEARCH),
        OnDemandSearchFragmentVM.View2 {

    /**
     * Stays null when the host context does not implement OnDemandSearchListener; the forwards
     * below then do nothing and the search gets null playback settings.
     */
    private var listener: OnDemandSearchListener? = null

    /*** Properties ***/

    // Property names double as argument bundle keys
    private var featureId: String? by FeatureIdProperty(this)

    private var query: String? by QueryProperty(this)

    /*** VMVVM ***/

    private val viewModel: OnDemandSearchFragmentVM by FragmentAIMViewModelLazy(this, OnDemandSearchFragmentVM::class, { this }, null)

    private val binding : FragmentOnDemandSearchBinding
            by FragmentViewBindingProperty()

    /*** Factory ***/

    companion object OnDemandSearchFragmentFactory {
        // Assigning through the delegates puts both values into the arguments bundle, so a null
        // argument is stored as a null entry rather than left out.
        fun newInstance(featureId: String?, query: String?): OnDemandSearchFragment {
            return OnDemandSearchFragment().apply {
                this.featureId = featureId
                this.query = query
            }
        }
    }

    /***** ViewModel Binding *****/

    override fun bindViewModel(vm: OnDemandSearchFragmentVM) {
        binding.setViewModel(vm)
        binding.bindLifecycleOwner(viewLifecycleOwner)
    }

    /*** Lifecycle ***/

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException for a host without the interface; it is caught and
        // only logged at verbose level, so attaching never fails here.
        try {
            listener = context as OnDemandSearchListener
        } catch (e: ClassCastException) {
            logVerbose(this, "${context.javaClass.simpleName} must implement ${OnDemandSearchListener::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is set before search runs, so any callback the search triggers already has this
        // fragment to reach.
        viewModel.setView(this)
        viewModel.search(query, featureId, listener?.getPlaybackSettings())
    }

    /***** Interactions *****/

    override fun showShareIntent(shareTrack: ShareSheet) {
        listener?.onShareTrack(shareTrack)
    }

    override fun showActions(metadata: ActionSheetContent, actions: List<Action>) {
        listener?.onMetadataUpdated(metadata, actions)
    }

    override fun startDownload(downloadRequest: DownloadRequest) {
        listener?.onDownloadRequested(downloadRequest)
    }

    /*** Properties ***/

    private class FeatureIdProperty(private val fragment: Fragment) : ReadWriteProperty<Fragment, String?> {
        /**
         * Creates an empty bundle when none exists, then merges in one entry keyed by the property
         * name, for example "featureId" to "abc".
         */
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            fragment.requireArguments()
                .putAll(bundleOf(property.name to value))
        }

        /**
         * Creating the bundle first keeps requireArguments from throwing on a fragment built
         * without arguments; a missing key reads as null.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as String?
        }
    }

    /**
     * Same logic as FeatureIdProperty, so the key used here is "query".
     */
    private class QueryProperty(private val fragment: Fragment) : ReadWriteProperty<Fragment, String?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            fragment.requireArguments()
                .putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as String?
        }
    }

}
