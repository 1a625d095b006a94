/*
 * A news fragment that finds its NewsHost on attach, then, once its view exists, configures a
 * NewsFragmentVM with a stored feature id and the host's PageNavigator. The feature id lives in
 * the fragment's arguments through a delegate, so it is kept with them when the fragment is
 * recreated.
 */
package app.ui.news

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.NewsFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

class NewsFragment : BaseFragment(LayoutIds.FRAGMENT_NEWS), NewsFragmentVM.View2 {

    companion object Factory {

        /**
         * Stores featureId into a new instance's arguments; a null id is stored as null.
         */
        fun create(featureId: String?): NewsFragment {
            val b = NewsFragment()
            b.featureId = featureId
            return b
        }

    }

    private var listener: NewsHost? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first, then the context; if neither is a NewsHost, the
        // failure is only logged and listener stays null, so configure gets null features.
        try {
            parentFragment?.let {
                listener = try {
                    (it as NewsHost)
                } catch (e: ClassCastException) {
                    context as NewsHost
                }
            } ?: kotlin.run { listener = context as NewsHost }
        } catch (e: ClassCastException) {
            logVerbose(
                this,
                context.javaClass.simpleName + " must implement " + NewsHost::class.java.simpleName
            )
        }
    }

    private val viewModel: NewsFragmentVM by FragmentAIMViewModelLazy(this, NewsFragmentVM::class, { this }, null)

    private val binding by FragmentViewBindingProperty<NewsFragmentBinding>()

    private var featureId by FeatureIdDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // setView runs first, before configure receives featureId and the host's navigator, which
        // is null without a host.
        viewModel.setView(this)

        viewModel.configure(featureId, listener?.getFeatures())

        binding.fragment = this

    }

    override fun bindViewModel(vm: NewsFragmentVM) {
        binding.viewModel = vm
    }

    /** Keeps the value in this fragment's arguments, keyed by the property name. */
    private inner class FeatureIdDelegate : ReadWriteProperty<Fragment, String?> {

        /**
         * Reading creates an empty Bundle if needed, so an unset id reads as null; e.g. after
         * create("x") this returns "x", stored under the key featureId.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (arguments == null) {
                arguments = Bundle()
            }
            return requireArguments().get(property.name) as String?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (arguments == null) {
                arguments = Bundle()
            }
            requireArguments().putAll(bundleOf(property.name to value))
        }

    }

}
