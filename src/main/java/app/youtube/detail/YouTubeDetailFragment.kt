/*
 * Hosts a pager of YouTube detail pages for one feed. newInstance stores the feature id, feed id
 * and start index in the fragment arguments, so they return when the system recreates the
 * fragment. onViewCreated reads them back and hands them to the view model's setup. Child pages
 * ask allowsDetail whether they are the page on screen, and setCurrentPageActive changes full
 * screen on that page only.
 */
package app.youtube.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import hilt.fragment.alt.YouTubeDetailFragment as YouTubeDetailPage
import hilt.fragment.alt.YouTubeParent as YouTubeDetailPageParent
import hilt.fragment.alt.YouTubeDetailHost as YouTubeDetailPagerHost
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.YouTubeDetailPagerBinding as FragmentYouTubeDetailPagerBinding
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose
import app.ids.LayoutIds
import viewpager.currentFragment

class YouTubeDetailPagerFragment :
    BaseYouTubeDetailPagerFragment(LayoutIds.youtubeDetailPager),
    YouTubeDetailPagerFragmentVM.View,
    YouTubeDetailPageParent {

    private var host: YouTubeDetailPagerHost? = null

    private val viewModelLazy: Lazy<YouTubeDetailPagerFragmentVM> =
        FragmentAIMViewModelLazy(this, YouTubeDetailPagerFragmentVM::class, { this }, null)

    private val binding by FragmentViewBindingProperty<FragmentYouTubeDetailPagerBinding>()
    private val viewModel: YouTubeDetailPagerFragmentVM get() = viewModelLazy.value

    // The following values are kept in the fragment arguments.
    private var featureId: String? by object : ReadWriteProperty<Fragment, String?> {
        // The value is stored under the property name as its key, here "featureId". The arguments
        // bundle is created on first use, so a freshly built fragment can be written to before any
        // arguments exist.
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            bundle.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            // Returns null when the key was never written; a value of another type under this key
            // would throw ClassCastException.
            return bundle.get(property.name) as String?
        }
    }

    /**
     * Uses the same argument-backed storage as featureId, keyed "feedId".
     */
    private var feedId: String? by object : ReadWriteProperty<Fragment, String?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            bundle.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            return bundle.get(property.name) as String?
        }
    }

    /**
     * Keyed "startIndex". A null index is stored as a null entry, read back as null, and passed to
     * setup unchanged.
     */
    private var startIndex: Int? by object : ReadWriteProperty<Fragment, Int?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            bundle.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): Int? {
            if (arguments == null) {
                arguments = Bundle()
            }
            val bundle = requireArguments()
            return bundle.get(property.name) as Int?
        }
    }

    fun setCurrentPageActive(active: Boolean) {
        // Only the page currently shown in the pager is changed; pages of any other type are
        // ignored.
        val fragment = binding.pager.currentFragment(childFragmentManager)
        if (fragment is YouTubeDetailPage) {
            fragment.setFullScreen(active)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Unlike the home fragment, no parent fragment is tried here. A failed cast only logs
            // and leaves host null.
            host = context as YouTubeDetailPagerHost
        } catch (cce: ClassCastException) {
            logVerbose(this, "${context.javaClass.simpleName} must implement ${YouTubeDetailPagerHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        // setView comes first, so the view model already holds this view when setup runs.
        viewModel.setup(featureId, feedId, startIndex)
        binding.lifecycleOwner = this
        binding.setFragment(this)
    }

    override fun bindViewModel(vm: YouTubeDetailPagerFragmentVM) {
        binding.setVm(vm)
    }

    override fun allowsDetail(fragment: YouTubeDetailPage): Boolean =
        binding.pager.currentFragment(childFragmentManager) == fragment

    companion object {
        /**
         * The arguments are written here, before the fragment is added, because a fragment's
         * arguments cannot be replaced once its state is saved.
         */
        fun newInstance(featureId: String?, feedId: String?, startIndex: Int?): YouTubeDetailPagerFragment {
            val fragment = YouTubeDetailPagerFragment()
            fragment.featureId = featureId
            fragment.feedId = feedId
            fragment.startIndex = startIndex
            return fragment
        }
    }
}
