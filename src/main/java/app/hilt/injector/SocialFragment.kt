/*
 * Shows the social page and forwards its user actions outward. onAttach finds a
 * SocialFragmentListener, and onViewCreated hands that listener's PageNavigator to the view model.
 * The view callbacks showItemDetails and showMenu pass share and menu requests back to the
 * listener. When no listener is found, initialise receives null and every forward is dropped.
 */
package app.hilt.injector

import android.content.Context
import android.os.Bundle
import android.view.View
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.social.SocialFragmentVM
import logging.logDebug
import app.ids.LayoutIds
import app.databinding.SocialFragmentBinding
import actionsheet.ActionSheetContent
import actionsheet.Action

/**
 * Social page fragment
 */
class SocialFragment : HiltFragmentWithInjector(LayoutIds.fragment_social),
    SocialFragmentVM.SocialView {

    private var listener: SocialFragmentListener? = null

    private val viewModel: SocialFragmentVM by FragmentAIMViewModelLazy(this, SocialFragmentVM::class, { this }, null)
    private val binding: SocialFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The parent fragment is tried first and the host context second. If the parent exists
            // but is not a listener, the inner catch falls back to the context. If that cast also
            // fails, the outer catch only logs and listener stays null.
            val parent = parentFragment
            if (parent != null) {
                listener = try {
                    parent as SocialFragmentListener
                } catch (e: ClassCastException) {
                    context as SocialFragmentListener
                }
            } else {
                listener = context as SocialFragmentListener
            }
        } catch (e: ClassCastException) {
            logDebug("${context.javaClass.simpleName} must implement ${SocialFragmentListener::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // Relies on onAttach having run first, which the fragment lifecycle ensures; null is
        // passed when there is no listener.
        viewModel.initialise(listener?.getFeatures())

        binding.setLifecycle(viewLifecycleOwner)
    }

    // =============================================================================================
    // SocialFragmentVM.SocialView

    override fun bindViewModel(vm: SocialFragmentVM) {
        binding.setViewModel(vm)
    }

    /**
     * Pass the item on to the listener to be shared
     *
     * @param shareTrack The item
     */
    override fun showItemDetails(shareTrack: ShareSheet) {
        listener?.onShare(shareTrack)
    }

    /**
     * Show the item level menu
     *
     * @param metadata The menu metadata
     * @param actions [List] of [Action]
     */
    override fun showMenu(metadata: ActionSheetContent, actions: List<Action>) {
        listener?.showMetadata(metadata, actions)
    }
}
