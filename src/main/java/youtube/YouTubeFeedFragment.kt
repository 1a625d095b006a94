/*
 * Shows one feed inside the YouTube page. The feature id and feed id are kept in the fragment's
 * arguments. Once the view exists, the fragment registers itself with its view model and sets it
 * up with both ids and the host activity's page navigator. The host is taken from the context on
 * attach and dropped on detach. When that context does not implement YouTubeHost, the view model
 * receives null instead of a navigator. Build instances with Factory.create so the ids are in the
 * arguments before the fragment is attached.
 */
package youtube

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.YouTubeFeedFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM
import logging.logVerbose

/**
 * One feed of the YouTube feature, a tab of [YouTubeFragment]: the feed's videos; a tap opens the video's detail.
 */
class YouTubeFeedFragment : Fragment(LayoutIds.FRAGMENT_YOU_TUBE_FEED), YouTubeFeedFragmentVM.View {

    private val viewModel: YouTubeFeedFragmentVM by FragmentAIMViewModelLazy(this, YouTubeFeedFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<YouTubeFeedFragmentBinding>()
    private var host: YouTubeHost? = null

    private var featureId: String? by YouTubeFragment.FeatureIdDelegate()
    /**
     * Reuses the delegate type of featureId. The delegate stores each value under its own
     * property's name, so this id is kept under "feedId" and does not overwrite the feature id.
     */
    private var feedId: String? by YouTubeFragment.FeatureIdDelegate()

    override fun bindViewModel(vm: YouTubeFeedFragmentVM) {
        binding.setViewModel(vm)
        binding.setLifecycleOwnerField(viewLifecycleOwner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = context as YouTubeHost
        } catch (exception: ClassCastException) {
            logVerbose(this, "${context::class.java.simpleName} must implement ${YouTubeHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // Runs after setView so the view model has its view before setup uses it. The ids are read
        // from the arguments here, so they must have been set through create beforehand.
        viewModel.setup(featureId, feedId, host?.getFeatures())
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    companion object Factory {
        /**
         * Writes both ids into the arguments bundle rather than into plain fields, which lets them
         * survive the system recreating the fragment from its arguments.
         */
        fun create(featureId: String?, feedId: String?): YouTubeFeedFragment {
            val fragment = YouTubeFeedFragment()
            fragment.featureId = featureId
            fragment.feedId = feedId
            return fragment
        }
    }
}
