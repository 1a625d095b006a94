/*
 * Hosts the web login screen: unless the base reports the core uninitialised, it inflates the
 * data-bound layout, obtains a LoginViewModel scoped to this activity, registers itself as that
 * model's LoginView and hands it the app version.
 */
package com.renvolia.templateapp.ninessologin.view.activity.loginwebview

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.config2.getVersionCode
import app.config2.getVersionName
import app.base2.BaseActivity
import databinding.LoginWebViewBinding
import login2.LoginViewModel
import lanviria.LoginLayoutIds

open class LoginWebViewActivity : BaseActivity(), LoginViewModel.LoginView {
    private lateinit var binding: LoginWebViewBinding
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before binding is assigned, so nothing below runs.
        if (isCoreUninitialised()) return

        binding = DataBindingUtil.setContentView(this, LoginLayoutIds.activityLoginWebView)

        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        viewModel.setView(this)
        viewModel.showVersion(getVersionName(), getVersionCode())
        binding.lifecycleOwner = this
    }

    /**
     * Relies on binding, which exists only once onCreate has passed the core check.
     */
    override fun bindViewModel(vm: LoginViewModel) {
        binding.setViewModel(vm)
    }
}
