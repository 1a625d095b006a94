/*
 * Shows the YouTube page for one feature. The feature id lives in the fragment's arguments. Once
 * the view exists, the view model gets this fragment as its view and is opened with that id and
 * the host activity's page navigator. The host comes from the attaching context only when that
 * context implements YouTubeHost; otherwise a verbose log is written and null is passed on.
 * FeatureIdDelegate is shared with the feed fragment. It backs a nullable string property of any
 * fragment with an argument entry named after the property.
 */
package youtube

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.YouTubeFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.youtube.YouTubeFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

/**
 * The YouTube feature's page: the feature's feeds in tabs over a pager.
 */
class YouTubeFragment : Fragment(LayoutIds.FRAGMENT_YOU_TUBE), YouTubeFragmentVM.YouTubeFragmentView {

    private val viewModel: YouTubeFragmentVM by FragmentAIMViewModelLazy(this, YouTubeFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<YouTubeFragmentBinding>()
    private var host: YouTubeHost? = null

    private var featureId: String? by FeatureIdDelegate()

    override fun bindViewModel(vm: YouTubeFragmentVM) {
        binding.setViewModel(vm)
        binding.setFragment(this)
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
        // featureId is read from the arguments at this point, so create must have stored it before
        // the fragment was added.
        viewModel.open(featureId, host?.getFeatures())
    }

    companion object Factory {
        fun create(featureId: String?): YouTubeFragment {
            val fragment = YouTubeFragment()
            fragment.featureId = featureId
            return fragment
        }
    }

    /**
     * Keys each value by the delegated property's name. For example, create("news") stores
     * "featureId" to "news", and a later read of featureId returns "news".
     */
    class FeatureIdDelegate : ReadWriteProperty<Fragment, String?> {

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            // Creates an empty bundle first because requireArguments throws when a fragment has no
            // arguments.
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            // putAll merges just this one key, so values stored by other delegated properties in
            // the same bundle are kept. A null value is stored and read back as null.
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            // Creating the bundle on read as well means reading before any write returns null
            // instead of throwing.
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            return thisRef.requireArguments().getString(property.name)
        }
    }
}
