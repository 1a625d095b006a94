/*
 * Fragment that binds a feature id and feed id into its view model and passes the view model's
 * share, action-sheet and download requests on to an OnDemandHost. On attach it looks for the host
 * in the parent fragment first, then in the context. If neither implements the interface, it logs
 * the failure and host stays null, so the forwarded calls do nothing. Once the view exists, it
 * registers itself with the view model and binds the feed, along with the host's PageNavigator.
 */
package app.ondemand2

import android.content.Context
import android.os.Bundle
import android.view.View
import actionsheet.Action
import actionsheet.ActionSheetContent
import download.DownloadRequest
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.valdavio.replicapp.kebuena.R
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.OnDemandFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM
import logging.logVerbose

class OnDemandFragment : BaseFragment(R.layout.fragment_on_demand), OnDemandFragmentVM.OnDemandFragmentView {

  companion object Factory {

    /**
     * Builds the fragment and sets both ids through the argument delegates; either id may be null.
     */
    fun newInstance(
      featureId: String?, feedId: String?
    ) = OnDemandFragment().apply {
      this.featureId = featureId
      this.feedId = feedId
    }
  }

  private val viewModel by FragmentAIMViewModelLazy(this, OnDemandFragmentVM::class, { this }, null)

  private val binding by FragmentViewBindingProperty<OnDemandFragmentBinding>()

  private var featureId by argument<String>()

  private var feedId by argument<String>()

  private var host: OnDemandHost? = null

  override fun bindViewModel(vm: OnDemandFragmentVM) {
    binding.viewModel = vm
    binding.lifecycleOwner = viewLifecycleOwner
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // This outer catch only handles a failed cast of the context; a parent that is not a host is
    // handled by the inner fallback.
    try {
      parentFragment?.let {
        // If the parent fragment is not a host, the context is tried instead; if that cast also
        // fails, the exception goes to the outer catch.
        val hostCandidate = try {
          it as OnDemandHost
        } catch (e: ClassCastException) {
          context as OnDemandHost
        }
        host = hostCandidate
      } ?: let {
        val hostCandidate = context as OnDemandHost
        host = hostCandidate
      }
    } catch (e: ClassCastException) {
      logVerbose(this, "${context.javaClass.simpleName} must implement ${OnDemandHost::class.java.simpleName}")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The view is registered before the feed is bound.
    viewModel.setView(this)
    // When no host was found, null is passed in place of the features.
    viewModel.bindFeed(featureId, feedId, host?.getFeatures())
  }

  override fun showMessage(shareTrack: ShareSheet) {
    host?.onShare(shareTrack)
  }

  override fun showActions(
    metadata: ActionSheetContent, actions: List<Action>
  ) {
    host?.showMetadata(metadata, actions)
  }

  override fun showDownloadRequest(downloadRequest: DownloadRequest) {
    host?.onDownload(downloadRequest)
  }
}
