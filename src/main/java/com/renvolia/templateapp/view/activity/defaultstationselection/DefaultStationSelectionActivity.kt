/*
 * Hosts default station selection. onCreate attaches the view and hands the on_boarding launch
 * flag to initialize, bindViewModel gives the layout its view model, and a lazy fragment host
 * shows the station selection fragment. The activity also listens to that fragment and overrides
 * setDefaultStationEnabled to drive the view model's busy state.
 */
package com.renvolia.templateapp.view.activity.defaultstationselection

import android.os.Bundle
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import app.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.databinding.DefaultStationSelectionBinding as ActivityDefaultStationSelectionBinding
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM
import stationselection.DefaultStationSelectionFragment
import stationselection.DefaultStationSelectionListener

class DefaultStationSelectionActivity : HiltDefaultStationSelectionActivity(), DefaultStationSelectionActivityVM.View2, DefaultStationSelectionListener {

    companion object

    private val viewModel: DefaultStationSelectionActivityVM by ActivityAIMViewModelLazy(this, DefaultStationSelectionActivityVM::class) {
        defaultViewModelProviderFactory
    }

    private val binding: ActivityDefaultStationSelectionBinding by ActivityViewBindingProperty(R.layout.activity_default_station_selection)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isCoreUninitialised() is true, the activity stops here and the view model gets
        // neither a view nor an initialize call.
        if (isCoreUninitialised()) return
        viewModel.setView(this)
        viewModel.initialize(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun bindViewModel(vm: DefaultStationSelectionActivityVM) {
        binding.viewModel = vm
    }

    override fun setDefaultStationEnabled(enabled: Boolean) {
        // The flag is passed on unchanged, so enabled true calls setBusy(true) and false calls
        // setBusy(false).
        viewModel.setBusy(enabled)
    }

    // Single-page host that creates the station selection fragment on first access
    private val fragment by lazyFragmentHost(this, 1, R.id.fragment_container) {
        // Uses the same on_boarding read as onCreate, and missing extras give false.
        DefaultStationSelectionFragment.newInstance(intent.extras?.getBoolean("on_boarding") ?: false)
    }

    override fun getFragmentHost(): FragmentHost = fragment
}
