/*
 * Shows a YouTube detail screen whose three optional ids are kept in the fragment arguments by the
 * bundle() delegate at the end of the file. onViewCreated reads the ids and starts the view model
 * load, adding the host's player config and the API key string resource. The view model reports
 * back through the YouTubeDetailFragmentView methods, which forward to the host listener found in
 * onAttach. Pausing releases the view model and resuming resumes playback, while analytics events
 * get the current video title added.
 */
package hilt.fragment.alt

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.VisibilityAware
import app.analytics4.AnalyticsEvent2
import app.analytics4.EventListener2
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import app.R
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.YouTubeDetailBinding as FragmentYouTubeDetailBinding
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM.YouTubeDetailFragmentView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class YouTubeDetailFragment : HiltFragment(R.layout.fragment_you_tube_detail),
    YouTubeDetailFragmentView,
    EventListener2,
    VisibilityAware {

    //region OBJECT PROPERTIES
    /**
     * object properties
     * ***************************************************************************************
     */

    /**
     * pass arguments
     */
    companion object {
        /**
         * Each assignment goes through the bundle() delegate, so a fresh arguments bundle gets the
         * keys "featureId", "feedId" and "id" before the fragment is attached, with nulls stored
         * as null entries.
         */
        fun newInstance(
            featureId: String?,
            feedId: String?,
            id: String?,
        ) = YouTubeDetailFragment().apply {
            this.featureId = featureId
            this.feedId = feedId
            this.id = id
        }
    }
    //endregion

    //region LOCAL MEMBERS

    private val viewModel: YouTubeDetailFragmentVM by FragmentAIMViewModelLazy(this, YouTubeDetailFragmentVM::class, { this }, null)
    private val binding: FragmentYouTubeDetailBinding by FragmentViewBindingProperty()
    /**
     * Stays null when the attaching context does not implement YouTubeDetailHost, and every safe
     * call on it then does nothing.
     */
    private var listener: YouTubeDetailHost? = null
    /**
     * The arguments key is the property name, so renaming the property changes the key that is
     * read back.
     */
    private var featureId: String? by bundle()
    private var feedId: String? by bundle()
    private var id: String? by bundle()
    //endregion

    override val isVisibleInParent: Boolean
        get() {
            // False unless the parent fragment is a YouTubeParent that allows this detail.
            return (parentFragment as? YouTubeParent)?.allowsDetail(this) ?: false
        }

    //region LIFECYCLE
    /**
     * implementation of lifecycle
     * ***************************************************************************************
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is only logged, which leaves listener null instead of crashing.
        try {
            listener = context as YouTubeDetailHost
        } catch (e: ClassCastException) {
            logVerbose(
                this,
                "${context.javaClass.simpleName} must implement ${YouTubeDetailHost::class.java.simpleName}"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.release()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumePlayback()
    }

    /**
     * onAttach has already run by now, so the listener's player config is available, and it is
     * null when the host lacks the interface. setView comes before load so that view callbacks
     * reach this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        viewModel.load(
            featureId = featureId,
            feedId = feedId,
            itemId = id,
            navigator = listener?.getPlayerConfig(),
            apiKey = resources.getString(R.string.you_tube_api_key)
        )
        binding.fragment = childFragmentManager
    }

    override fun onEvent(event: AnalyticsEvent2) {
        // Runs for each event received and overwrites any title already in the placeholders.
        event.placeholders[AnalyticsEvent2.StandardPlaceHolder.YOUTUBE_VIDEO_TITLE] = viewModel.getVideoTitle()
    }

    override fun hideUi() {
        listener?.onRetry()

    }

    override fun showUi() {
        listener?.onBack()
    }

    override fun showLoading(show: Boolean) {
        listener?.onFullscreenChanged(show)
    }

    //endregion

    //region BIND MODEL

    override fun bindViewModel(vm: YouTubeDetailFragmentVM) {
        binding.viewModel = vm
    }

    //endregion

    fun setFullScreen(fs: Boolean) {
        viewModel.setFullScreen(fs)
    }

    /**
     * Going only by orientation, so portrait or undefined orientation counts as not full screen,
     * whatever setFullScreen last passed to the view model.
     */
    override fun isFullScreen(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

}

/**
 * Keeps the property in the fragment's arguments under the property's name,
 * creating the arguments bundle when it is missing.
 */
private inline fun <reified T> Fragment.bundle(): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        // Creates an empty arguments bundle on first access so requireArguments cannot throw, and
        // a missing key gives null.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            return bundle.get(property.name) as T?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            // bundleOf picks the typed put for the value's runtime type and throws
            // IllegalArgumentException for types a Bundle cannot hold.
            bundle.putAll(bundleOf(property.name to value))
        }
    }
