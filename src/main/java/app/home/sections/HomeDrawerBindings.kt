/*
 * Sets up the home drawer's toolbar toggle and, on request, inflates the station switcher from its
 * ViewStub. The switcher binding gets the lifecycle owner, the drawer view model's switcher state
 * and a StationSwitcherAdapter built from its station list.
 */
@file:JvmName("HomeDrawerBindings")

package app.home.sections

import android.graphics.Color
import android.view.ViewStub
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.TemplateAppController
import app.databinding.StationSwitcherBinding
import app.ids.StringIds
import app.ids.ViewIds
import app.stations.StationSwitcherAdapter
import colors.ColorParser
import app.viewutils.findActivity
import com.google.android.material.navigation.NavigationView
import com.renvolia.templateapp.view.view.HomeDrawerLayout
import com.renvolia.templateapp.viewmodel.view.DrawerVM

fun HomeDrawerLayout.setupDrawerToggle(toolbar: Toolbar,
                                       showDrawerIndicator: Boolean?) {
    ActionBarDrawerToggle(
        findActivity(),
        this,
        toolbar,
        StringIds.DRAWER_OPEN,
        StringIds.DRAWER_CLOSE
    ).apply {
        this@setupDrawerToggle.addDrawerListener(this)
        // A null flag keeps the indicator shown; syncState then matches the icon to the drawer's
        // current open or closed state.
        isDrawerIndicatorEnabled = showDrawerIndicator ?: true
        syncState()
        // The arrow uses the parsed primary color, falling back to black when there is none.
        drawerArrowDrawable.color =
            TemplateAppController.primaryColor?.let { c -> ColorParser.parseColor(c) } ?: Color.BLACK
    }
}


fun HomeDrawerLayout.inflateStationSwitcher(
    drawerVM: DrawerVM?,
    lifecycleOwner: LifecycleOwner?,
    stationSwitcherListener: StationSwitcherListener?,
    showStationSwitcher: Boolean?
) {
    // A null showStationSwitcher counts as false.
    if (drawerVM == null || showStationSwitcher != true || lifecycleOwner == null) return
    // A ViewStub leaves the hierarchy once inflated, so a repeat call finds none and does nothing.
    findViewById<ViewStub>(ViewIds.HomeDrawerLayout.STATION_SWITCHER)?.apply {
        // The listener must be set before inflate() below, which calls it with the inflated view.
        setOnInflateListener { _, inflated ->
            DataBindingUtil.bind<StationSwitcherBinding>(inflated)?.also {
                this@inflateStationSwitcher.setViews(
                    navigationView = this@inflateStationSwitcher.findViewById<NavigationView>(
                        ViewIds.HomeDrawerLayout.NAVIGATION_VIEW
                    ),
                    recyclerView = it.stationList
                )
                it.lifecycleOwner = lifecycleOwner
                it.viewModel = drawerVM.stationSwitcher
                // Fewer than four stations, e.g. three, turn list scrolling off; four or more, or
                // a null list, leave it unchanged.
                if (drawerVM.stationSwitcher.stations?.let { stations -> stations.size < 4 } == true) {
                    it.stationList.setScrollingEnabled(false)
                }

                it.stationList.setStationSwitcherAdapter(

                    StationSwitcherAdapter(
                        inflated.context,
                        lifecycleOwner,
                        drawerVM.stationSwitcher.stations ?: emptyList(),
                        stationSwitcherListener
                    )
                )
            }
        }
        inflate()
    }
}
