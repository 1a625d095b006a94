/*
 * Shows a detail pager of YouTube items from one feed, with back handling that depends on whether
 * playback is fullscreen. The intent's "feature_id", "feed_id" and "start_idx" extras build the
 * pager fragment. The same two ids are passed to the view model's openFeed. onFullscreenChanged
 * stores the fullscreen state in viewModel.playing, and onBackPressed reads it to decide whether
 * back leaves the page or only deactivates it. onRetry and onBack force the screen orientation.
 */
package com.renvolia.templateapp.view.activity.youtube

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.YouTubeActivityBinding
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import ui.mediaroute.getStyleDrawableCopy as getStyleDrawable
import app.navigation.PageNavigator
import app.navigation.StationHolder
import app.youtube.detail.YouTubeDetailPagerFragment as YouTubeDetailFragment
import youtube.YouTubeHost
import hilt.fragment.alt.YouTubeDetailHost

open class YouTubeActivity : YouTubeActivityBase(),
    YouTubeActivityVM.Callback,
    YouTubeDetailHost,
    YouTubeHost {

    companion object

    private val binding by ActivityViewBindingProperty<YouTubeActivityBinding>(LayoutIds.activity_you_tube)

    init {
        // Owner producer; created but not passed to the view model lazy
        ActivityGetter(this)
    }

    private val viewModel: YouTubeActivityVM by ActivityAIMViewModelLazy(
        this,
        YouTubeActivityVM::class,
        ViewModelFactoryProvider(this)
    )

    private val fragmentHolder by lazyFragmentHost(1, ViewIds.container) {
        // Bundle.getInt returns 0 when "start_idx" is missing, so the pager starts at index 0. The
        // index is null only when the whole extras bundle is null.
        YouTubeDetailFragment.newInstance(
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id"),
            intent.extras?.getInt("start_idx")
        )
    }

    override fun getFragmentHost(): FragmentHost = fragmentHolder

    override fun getFeatures(): PageNavigator = StationHolder

    /**
     * Gives the player the same navigator as getFeatures, which is StationHolder.
     */
    override fun getPlayerConfig(): PageNavigator? = getFeatures()

    override fun onClose() {
        binding.toolbarInclude.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawable(this))
        AppBootstrap.castPlayerProvider?.addMediaRouterButton(binding.toolbarInclude.mediaRouterButton)
        AppBootstrap.castPlayerProvider?.refresh()
        binding.toolbarInclude.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setView(this)

        // Opens the feed as the YOU_TUBE_ITEM_DETAIL page using the same ids that built the
        // fragment, so both refer to one feed.
        viewModel.openFeed(
            this,
            PageNavigator.Page.YOU_TUBE_ITEM_DETAIL,
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id")
        )
    }

    override fun bindViewModel(vm: YouTubeActivityVM) {
        binding.setVm(vm)
    }

    override fun onBackPressed() {
        val fragment = getBackPressHandler().fragment
        if (fragment is YouTubeDetailFragment) {
            // playing is true only after onFullscreenChanged(true). In that case back deactivates
            // the current pager page and the activity stays open.
            if (viewModel.playing) {
                fragment.setCurrentPageActive(false)
            } else {
                // Outside fullscreen, or when another fragment is on top, back takes the default
                // path.
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        // This is the only place in this activity that writes playing, so it mirrors the latest
        // fullscreen report.
        viewModel.playing = isFullscreen
    }

    override fun onRetry() {
        // onRetry locks the screen to portrait, while onBack below locks it to landscape. Each
        // call overrides the other's request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onBack() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    private class ActivityGetter(
        private val activity: AppCompatActivity,
    ) : () -> AppCompatActivity {
        override fun invoke() = activity
    }

    /**
     * Supplies the activity's defaultViewModelProviderFactory at the moment the view model lazy
     * invokes it.
     */
    private class ViewModelFactoryProvider(
        private val activity: AppCompatActivity,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke() = activity.defaultViewModelProviderFactory
    }
}
