/*
 * Alarm settings screen that inflates its layout through a binding delegate and connects its view
 * model as the view. It hosts an alarm-days fragment in the layout's fragment container, and that
 * host also handles back presses. When the core is uninitialised, onCreate stops before any view
 * model setup.
 */
package com.renvolia.templateapp.view.activity.alarmsettings

import android.os.Bundle
import app.databinding.AlarmSettingsActivityBinding as ActivityAlarmSettingsBinding
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import app.navigation.PageNavigator
import app.navigation.StationRegistry
import alarmsettings.AlarmSettingsDaysFragment
import alarmsettings.AlarmSettingsDaysHost
import com.renvolia.framework.fragments.FragmentHost as FragmentController
import com.renvolia.framework.fragments.lazyFragmentHost as fragmentAdapter
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM.AlarmSettingsView
import fragment.FragmentNavigator
import ui.mediaroute.getStyleDrawableCopy as getStyleDrawable

open class AlarmSettingsActivity : HiltAlarmSettingsActivity(),
    AlarmSettingsDaysHost,
    AlarmSettingsView {

    /**
     * The binding is created from the layout id by the delegate on first access.
     */
    private val binding by ActivityViewBindingProperty<ActivityAlarmSettingsBinding>(

        LayoutIds.ACTIVITY_ALARM_SETTINGS
    )

    /**
     * Re-applies the styled remote indicator to the media route button and registers it with the
     * cast provider when one exists. The final call ends any pending state animation so the
     * drawable shows its current state at once.
     */
    override fun onClose() {
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(
            getStyleDrawable(
                this
            )
        )

        AppBootstrap.castPlayerProvider?.addMediaRouterButton(binding.toolbarActions.mediaRouterButton)
        AppBootstrap.castPlayerProvider?.refresh()
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips setView and attachView, so the view model is never created or
        // attached in this case.
        if (isCoreUninitialised()) {
            return
        }
        viewModel.setView(this)
        viewModel.attachView()
    }

    /**
     * The view model is created lazily on first access, which happens in onCreate after
     * super.onCreate, using the activity's default factory.
     */
    private val viewModel: AlarmSettingsActivityVM by ActivityAIMViewModelLazy(
        this,
        AlarmSettingsActivityVM::class
    ) { defaultViewModelProviderFactory }
    override fun bindViewModel(vm: AlarmSettingsActivityVM) {
        binding.setViewModel(vm)
    }

    // PageNavigator (nav host support)
    override fun getSource(): PageNavigator = StationRegistry

    // FragmentNavigator (nav host support)
    private val fragmentAdapterLazy: Lazy<FragmentController> = fragmentAdapter(
        this,
        1,
        ViewIds.fragmentContainer
    ) { AlarmSettingsDaysFragment() }
    /**
     * The fragment host is built on the first call; back presses go to the same host that shows
     * the fragment.
     */
    override fun getFragmentHost(): FragmentController = fragmentAdapterLazy.value
    override fun getBackPressHandler(): FragmentNavigator      = getFragmentHost()

}
