/*
 * Shows one web page in a hosted fragment that is chosen from the launching intent. The "type"
 * extra picks a plain web fragment or a news article fragment, and both are built from the same
 * "url" and "title" extras. On creation the view model gets this activity as its view and shows
 * the page under the title. onClose attaches the toolbar's cast button to the shared cast
 * provider.
 */
package com.renvolia.templateapp.view.activity.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.WebViewActivityBinding as ActivityWebViewBinding
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import ui.mediaroute.getStyleDrawableCopy
import app.navigation.FallbackNavigator
import app.navigation.PageNavigator
import newsarticle.NewsArticleFragment
import app.webview.WebViewFragment
import app.webview.WebViewHost

open class WebViewActivity : WebViewActivityBase(),
    WebViewActivityVM.Callback,
    WebViewHost {

    /**
     * The ordinal is what the "type" extra carries, so reordering these constants changes which
     * fragment an existing caller gets.
     */
    enum class ContentType { DEFAULT, NEWS_ARTICLE }

    companion object {
        private val typeByOrdinal: Map<Int, ContentType> =
            enumValues<ContentType>().associateBy { it.ordinal }

        /**
         * Returns null for any integer that is not an ordinal, such as 2 or -1.
         */
        fun typeForId(type: Int): ContentType? = typeByOrdinal[type]
    }

    private val binding by ActivityViewBindingProperty<ActivityWebViewBinding>(LayoutIds.ACTIVITY_WEB_VIEW)

    init {
        // Owner producer; created but not passed to the view model lazy
        ActivityGetter(this)
    }

    private val viewModel: WebViewActivityVM by ActivityAIMViewModelLazy(
        this,
        WebViewActivityVM::class,
        ViewModelFactoryProvider(this)
    )

    private val fragmentHolder by lazyFragmentHost(1, ViewIds.fragmentContainer) {
        // Bundle.getInt gives 0 for a missing key, and 0 maps to DEFAULT. A null extras bundle or
        // an unknown number also falls back to DEFAULT through the elvis.
        when (intent.extras?.getInt("type")
            ?.let { typeForId(it) } ?: ContentType.DEFAULT) {
            // A missing "url" becomes an empty string, while a missing title is passed on as null.
            ContentType.DEFAULT -> WebViewFragment.newInstance(
                intent.extras?.getString("url") ?: "",
                title = intent.extras?.getString("title")
            )

            ContentType.NEWS_ARTICLE -> NewsArticleFragment.newInstance(
                intent.extras?.getString("url") ?: "",
                title = intent.extras?.getString("title")
            )
        }
    }

    override fun getFragmentHost(): FragmentHost = fragmentHolder

    override fun getFeatures(): PageNavigator = FallbackNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this reports true, the view model is never given the view and no page is shown.
        if (isCoreUninitialised()) {
            return
        }

        viewModel.setView(this)
        viewModel.showPage(this, intent.extras?.getString("title"))
    }

    override fun bindViewModel(vm: WebViewActivityVM) {
        binding.setViewModel(vm)
    }

    override fun onClose() {
        // Gives the button a fresh copy of the styled drawable. With no cast provider only the
        // drawable changes, and the last call then skips any drawable state animation.
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawableCopy(this))
        AppBootstrap.castPlayerProvider?.addMediaRouterButton(binding.toolbarActions.mediaRouterButton)
        AppBootstrap.castPlayerProvider?.refresh()
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    private class ActivityGetter(
        private val activity: AppCompatActivity,
    ) : () -> AppCompatActivity {
        override fun invoke() = activity
    }

    /**
     * Reads defaultViewModelProviderFactory each time it is invoked, not when the property is
     * declared.
     */
    private class ViewModelFactoryProvider(
        private val activity: AppCompatActivity,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke() = activity.defaultViewModelProviderFactory
    }
}
