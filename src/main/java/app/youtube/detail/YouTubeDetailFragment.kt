package app.youtube.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.youtube.YouTubeDetailPage
import app.youtube.YouTubeDetailPageParent
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.databinding.FragmentYouTubeDetailPagerBinding
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose
import app.ids.LayoutIds
import viewpager.currentFragment

class YouTubeDetailPagerFragment :
    BaseYouTubeDetailPagerFragment(LayoutIds.youtubeDetailPager),
    YouTubeDetailPagerFragmentVM.YouTubeDetailPagerView,
    YouTubeDetailPageParent {

    private var host: YouTubeDetailPagerHost? = null

    private val viewModelLazy: Lazy<YouTubeDetailPagerFragmentVM> =
        FragmentAIMViewModelLazy(this, YouTubeDetailPagerFragmentVM::class, { this }, null)

    private val binding by FragmentViewBindingProperty<FragmentYouTubeDetailPagerBinding>()
    private val viewModel: YouTubeDetailPagerFragmentVM get() = viewModelLazy.value

    // The following values are kept in the fragment arguments.
    private var featureId: String? by object : ReadWriteProperty<Fragment, String?> {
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
        val fragment = binding.pgrYouTubeDetail.currentFragment(childFragmentManager)
        if (fragment is YouTubeDetailPage) {
            fragment.setActive(active)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            host = context as YouTubeDetailPagerHost
        } catch (cce: ClassCastException) {
            logVerbose(this, "${context.javaClass.simpleName} must implement ${YouTubeDetailPagerHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        viewModel.load(featureId, feedId, startIndex)
        binding.lifecycleOwner = this
    }

    override fun bindViewModel(vm: YouTubeDetailPagerFragmentVM) {
        binding.viewModel = vm
    }

    override fun isCurrentPage(fragment: YouTubeDetailPage): Boolean =
        binding.pgrYouTubeDetail.currentFragment(childFragmentManager) == fragment

    companion object {
        fun newInstance(featureId: String?, feedId: String?, startIndex: Int?): YouTubeDetailPagerFragment {
            val fragment = YouTubeDetailPagerFragment()
            fragment.featureId = featureId
            fragment.feedId = feedId
            fragment.startIndex = startIndex
            return fragment
        }
    }
}
