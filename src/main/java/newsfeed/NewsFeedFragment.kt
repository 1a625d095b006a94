/*
 * Shows a news feed for a feature id and a feed id that are kept in the fragment's arguments.
 * newInstance writes both ids into the arguments Bundle through the two delegate classes. onAttach
 * takes the hosting context as a NewsFeedHost. onViewCreated registers the fragment as the view
 * model's View2 and starts a load with both ids and the host's features. bindViewModel hands the
 * view model and the view lifecycle owner to the layout binding.
 */
package newsfeed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.bundle.bundleOf
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.NewsFeedFragmentBinding as FragmentNewsFeedBinding
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class NewsFeedFragment : BaseFragment(LayoutIds.NEWS_FEED_FRAGMENT), NewsFeedFragmentVM.View2 {

    private val viewModel: NewsFeedFragmentVM by FragmentAIMViewModelLazy(this, NewsFeedFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<FragmentNewsFeedBinding>()
    private var host: NewsFeedHost? = null

    override fun bindViewModel(vm: NewsFeedFragmentVM) {
        binding.viewModel = vm
        // viewLifecycleOwner throws when the fragment has no view, so this must run between
        // onCreateView and onDestroyView.
        binding.loadingState = viewLifecycleOwner
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the context does not implement NewsFeedHost, the cast fails and the error is only
            // logged. host then stays null, so load receives null features.
            host = context as NewsFeedHost
        } catch (exception: ClassCastException) {
            logVerbose(
                this,
                "${context::class.java.simpleName} must implement ${NewsFeedHost::class.java.simpleName}",
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // load the news feed
        viewModel.setView(this)
        viewModel.load(featureId, feedId, host?.getFeatures())
    }

    private var featureId: String? by FeatureIdDelegate()
    private var feedId: String? by FeedIdDelegate()

    companion object Factory {
        fun newInstance(featureId: String?, feedId: String?): NewsFeedFragment {
            val fragment = NewsFeedFragment()
            // Example: newInstance("f1", "42") leaves the arguments holding featureId="f1" and
            // feedId="42", and these survive when the fragment is recreated.
            fragment.featureId = featureId
            fragment.feedId = feedId
            return fragment
        }
    }

    class FeatureIdDelegate : ReadWriteProperty<Fragment, String?> {

        /**
         * Stores the value under the property's own name, so featureId and feedId get separate
         * keys; putAll keeps every other argument key.
         */
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            // Returns null when the key is absent; any non-String value stored under that name
            // makes the cast throw.
            return thisRef.requireArguments().get(property.name) as String?
        }

    }

    /**
     * Follows the same storage rule as FeatureIdDelegate, keyed by the name of the delegated
     * property.
     */
    class FeedIdDelegate : ReadWriteProperty<Fragment, String?> {

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (thisRef.arguments == null) thisRef.arguments = Bundle()
            return thisRef.requireArguments().get(property.name) as String?
        }

    }

}
