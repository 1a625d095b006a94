package com.renvolia.templateapp.view.activity.ellarex

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import colors.ColorParser
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.core.styles.Styles
import app.databinding.EllaRexActivityBinding as ActivityEllaRexBinding
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM
import app.controller.TemplateAppController
import app.ui.StatusBarColorHelper
import app.R

/**
 * A special activity for switching between stations.
 *
 * Override this class if you need different behavior from the default.
 */
open class EllaRexActivity : EllaRexActivityBase(), EllaRexActivityVM.EllaRexView {

    // View Model
    private val viewModel by ActivityAIMViewModelLazy(this, EllaRexActivityVM::class) {
        defaultViewModelProviderFactory
    }

    // Binding
    private val binding by ActivityViewBindingProperty<ActivityEllaRexBinding>(R.layout.activity_station_change)

    /**
     * Creates activity
     *
     * @return          n/a
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // set content
        super.onCreate(savedInstanceState)
        // set status bar color
        run {
            // This block runs before the uninitialised check, so the status bar is coloured even
            // when setup stops early.
            val ss = TemplateAppController.style
            // Falls back to black when the style sets no primary background colour.
            val sbBgCol = ss.primaryBackgroundColor?.let {
                ColorParser.parseColor(it)
            } ?: Color.BLACK
            // The last argument is true only for the LIGHT style type.
            StatusBarColorHelper.setStatusBarColor(
                this,
                sbBgCol,
                ss.type == Styles.StyleType.LIGHT
            )
        }
        // stop here if the activity should not be set up
        if (isCoreUninitialised()) return
        // attach view to view model
        viewModel.setView(this)
        // pass station change request to view model
        viewModel.selectStation(
            intent?.extras?.getString("station_id")
        )
    }

    /**
     * Bind view model to binding
     *
     * @param   vm              application view model
     * @return                  n/a
     */
    override fun bindViewModel(vm: EllaRexActivityVM) {
        binding.viewModel = vm
    }

    /**
     * Open home activity
     *
     * @return              n/a
     */
    override fun close() {
        // Home is started before this activity finishes, so going back does not return to the
        // station switch.
        startActivity(
            Intent(
                this,
                HomeActivity::class.java
            )
        )
        finish()
    }

    companion object

}
