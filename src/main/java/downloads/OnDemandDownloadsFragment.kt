/*
 * Shows the downloads page. On attach it takes the context as DownloadsHost, and once the view
 * exists it hands itself to OnDemandDownloadsFragmentVM and starts it with the host's navigator.
 * Share and action-sheet requests from the view model go on to the host, and they are dropped
 * while there is none.
 */
package downloads

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.OnDemandDownloadsFragmentBinding
import app.ids.LayoutIds
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM
import logging.logVerbose

/**
 * The downloads page: the episodes saved on the device; sharing and the action sheet go to the host.
 */
class OnDemandDownloadsFragment : Fragment(LayoutIds.FRAGMENT_ON_DEMAND_DOWNLOADS), OnDemandDownloadsFragmentVM.View2 {

    /**
     * Scoped to this fragment's own store; the app's factory makes it, because none is given.
     */
    private val viewModel: OnDemandDownloadsFragmentVM by FragmentAIMViewModelLazy(this, OnDemandDownloadsFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<OnDemandDownloadsFragmentBinding>()
    private var host: DownloadsHost? = null

    override fun bindViewModel(vm: OnDemandDownloadsFragmentVM) {
        binding.setVm(vm)
        // The view's lifecycle owner lets the binding follow observable data only while the view
        // exists.
        binding.setLifecycleOwner(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = context as DownloadsHost
        } catch (exception: ClassCastException) {
            // The host then stays null: start gets null and the two forwarding methods do nothing.
            logVerbose(this, "${context::class.java.simpleName} must implement ${DownloadsHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        viewModel.start(host?.getFeatures())
    }

    override fun showShareIntent(shareSheet: ShareSheet) {
        host?.onShare(shareSheet)
    }

    override fun showActions(metadata: ActionSheetContent, actions: MutableList<Action>) {
        host?.showMetadata(metadata, actions)
    }
}
