/*
 * Shows the favourite tracks page through a bound layout and FavouriteTracksFragmentVM, and passes
 * the view model's share and metadata requests to a host. onAttach looks for the host before
 * onViewCreated runs. onViewCreated then registers this fragment as the view model's view and
 * hands the host's navigator to bindPage.
 */
package app.favourites

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.FavouriteTracksFragmentBinding
import app.ids.LayoutIds
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM.FavouriteTracksView
import logging.logVerbose

class FavouriteTracksFragment : BaseBindingFragment(LayoutIds.FAVOURITE_TRACKS_FRAGMENT), FavouriteTracksView {

    /**
     * Stays null when no host is found, and every use is a safe call, so bindPage then gets null
     * and share and metadata requests are dropped.
     */
    private var host: FavouriteTracksHost? = null

    private val viewModel: FavouriteTracksFragmentVM by FragmentAIMViewModelLazy(this, FavouriteTracksFragmentVM::class, { this }, null)
    private val binding: FavouriteTracksFragmentBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: FavouriteTracksFragmentVM) {
        binding.setVm(vm)
        binding.setLifecycleOwner(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Prefer the parent fragment as host, falling back to the activity.
            host = (parentFragment as? FavouriteTracksHost) ?: (context as FavouriteTracksHost)
        } catch (e: ClassCastException) {
            // Only the activity cast can throw here, because the parent fragment check uses a safe
            // cast.
            logVerbose(this, "${context::class.java.simpleName} must implement ${FavouriteTracksHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setView(this)
        viewModel.bindPage(host?.getFeatures())
    }

    override fun share(shareTrack: ShareSheet) {
        host?.onShare(shareTrack)
    }

    override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {
        host?.showMetadata(metadata, actions)
    }
}
