package com.renvolia.templateapp.view.activity.ondemand

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM
import app.databinding.OnDemandActivityBinding
import downloads.OnDemandDownloadsFragment as DownloadsFragment
import downloads.DownloadsHost
import ui.mediaroute.getStyleDrawableCopy as getStyleDrawable
import app.navigation.OnDemandNavigator
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.ondemand2.OnDemandFragment
import app.ondemand2.OnDemandHost
import app.ondemand.search.OnDemandSearchFragment
import app.ondemand.search.OnDemandSearchListener
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.share.ShareSheet
import download.DownloadRequest

/**
 * On Demand Activity, serves On Demand and related pages.
 */
open class OnDemandActivity : HiltOnDemandActivity(), OnDemandActivityVM.OnDemandView, OnDemandHost, DownloadsHost,
    OnDemandSearchListener {

    companion object

    private val binding: OnDemandActivityBinding by ActivityViewBindingProperty(LayoutIds.ACTIVITY_ON_DEMAND)
    private val viewModel by ActivityAIMViewModelLazy(this, OnDemandActivityVM::class) { defaultViewModelProviderFactory }

    /**
     * Hosts the fragment of the requested page in the fragment container.
     */
    private val fragmentHolder: FragmentHost by lazyFragmentHost(1, ViewIds.fragmentContainer) { _ ->
        when (pageType) {
            // feature_id and feed_id are null when absent. The same extras also go to
            // viewModel.openPage in onCreate. If extras exist but lack page_ordinal, Bundle.getInt
            // returns 0, so the first Page is chosen rather than NOT_DEFINED.
            Page.ON_DEMAND           -> OnDemandFragment.newInstance(intent.extras?.getString("feature_id"), intent.extras?.getString("feed_id"))
            // Any page other than these two, including an out-of-range ordinal, gets an empty
            // Fragment.
            Page.ON_DEMAND_DOWNLOADS -> DownloadsFragment()
            else                     -> Fragment()
        }
    }

    /**
     * The [Page] that has been requested.
     */
    private val pageType: Page
        get() = intent.extras?.getInt("page_ordinal")?.let { ordinal ->
            Page.values().getOrNull(ordinal)
        } ?: Page.NOT_DEFINED

    override fun getFragmentHost(): FragmentHost = fragmentHolder

    /**
     * Order matters: the themed drawable is set before the provider takes the button, and the jump
     * runs after refresh. Without a cast provider only the drawable and jump apply.
     */
    override fun onClose() {
        // set the remote indicator drawable for the theme
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawable(this))

        // if the cast player provider is not null
        // we can add the media route button to
        // allow the user to connect to a cast service
        AppBootstrap.castPlayerProvider?.addMediaRouterButton(binding.toolbarActions.mediaRouterButton)

        // refresh the cast provider so it looks for connected cast services
        AppBootstrap.castPlayerProvider?.refresh()

        // jump the drawables to match the current state of the cast selector button
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the core is uninitialised the view model is never bound or opened, so nothing after
        // this may be relied on.
        if (isCoreUninitialised()) { return }

        // bind to the view model
        viewModel.setView(this)

        // update the view model with the feature and feed ids
        viewModel.openPage(
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id"),
            this
        )
    }

    override fun bindViewModel(vm: OnDemandActivityVM) {
        binding.setViewModel(vm)
    }

    override fun openDownloads() {
        // The downloads page is added to the same host that holds the page fragment.
        getFragmentHost().addFragment(DownloadsFragment())
    }


    override fun getFeatures(): PageNavigator = OnDemandNavigator

    override fun searchOnDemand(query: String, identifier: String?) {
        // A null identifier opens search with no feature id.
        getFragmentHost().addFragment(OnDemandSearchFragment.newInstance(
                featureId = identifier,
                query = query
        ))
    }

    override fun onShareTrack(shareTrack: ShareSheet) = onShare(shareTrack)

    override fun onMetadataUpdated(metadata: ActionSheetContent, actions: List<Action>) = showMetadata(metadata, actions)

    override fun onDownloadRequested(downloadRequest: DownloadRequest) = onDownload(downloadRequest)

    /**
     * This returns the same navigator as getFeatures.
     */
    override fun getPlaybackSettings(): PageNavigator = OnDemandNavigator
}
