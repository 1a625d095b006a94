/*
 * Hosts the categories screen with the same setup as the areas screen. onCreate attaches the view
 * and passes the on_boarding flag to initialize, the layout binding receives the view model, and a
 * lazy fragment host shows the categories fragment. As the CategoriesListener, the activity hands
 * the move to the next screen over to StartupNavigator.
 */
package com.renvolia.templateapp.view.activity.categories

import android.os.Bundle
import app.categories.CategoriesFragment
import categories.CategoriesListener
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import app.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.CategoriesActivityBinding as ActivityCategoriesBinding
import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM
import app.startup4.StartupNavigator

class CategoriesActivity : HiltCategoriesActivity(), CategoriesActivityVM.View2, CategoriesListener {

    companion object

    private val viewModel: CategoriesActivityVM by ActivityAIMViewModelLazy(this, CategoriesActivityVM::class) {
        defaultViewModelProviderFactory
    }

    private val binding: ActivityCategoriesBinding by ActivityViewBindingProperty(R.layout.activity_categories)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips setView and initialize whenever isCoreUninitialised() reports true.
        if (isCoreUninitialised()) return
        viewModel.setView(this)
        viewModel.initialize(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun bindViewModel(vm: CategoriesActivityVM) {
        binding.viewModel = vm
    }

    // Single-page host that creates the categories fragment on first access
    private val fragment by lazyFragmentHost(this, 1, R.id.fragment_container) {
        // Reads the same intent flag as onCreate, defaulting to false without extras, so the
        // fragment and the view model get the same value.
        CategoriesFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun getFragmentHost(): FragmentHost = fragment

    override fun onOpenNextScreen() {
        // Passes this activity to the router; this callback does nothing else.
        StartupNavigator.routeStartup(this)
    }
}
