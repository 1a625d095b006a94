/*
 * Shows the tracks screen and passes its share and now-playing requests to whichever object
 * implements TracksListener. On attach, the listener is looked up on the parent fragment and then
 * on the hosting context. If neither implements it, the listener stays unset and every request is
 * dropped. Once the view exists, the fragment registers as the view model's view and initialises
 * the view model with the listener's features.
 */
package tracks

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ids.LayoutIds
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.TracksFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.tracks.TracksFragmentVM
import logging.logVerbose

class TracksFragment : BaseFragment(LayoutIds.fragment_tracks), TracksFragmentVM.TracksFragmentView {

    // *********************************************************************************************
    // region Private Properties
    // *********************************************************************************************
    private var listener: TracksListener? = null
    // endregion Private Properties

    private val viewModel: TracksFragmentVM by FragmentAIMViewModelLazy(this, TracksFragmentVM::class, { this }, null)
    private val binding: TracksFragmentBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: TracksFragmentVM) {
        binding.setViewModel(vm)
        // The view's lifecycle owner is used here rather than the fragment, so the binding follows
        // the view's lifetime.
        binding.setOwner(viewLifecycleOwner)
    }

    // *********************************************************************************************
    // region Lifecycle
    // *********************************************************************************************
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The parent fragment wins when it implements TracksListener. Otherwise the inner
            // catch falls back to the context.
            listener = if (parentFragment != null)
                try {
                    parentFragment as TracksListener
                } catch (e: ClassCastException) {
                    context as TracksListener
                }
            else
                context as TracksListener
        } catch (e: ClassCastException) {
            // When this catch is reached, the listener keeps its previous value, which is null on
            // a first attach, so init receives null.
            logVerbose(
                this, context::class.java.simpleName + " must implement " + TracksListener::class.java.simpleName
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setting the view before init gives the view model a target for showShareText and
        // showNowPlaying.
        viewModel.setView(this)
        viewModel.init(
            listener?.getFeatures()
        )
    }

    // endregion Lifecycle

    override fun showShareText(shareTrack: ShareSheet) {
        // The share request goes to the listener unchanged, and is skipped when no listener was
        // found.
        listener?.onShare( shareTrack )
    }

    override fun showNowPlaying(metadata: ActionSheetContent, actions: List<Action>?) {
        // A null action list is passed on as an empty list, because TracksListener.showMetadata
        // takes a non-null List.
        listener?.showMetadata(
            metadata,
            actions ?: emptyList()
        )
    }
}
