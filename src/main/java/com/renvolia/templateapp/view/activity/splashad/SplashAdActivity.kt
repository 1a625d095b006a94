package com.renvolia.templateapp.view.activity.splashad

import android.os.Bundle
import app.config2.getVersionCode
import app.config2.getVersionName
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.LoadingOverlayBinding as ActivitySplashAdBinding
import splashad.AdViewModel
import app.startup4.StartupNavigator
import app.R

/**
 * An activity that shows a full screen splash ad.
 *
 * Override this class if you need different behavior from the default.
 */
open class SplashAdActivity : SplashAdActivityBase(), AdViewModel.SplashAdView {

    // View Model
    private val viewModel by ActivityAIMViewModelLazy(this, AdViewModel::class) {
        defaultViewModelProviderFactory
    }

    // Binding
    private val binding by ActivityViewBindingProperty<ActivitySplashAdBinding>(R.layout.activity_splash_ad)

    /**
     * Creates activity
     *
     * @return          n/a
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // When the core is uninitialised, the view model is neither attached nor asked to load.
        if (isCoreUninitialised()) return
        viewModel.setView(this)
        // Loading starts only after the view is attached.
        viewModel.load(getVersionCode(), getVersionName())
    }

    /**
     * Bind view model to binding
     *
     * @param   vm              app view model
     * @return                  n/a
     */
    override fun bindViewModel(vm: AdViewModel) {
        binding.viewModel = vm
    }

    /**
     * Navigate to next activity
     *
     * @return              n/a
     */
    override fun navigateToNext() {
        // Where to go next is decided by StartupNavigator; this method does not finish the
        // activity itself.
        StartupNavigator.routeStartup(this)
    }

}
