/*
 * Loads a web page through WebViewFragmentVM, keeping the URL, feature id and title in the
 * fragment's arguments Bundle through three delegate classes, so the framework restores them when
 * the fragment is recreated. newInstance writes all three values. onAttach takes the activity as
 * host, and onViewCreated registers the fragment with the view model and calls load with the
 * arguments and the host's navigator. The view model's dialer and share requests are passed on to
 * the host.
 */
package app.webview

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.databinding.WebViewFragmentBinding as FragmentWebViewBinding
import app.ids.LayoutIds
import app.share.PhoneActions
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM.WebViewFragmentView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.logVerbose

/**
 * A [BaseWebViewFragment] that passes its URL, feature id and title
 * arguments to [WebViewFragmentVM].
 */
open class WebViewFragment : BaseWebViewFragment(LayoutIds.WEB_VIEW_FRAGMENT), WebViewFragmentView {

    /**
     * Null when the activity does not implement WebViewHost; load then receives a null navigator,
     * and dialer and share requests are dropped.
     */
    private var host: WebViewHost? = null

    private val viewModel: WebViewFragmentVM by FragmentAIMViewModelLazy(this, WebViewFragmentVM::class, { this }, null)
    private val binding: FragmentWebViewBinding by FragmentViewBindingProperty()

    /**
     * The URL to load, kept in the fragment arguments.
     */
    var url: String? by UrlArgument(this)

    /**
     * The feature id for the requested link, kept in the fragment arguments.
     */
    var featureId: String? by FeatureIdArgument(this)

    /**
     * An optional title, kept in the fragment arguments.
     */
    var title: String? by TitleArgument(this)

    override fun bindViewModel(vm: WebViewFragmentVM) {
        binding.setViewModel(vm)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Only the context is cast here; unlike FavouriteTracksFragment, a parent fragment is
            // never tried as host.
            host = context as WebViewHost
        } catch (e: ClassCastException) {
            logVerbose(this, "${context::class.java.simpleName} must implement ${WebViewHost::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setView(this)
        // Runs on every view creation, including a return from the back stack, with whatever the
        // arguments hold at that moment.
        viewModel.load(url, featureId, host?.getFeatures(), title)
    }

    override fun openDialer(telephone: PhoneActions) {
        host?.openTelephone(telephone)
    }

    override fun showShare(shareWebsite: ShareSheet) {
        host?.onShare(shareWebsite)
    }

    companion object WebViewFragmentFactory {
        /**
         * Each assignment stores a key in the arguments even when the value is omitted, with null
         * as its value.
         */
        fun newInstance(url: String? = null, featureId: String? = null, title: String? = null): WebViewFragment =
            WebViewFragment().apply {
                this.url = url
                this.featureId = featureId
                this.title = title
            }
    }

    /**
     * The value is stored under the Kotlin property name, here "url", so renaming the property
     * changes the Bundle key. It reads and writes through the constructor's fragment rather than
     * thisRef, and both are the same fragment here.
     */
    private class UrlArgument(private val fragment: Fragment): ReadWriteProperty<Fragment, String?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            // Creates an empty Bundle on first use, so requireArguments does not throw.
            if (fragment.arguments == null) fragment.arguments = Bundle()
            fragment.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (fragment.arguments == null) fragment.arguments = Bundle()
            // A missing key reads as null; a non-string value under the key makes the cast throw
            // ClassCastException.
            return fragment.requireArguments()[property.name] as String?
        }
    }

    /**
     * Same storage as UrlArgument, keyed "featureId".
     */
    private class FeatureIdArgument(private val fragment: Fragment): ReadWriteProperty<Fragment, String?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null) fragment.arguments = Bundle()
            fragment.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (fragment.arguments == null) fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as String?
        }
    }

    /**
     * Same storage again, keyed "title".
     */
    private class TitleArgument(private val fragment: Fragment): ReadWriteProperty<Fragment, String?> {
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null) fragment.arguments = Bundle()
            fragment.requireArguments().putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
            if (fragment.arguments == null) fragment.arguments = Bundle()
            return fragment.requireArguments()[property.name] as String?
        }
    }
}
