/*
 * Hosts the areas screen. onCreate connects the activity to its view model and passes it the
 * on_boarding launch flag, bindViewModel hands that view model to the layout binding, and a lazily
 * built fragment host shows the areas fragment with the same flag.
 */
package com.renvolia.templateapp.view.activity.areas

import android.os.Bundle
import app.hilt.base.AreasFragment
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import app.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.AreasActivityBinding as ActivityAreasBinding
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM

class AreasActivity : HiltAreasActivity(), AreasActivityVM.View2 {

    companion object

    private val viewModel: AreasActivityVM by ActivityAIMViewModelLazy(this, AreasActivityVM::class) {
        defaultViewModelProviderFactory
    }

    private val binding: ActivityAreasBinding by ActivityViewBindingProperty(R.layout.activity_areas)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isCoreUninitialised() is true, onCreate returns here, so setView and initialize are
        // never called.
        if (isCoreUninitialised()) return
        viewModel.setView(this)
        // The flag is false when the intent has no extras or no on_boarding entry. setView runs
        // first, so the view is registered before initialize receives the flag.
        viewModel.initialize(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun bindViewModel(vm: AreasActivityVM) {
        binding.viewModel = vm
    }

    // Single-page host that creates the areas fragment on first access
    private val fragment by lazyFragmentHost(this, 1, R.id.fragment_container) {
        AreasFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun getFragmentHost(): FragmentHost = fragment
}
