package com.renvolia.templateapp.view.activity.schedule

import android.os.Bundle
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.ids.ViewIds
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.lazyFragmentHost
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM
import app.databinding.ScheduleActivityBinding
import ui.mediaroute.getStyleDrawableCopy as getStyleDrawable
import app.navigation.AppNavigator
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.hilt.fragment.PagerHost
import app.hilt.fragment.ScheduleDetailPagerFragment

/**
 * Activity that hosts the schedule detail pages.
 */
open class ScheduleActivity : ScheduleActivityBase(), ScheduleActivityVM.ScheduleView, PagerHost {

    companion object

    private val binding: ScheduleActivityBinding by ActivityViewBindingProperty(LayoutIds.ACTIVITY_SCHEDULE)
    private val viewModel by ActivityAIMViewModelLazy(this, ScheduleActivityVM::class) { defaultViewModelProviderFactory }

    /**
     * Hosts the schedule detail pager fragment in the fragment container.
     */
    private val fragmentHolder: FragmentHost by lazyFragmentHost(1, ViewIds.contentFrame) { _ ->
        ScheduleDetailPagerFragment.newInstance(
            dayOfTheYear = intent.extras?.getInt("day_of_the_year"),
            startIdx = intent.extras?.getInt("start_idx")
        )
    }

    /**
     * The pager fragment reads day_of_the_year and start_idx from extras. They are null with no
     * extras and 0 when extras lack the key.
     */
    override fun getFragmentHost(): FragmentHost = fragmentHolder

    /**
     * Order matters: the themed drawable is set before the provider takes the button, and jumping
     * after refresh shows the refreshed state without animation.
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
        // When the core is uninitialised the view model is never bound or opened.
        if (isCoreUninitialised()) { return }

        // bind to the view model
        viewModel.setView(this)

        // update the view model so it can do schedule related things
        viewModel.openPage(this, Page.SCHEDULE_DETAIL)

    }

    override fun bindViewModel(vm: ScheduleActivityVM) {
        binding.setViewModel(vm)
    }

    /**
     * This activity pages through AppNavigator, not OnDemandNavigator.
     */
    override fun getPagerSource(): PageNavigator {
        return AppNavigator
    }
}
