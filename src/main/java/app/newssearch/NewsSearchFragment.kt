/*
 * Shows a news search screen whose query and feature id live in the fragment's arguments bundle,
 * so they survive recreation. create() writes both values through delegated properties, and every
 * read or write first installs an empty Bundle when arguments are missing. On attach, the context
 * is cast to SearchHost; if the cast fails, a verbose log is written and listener stays null. Once
 * the view exists, the fragment registers itself with its view model and calls load with the
 * query, the feature id and the host's search params.
 */
package app.newssearch

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.NewsSearchFragmentBinding as FragmentNewsSearchBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM
import logging.logVerbose
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NewsSearchFragment : BaseFragment(LayoutIds.newsSearchFragment), NewsSearchFragmentVM.View2 {

    // region Properties

    private var listener: SearchHost? = null

    private val viewModel: NewsSearchFragmentVM
            by FragmentAIMViewModelLazy(this, NewsSearchFragmentVM::class, { this }, null)

    private val binding: FragmentNewsSearchBinding
            by FragmentViewBindingProperty()

    // endregion

    // region Arguments
    
    companion object Factory {
        // Either argument may be null; a null is stored under its key as is.
        fun create(featureId: String?, query: String?): NewsSearchFragment {
            return NewsSearchFragment().apply {
                this.featureId = featureId
                this.query = query
            }
        }
    }

    private var featureId by FeatureIdProperty(this)
    
    private var query by QueryProperty(this)

    /**
     * Both delegates use the property name as the bundle key, so renaming featureId or query
     * changes the key, and a missing key reads back as null.
     */
    private class FeatureIdProperty(owner: Fragment) : ReadWriteProperty<Any?, String?>  {
        private val owner = owner
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            if (owner.arguments == null) { owner.arguments = Bundle() }
            // A non-String value under this key makes the cast throw ClassCastException.
            return owner.requireArguments()[property.name] as String?
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (owner.arguments == null) { owner.arguments = Bundle() }
            // putAll merges, so any other argument keys already in the bundle are kept.
            owner.requireArguments().putAll(bundleOf(property.name to value))
        }
    }
    
    private class QueryProperty(owner: Fragment) : ReadWriteProperty<Any?, String?>  {
        private val owner = owner
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            if (owner.arguments == null) { owner.arguments = Bundle() }
            return owner.requireArguments()[property.name] as String?
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (owner.arguments == null) { owner.arguments = Bundle() }
            owner.requireArguments().putAll(bundleOf(property.name to value))
        }
    }

    // endregion

    // region Inherited Methods - BaseFragment

    override fun bindViewModel(vm: NewsSearchFragmentVM) {
        binding.viewModel = vm
        // Using viewLifecycleOwner ties the binding's observers to the view rather than the
        // fragment instance.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    // endregion

    // region Inherited Methods - Fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without SearchHost leaves listener null, so load later receives null search
            // params.
            listener = context as SearchHost
        } catch (e: ClassCastException) {
            logVerbose(this, context.javaClass.simpleName + " must implement " + SearchHost::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            setView(this@NewsSearchFragment)
            load(
                this@NewsSearchFragment.query,
                this@NewsSearchFragment.featureId,
                this@NewsSearchFragment.listener?.getSearchParams()
            )
        }
    }

    // endregion
}
