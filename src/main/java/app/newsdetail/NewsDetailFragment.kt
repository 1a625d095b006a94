/*
 * Shows one news item. The feature, feed and item ids live in the fragment arguments. In
 * onViewCreated they are handed to NewsDetailFragmentVM along with the screen width, search
 * parameters and an API key string, and the view model then calls back through the NewsDetailView
 * methods. Most of those callbacks are passed on to the NewsDetailListener taken from the
 * attaching context. onPause releases the view model's controller and onResume resumes it, while
 * back handling is decided by a parent fragment that implements NewsDetailHost.
 */
package app.newsdetail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsPage
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsEvent2
import app.analytics4.EventListener2
import app.bundle.bundleOf
import app.databinding.NewsDetailFragmentBinding as FragmentNewsDetailBinding
import app.share.PhoneActions
import app.share.ShareSheet
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM
import logging.logVerbose
import app.ids.LayoutIds
import app.ids.StringIds
import screenmetrics.screenWidthDp
import actionsheet.Action
import actionsheet.ActionSheetContent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NewsDetailFragment : HiltFragmentBaseOne(LayoutIds.fragment_news_detail),
    NewsDetailFragmentVM.NewsDetailView, AnalyticsPage, EventListener2 {

    companion object {

        /**
         * Values go through the argument delegates, so they are stored in the arguments Bundle
         * under the keys featureId, feedId and id, and they survive the fragment being recreated
         * from its arguments.
         */
        fun newInstance(featureId: String?,
                        feedId: String?,
                        id: String?): NewsDetailFragment {
            val f = NewsDetailFragment()
            f.featureId = featureId
            f.feedId = feedId
            f.id = id
            return f
        }
    }

    /**
     * Null when the attaching context does not implement NewsDetailListener; every forward below
     * then does nothing.
     */
    private var listener: NewsDetailListener? = null

    private val viewModel: NewsDetailFragmentVM by FragmentAIMViewModelLazy(this, NewsDetailFragmentVM::class, { this }, null)
    private val binding by FragmentViewBindingProperty<FragmentNewsDetailBinding>()
    /**
     * Each delegate reads and writes the arguments Bundle under the property's own name.
     */
    private var featureId: String? by FeatureIdDelegate(this)
    private var feedId: String? by FeedIdDelegate(this)
    private var id: String? by IdDelegate(this)

    override fun bindViewModel(vm: NewsDetailFragmentVM) {
        binding.setViewModel(vm)
        binding.setFragment(this)
        binding.setFragmentManager(childFragmentManager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // make sure the caller implements NewsDetailListener!
        try {
            // A missing implementation is only logged at verbose level, not thrown, so the
            // fragment keeps working without a listener.
            listener = context as NewsDetailListener
        } catch (e: ClassCastException) {
            logVerbose(
                this,
                (context.javaClass.simpleName + " must implement " +
                        NewsDetailListener::class.java.simpleName)
            )
        }
    }

    fun shouldHandleBack(): Boolean {
        // False when there is no parent fragment or it is not a NewsDetailHost; a host that does
        // not override canHandleBack answers true.
        return (parentFragment as? NewsDetailHost)?.canHandleBack(this) ?: false
    }

    override fun onPause() {
        super.onPause()
        viewModel.releaseController()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        // setView comes before loadNewsItem, so the view model already has its view when loading
        // begins. screenWidth is -1 when there is no activity, and search params are null without
        // a listener.
        viewModel.setView(this)
        val screenWidth = activity?.screenWidthDp() ?: -1
        viewModel.loadNewsItem(
            featureId, feedId, id
            , screenWidth
            , listener?.getSearchParams(), resources.getString(StringIds.you_tube_api_key))
    }

    override fun onEvent(event: AnalyticsEvent2) {
        // Until the news item is loaded, the title placeholder is an empty string.
        event.placeholders[AnalyticsTracker.PlaceholderKey.ARTICLE_TITLE] = viewModel.newsItem?.title ?: ""
    }

    override fun onPlaybackStarted() {
        listener?.onDismiss()
    }

    override fun dialPhone(telephone: PhoneActions) {
        listener?.openTelephone(telephone)
    }

    override fun openExternalBrowser(url: String) {
        listener?.openUrlExternally(url)
    }

    /**
     * Landscape counts as full screen; any other orientation does not.
     */
    override fun isFullScreen() =
        (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

    fun setPlayerVisible(visible: Boolean) {
        viewModel.setFullScreen(visible)
    }

    override fun shareContent(shareTask: ShareSheet) {
        listener?.onShare(shareTask)
    }

    override fun showOptionsMenu(metadata: ActionSheetContent, actions: List<Action>) {
        listener?.showMetadata(metadata, (actions))
    }

    override fun showControls() {
        listener?.onAdRequested()
    }

    override fun openLink(webUrl: String, extra: String?) {
        listener?.onLink(webUrl, extra)
    }

    override fun setPlaying(playing: Boolean) {
        listener?.onFullscreenChanged(playing)
    }

    /**
     * Makes sure arguments exists before requireArguments, which throws when arguments is null.
     * The getter creates an empty Bundle too, so reading an unset id gives null rather than an
     * exception.
     */
    class FeatureIdDelegate(private val fragment: Fragment) : ReadWriteProperty<Any?, String?> {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            arguments.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            // A missing key yields null; a non-String value under this key would throw
            // ClassCastException.
            return arguments.get(property.name) as String?
        }
    }

    /**
     * Same code as FeatureIdDelegate; the key comes from the property name, not from the delegate
     * class.
     */
    class FeedIdDelegate(private val fragment: Fragment) : ReadWriteProperty<Any?, String?> {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            arguments.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            return arguments.get(property.name) as String?
        }
    }

    /**
     * Also identical; here the key is id.
     */
    class IdDelegate(private val fragment: Fragment) : ReadWriteProperty<Any?, String?> {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            arguments.putAll(bundleOf(property.name to value))
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            val arguments = fragment.requireArguments()
            return arguments.get(property.name) as String?
        }
    }
}
