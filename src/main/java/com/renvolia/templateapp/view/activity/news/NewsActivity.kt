/*
 * Full-screen host for one news page, either a search page or a detail pager, chosen by the
 * page_ordinal extra of the launching intent. onCreate passes the feature id, feed id and page
 * type to NewsActivityVM.openPage, while fragmentHolder builds the matching fragment from the same
 * extras. The view model's enabled flag mirrors fullscreen changes reported by the detail screen,
 * and it decides whether back hides the player or leaves the page. Other callbacks lock the
 * orientation, finish the activity and wire the toolbar's media route button.
 */
package com.renvolia.templateapp.view.activity.news

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.fragmentHostOf
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM
import app.databinding.NewsActivityBinding
import fragment.FragmentNavigator
import ui.mediaroute.getStyleDrawableCopy
import app.navigation.NewsDetailNavigator
import app.navigation.PageNavigator
import newsdetail.FragmentHostProvider
import app.newsdetail.NewsDetailFragment
import app.newsdetail.NewsDetailPagerFragment
import app.newsdetail.NewsDetailListener
import app.newssearch.NewsSearchFragment
import app.newssearch.SearchHost
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds

class NewsActivity : HiltNewsActivity(),
        NewsActivityVM.NewsView,
        NewsDetailListener,
        SearchHost,
        FragmentHostProvider {

    private val viewModelLazy = ActivityAIMViewModelLazy(this, NewsActivityVM::class) {
        defaultViewModelProviderFactory
    }
    private val bindingDelegate = ActivityViewBindingProperty<NewsActivityBinding>(LayoutIds.activityNews)
    private val bindingProperties = arrayOf(NewsActivity::bindingDelegate)

    override fun onPageOpened() {
        // The styled drawable copy is set before the button is registered with the cast provider.
        // When castPlayerProvider is null, registration and refresh are skipped.
        // jumpDrawablesToCurrentState then skips any drawable transition animation.
        getBinding().includedToolbar.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawableCopy(this))
        AppBootstrap.castPlayerProvider?.addMediaRouterButton(getBinding().includedToolbar.mediaRouterButton)
        AppBootstrap.castPlayerProvider?.refresh()
        getBinding().includedToolbar.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onBackPressed() {
        with(getBackPressHandler().fragment) {
            when {
                // Back only hides the player when the front fragment is a NewsDetailFragment and
                // fullscreen was last reported as true. Every other case falls back to the default
                // handling.
                this is NewsDetailFragment -> if (getViewModel().enabled) {
                    this.setPlayerVisible(false)
                } else {
                    super.onBackPressed()
                }
                else -> super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When Core is not initialised, the view is never set and no page is opened.
        if (isCoreUninitialised()) return

        getViewModel().setView(this)
        getViewModel().openPage(
            this,
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id"),
            getPageType()
        )
    }

    private fun getBinding(): NewsActivityBinding = bindingDelegate.getValue(this, bindingProperties[0])
    private fun getViewModel(): NewsActivityVM = viewModelLazy.value

    //////////////////////////////////////////////////////////////////////////////////////////////
    // VIEW MODEL OBSERVERS >>>
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun bindViewModel(vm: NewsActivityVM) {
        getBinding().setViewModel(vm)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // EVENT HANDLERS >>>
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun openNewsItem(
        featureId: String?,
        feedId: String?,
        itemIndex: Int
    ) {
        // A new pager starting at itemIndex is handed to the fragment host, which also serves as
        // the back-press handler.
        getBackPressHandler().popFragment(
            NewsDetailPagerFragment.newInstance(
                featureId,
                feedId,
                itemIndex
            )
        )
    }

    /**
     * Search screens get NewsDetailNavigator as their navigator.
     */
    override fun getSearchParams(): PageNavigator = NewsDetailNavigator

    override fun onDismiss() {
        // Dismissing forces landscape, and an ad request forces portrait.
        setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE)
    }

    override fun onAdRequested() {
        setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onClose() {
        finish()
    }

    override fun onFullscreenChanged(fullscreen: Boolean) {
        // onBackPressed reads this flag to decide whether back hides the player.
        getViewModel().enabled = fullscreen
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // FRAGMENT HOLDER PROVIDER >>>
    //////////////////////////////////////////////////////////////////////////////////////////////

    // Single page whose fragment is chosen by the page type passed in the intent
    private val fragmentHolder: FragmentHost by fragmentHostOf(this, 1, ViewIds.fragmentContainer) { _ ->
        when (getPageType()) {

            // Missing string extras reach the fragment as null. Any page type other than search or
            // detail gets an empty Fragment.
            PageNavigator.Page.NEWS_SEARCH -> NewsSearchFragment.create(
                    intent.extras?.getString("feature_id"),
                    intent.extras?.getString("search_query"))

            // If extras exist but lack pager_start_idx, getInt yields 0, so the pager starts at
            // the first item.
            PageNavigator.Page.NEWS_ITEM_DETAIL -> NewsDetailPagerFragment.newInstance(
                    intent.extras?.getString("feature_id"),
                    intent.extras?.getString("feed_id"),
                    intent.extras?.getInt("pager_start_idx"))

            else -> Fragment()
        }
    }

    override fun getFragmentHost(): FragmentHost = fragmentHolder

    /**
     * The same fragment host serves as the back-press handler.
     */
    override fun getBackPressHandler(): FragmentNavigator = getFragmentHost()

    /**
     * Null extras, or a null from fromValue, yield NOT_DEFINED. If extras are present but have no
     * page_ordinal, getInt yields 0, and that value goes to fromValue.
     */
    private fun getPageType(): PageNavigator.Page =
        intent.extras?.getInt("page_ordinal")?.let { PageNavigator.Page.fromValue(it) }
            ?: PageNavigator.Page.NOT_DEFINED

    companion object
}
