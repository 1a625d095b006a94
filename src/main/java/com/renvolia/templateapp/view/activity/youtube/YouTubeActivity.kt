package com.renvolia.templateapp.view.activity.youtube

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.databinding.ActivityYouTubeBinding
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import mediaroute.getStyleDrawable
import app.navigation.PageNavigator
import app.navigation.StationHolder
import hilt.fragment.alt.YouTubeDetailFragment
import youtube.YouTubeDetailListener
import hilt.fragment.alt.YouTubeDetailHost

open class YouTubeActivity : YouTubeActivityBase(),
    YouTubeActivityVM.Callback,
    YouTubeDetailHost,
    YouTubeDetailListener {

    companion object

    private val binding by ActivityViewBindingProperty<ActivityYouTubeBinding>(LayoutIds.activity_you_tube)

    init {
        // Owner producer; created but not passed to the view model lazy
        ActivityGetter(this)
    }

    private val viewModel: YouTubeActivityVM by ActivityAIMViewModelLazy(
        this,
        YouTubeActivityVM::class,
        ViewModelFactoryProvider(this)
    )

    private val fragmentHolder by lazyFragmentHost(1, ViewIds.fragment_container) {
        YouTubeDetailFragment.newInstance(
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id"),
            intent.extras?.getInt("start_idx")
        )
    }

    override val fragmentHost: FragmentHost
        get() = fragmentHolder

    override val features: PageNavigator
        get() = StationHolder

    override fun onClose() {
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawable(this))
        AppBootstrap.castPlayerProvider?.addMediaRouterButton(binding.toolbarActions.mediaRouterButton)
        AppBootstrap.castPlayerProvider?.refresh()
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setView(this)

        viewModel.openFeed(
            this,
            PageNavigator.Page.YOU_TUBE_ITEM_DETAIL,
            intent.extras?.getString("feature_id"),
            intent.extras?.getString("feed_id")
        )
    }

    override fun bindViewModel(vm: YouTubeActivityVM) {
        binding.vm = vm
    }

    override fun onBackPressed() {
        val fragment = backPressHandler.currentFragment()
        if (fragment is YouTubeDetailFragment) {
            if (viewModel.playing) {
                fragment.setPagerVisible(false)
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        viewModel.playing = isFullscreen
    }

    override fun onRetry() {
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

    private class ViewModelFactoryProvider(
        private val activity: AppCompatActivity,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke() = activity.defaultViewModelProviderFactory
    }
}
