/*
 * Checks how HomeToolbarViewVM updates its flags and its toolbar view model's title and visibility
 * as onPageChanged reports each page. The tests use a feature titled Podcasts and a feed titled
 * Morning show. No startup or server is needed, since the page, feature and feed are passed in
 * directly.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar.hometoolbar

import app.navigation.PageNavigator.Page
import com.renvolia.templateapp.core.startup.Startup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's toolbar follows the page shown: its title, whether it shows, whether the page is a home page */
@RunWith(RobolectricTestRunner::class)
class HomeToolbarViewVMTest {

    private val feature = Startup.Station.Feature().apply { title = "Podcasts" }
    private val feed = Startup.Station.Feed().apply { title = "Morning show" }

    @Test fun homePageHidesTheToolbarTitleBar() {
        val vm = HomeToolbarViewVM()
        vm.onPageChanged(Page.HOME, feature, null)
        assertEquals(true, vm.isHomePage.value)
        assertEquals(false, vm.isNotHomePage.value)
        assertEquals(true, vm.toolbarEnabled.value)
        // On the home page the toolbar stays enabled while its title bar is hidden.
        assertEquals(false, vm.toolbarViewModel.toolbarVisible.value)
    }

    @Test fun onDemandPageShowsTheFeedTitleElseTheFeatureTitle() {
        val vm = HomeToolbarViewVM()
        vm.onPageChanged(Page.ON_DEMAND, feature, feed)
        assertEquals("Morning show", vm.toolbarViewModel.titleLiveData.value)
        assertEquals(true, vm.toolbarViewModel.toolbarVisible.value)
        assertEquals(false, vm.isHomePage.value)
        // A null feed falls back to the feature's title on the same page type.
        vm.onPageChanged(Page.ON_DEMAND, feature, null)
        assertEquals("Podcasts", vm.toolbarViewModel.titleLiveData.value)
    }

    @Test fun pagerAndNewsPagesDisableTheToolbar() {
        val vm = HomeToolbarViewVM()
        vm.onPageChanged(Page.HOME2PAGER, feature, null)
        assertEquals(false, vm.toolbarEnabled.value)
        // Pager and news pages both disable the toolbar; the pager still counts as a home page,
        // and the news page does not.
        assertEquals(true, vm.isHomePage.value)
        vm.onPageChanged(Page.NEWS_FEEDS, feature, null)
        assertEquals(false, vm.toolbarEnabled.value)
        assertEquals(true, vm.isNotHomePage.value)
    }
}
