/*
 * Hosts the app's main screen: a drawer layout around one fragment container. It answers the
 * callbacks of the many host and listener interfaces it implements. Each open or search callback
 * either pushes a fragment onto the pages navigator through showFragment, or starts another
 * activity through getResultLauncher with a Bundle of string-keyed extras, often carrying a Page
 * ordinal. The root fragment is chosen from the home feature type, and back presses and home
 * requests check the top of that same stack. onCreate stops right after super when the core is
 * uninitialised; otherwise it attaches itself to the view model before initialising it.
 */
package com.renvolia.templateapp.view.activity.home

import ui.alarmsettings.AlarmSettingsFragment
import ui.alarmsettings.AlarmSettingsHost
import altfragment.AltFragmentHost
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.share.ShareSheet
import download.DownloadRequest
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.renvolia.framework.fragments.FragmentNavigator
import com.renvolia.framework.fragments.fragmentNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import app.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.HomeActivityBinding
import com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivity
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.news.NewsActivity
import com.renvolia.templateapp.view.activity.ondemand.OnDemandActivity
import com.renvolia.templateapp.view.activity.schedule.ScheduleActivity
import com.renvolia.templateapp.view.activity.ellarex.EllaRexActivity
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import com.renvolia.templateapp.view.activity.webview.WebViewActivity.ContentType
import com.renvolia.templateapp.view.activity.youtube.YouTubeActivity
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import consent.ConsentManager
import contacts3.ContactsFragment
import contacts3.ContactsListener
import app.controller.TemplateAppController
import app.deeplink.DeepLinkManager
import app.schedule2.DayScheduleHost
import defaultpage.DefaultPageFragment
import defaultpage.DefaultPageHost
import app.favourites.FavouriteTracksFragment
import app.favourites.FavouriteTracksHost
import app.features.FeatureFilter
import frequencies.FrequenciesFragment
import frequencies.FrequenciesHost
import app.home2.Home2Fragment
import app.fragments.Home2PagerFragment
import app.fragments.Home2PagerHost
import hilt.fragment.main.HomeFragment
import hilt.fragment.main.HomeFragmentListener
import ui.mediaroute.getStyleDrawableCopy
import app.navigation.FeatureNavigator
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.ui.news.NewsFragment
import app.ui.news.NewsHost
import newsfeed.NewsFeedHost
import app.ondemand2.OnDemandFragment
import app.ondemand.search.OnDemandSearchFragment
import app.ondemand.search.OnDemandSearchListener
import ondemandchannels.OnDemandChannelsFragment
import ondemandchannels.OnDemandChannelsHost
import otherapps.OtherAppsFragment
import otherapps.OtherAppsHost
import app.hilt.RecordMessageFragment
import app.hilt.RecordMessageHost
import app.ids.AppBootstrap
import ui.settings.SettingsFragment
import ui.settings.SettingsHost
import sleeptimer.SleepTimerFragment
import sleeptimer.SleepTimerHost
import app.hilt.injector.SocialFragment
import app.hilt.injector.SocialFragmentListener
import stations.StationsFragment
import stations.StationsHost
import tracks.TracksFragment
import tracks.TracksListener
import app.webview.WebViewFragment
import app.webview.WebViewHost
import youtube.YouTubeFragment
import youtube.YouTubeHost

/**
 * Every interface callback below ends in one of three outcomes: a fragment push, an activity
 * launch, or a call into the view model or a manager object.
 */
class HomeActivity : HiltHomeActivity(), HomeActivityVM.View, AlarmSettingsHost, HomeFragmentListener,
    TracksListener,
    OnDemandChannelsHost, NewsFeedHost, NewsHost, ContactsListener, FrequenciesHost,
    SocialFragmentListener, DefaultPageHost, WebViewHost, DayScheduleHost,
    YouTubeHost,
    AltFragmentHost,
    OtherAppsHost,
    RecordMessageHost,
    SleepTimerHost,
    StationsHost, Home2PagerHost, SettingsHost, FavouriteTracksHost, OnDemandSearchListener {

    /**
     * The layout is bound through a property delegate, so the drawer, nav header and container
     * views are all reached through this one binding.
     */
    private val binding: HomeActivityBinding by ActivityViewBindingProperty(R.layout.activity_home)
    /**
     * The view model is created lazily with the activity's default factory, so the first access
     * (setView in onCreate) is what builds it.
     */
    private val viewModel: HomeActivityVM by ActivityAIMViewModelLazy(this, HomeActivityVM::class) { defaultViewModelProviderFactory }

    // the first page depends on the type of the home feature
    private val pages: FragmentNavigator by fragmentNavigator(1, R.id.fragment_container) { _ ->
        when (TemplateAppController.getHomeFeature()?.type) {
            // A null home feature, or any type other than HOME or HOME2, also falls through to
            // HomeFragment.
            Startup.FeatureType.HOME -> HomeFragment()
            // With HOME2 and three features the root is Home2PagerFragment; with one feature it is
            // a single Home2Fragment.
            Startup.FeatureType.HOME2 -> if (FeatureFilter.getFeatures().size > 1) Home2PagerFragment() else Home2Fragment()
            else -> HomeFragment()
        }
    }

    /**
     * Every push, pop and stack check in this class goes through this navigator, so its top entry
     * decides back and home behaviour.
     */
    override fun getFragmentHost(): FragmentNavigator = pages

    /**
     * The same FeatureNavigator object is also returned by getPlaybackSettings.
     */
    override fun getFeatures(): PageNavigator = FeatureNavigator

    /**
     * The remote indicator gets a styled drawable copy first, then the button is handed to the
     * cast provider when one exists and its state is restored. jumpDrawablesToCurrentState makes
     * the button show its current state at once instead of animating to it.
     */
    override fun onToolbarAction() {
        binding.navHeader.mediaRouterButton.setRemoteIndicatorDrawable(getStyleDrawableCopy(this))
        AppBootstrap.getCastPlayerProvider()?.addMediaRouterButton(binding.navHeader.mediaRouterButton)
        AppBootstrap.getCastPlayerProvider()?.restore()
        binding.navHeader.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    /**
     * Setting the lifecycle owner lets LiveData used in the layout's bindings update the views
     * while this activity is alive.
     */
    override fun bindViewModel(vm: HomeActivityVM) {
        binding.setViewModel(vm)
        binding.lifecycleOwner = this
    }

    /**
     * The callback is enabled from the start and tied to this activity's lifecycle, so it takes
     * every back press while registered. For example, with SettingsFragment on top it calls
     * reloadFeature; with Home2PagerFragment on top it finishes the activity.
     */
    override fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // away from the home screens, the view model handles back
                if (getFragmentHost().getStack().peek() !is HomeFragment && getFragmentHost().getStack().peek() !is Home2Fragment && getFragmentHost().getStack().peek() !is Home2PagerFragment) {
                    viewModel.reloadFeature()
        } else {
            // on a home screen, leave the activity
            finish()
        }
    }
})
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // ensure core is initialised
    if (isCoreUninitialised()) return
    // The view must be set before initialize, which receives this activity as fpi as well.
    viewModel.setView(this)
    viewModel.initialize(layoutType = TemplateAppController.getLayout(), fpi = this)
}

override fun onResume() {
    super.onResume()
    // a link that asks for a page opens it over the home page, which shows by now
    DeepLinkManager.resumePendingView(FeatureNavigator)
}

override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
}

/**
 * All fragment-opening callbacks route through here, so the drawer closes whether the request came
 * from the drawer or from a page.
 */
private fun showFragment(fragment: Fragment) {
    getFragmentHost().push(fragment)
    binding.drawerLayout.closeDrawer(GravityCompat.START)
}

/**
 * Pops to root only when the top is not HomeFragment; with a Home2 root, the top is never
 * HomeFragment, so popToRoot runs every time. A stack of HomeFragment then SettingsFragment
 * becomes just HomeFragment.
 */
override fun openHome() {
    if (getFragmentHost().getStack().peek() !is HomeFragment) {
        getFragmentHost().popToRoot()
    }
    binding.drawerLayout.closeDrawer(GravityCompat.START)
}

/**
 * Pushes no search page of its own; unless Home2Fragment is on top, it returns to the root page
 * and closes the drawer.
 */
override fun openSearch() {
    if (getFragmentHost().getStack().peek() !is Home2Fragment) {
        getFragmentHost().popToRoot()
    }
    binding.drawerLayout.closeDrawer(GravityCompat.START)
}

override fun openFeature(featureId: String?) {
    showFragment(NewsFragment.create(featureId))
}

override fun openSettings() {
    showFragment(SettingsFragment())
}

/**
 * Launches a separate activity and, unlike showFragment, leaves the drawer state as it is.
 */
override fun openDefaultStationSettings() {
    val launcher = getResultLauncher()
    val intent = Intent(this, DefaultStationSelectionActivity::class.java)
    launcher.launch(intent)
}

override fun openOtherApps() {
    showFragment(OtherAppsFragment())
}

override fun openTrack() {
    showFragment(TracksFragment())
}

override fun openCategorySettings() {
    val launcher = getResultLauncher()
    val intent = Intent(this, CategoriesActivity::class.java)
    launcher.launch(intent)
}

override fun openAreaSettings() {
    val launcher = getResultLauncher()
    val intent = Intent(this, AreasActivity::class.java)
    launcher.launch(intent)
}

override fun openSocial() {
    showFragment(SocialFragment())
}

override fun openOnDemandChannels(featureId: String?) {
    showFragment(OnDemandChannelsFragment.create(featureId))
}

/**
 * The branch depends on the current top page. From OnDemandChannelsFragment the feed opens in
 * OnDemandActivity and the drawer closes; from any other page an OnDemandFragment is pushed here.
 */
override fun openOnDemandFeed(featureId: String?, feedId: String?) {
    if (getFragmentHost().getStack().peek() is OnDemandChannelsFragment) {
        val launcher = getResultLauncher()
        val intent = Intent(this, OnDemandActivity::class.java)
        val extras = Bundle()
        // Pages travel as enum ordinals, so the receiving activity must read them with the same
        // Page order; reordering Page changes which page opens.
        extras.putInt("page_ordinal", Page.ON_DEMAND.ordinal)
        extras.putString("feature_id", featureId)
        extras.putString("feed_id", feedId)
        intent.putExtras(extras)
        launcher.launch(intent)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    } else {
        showFragment(OnDemandFragment.newInstance(featureId, feedId))
    }
}

/**
 * The start index goes under pager_start_idx here, while the YouTube and schedule launches use
 * start_idx; each key must match what its receiving activity reads.
 */
override fun openNewsItem(featureId: String?, feedId: String?, startIdx: Int) {
    val launcher = getResultLauncher()
    val intent = Intent(this, NewsActivity::class.java)
    val extras = Bundle()
    extras.putString("feature_id", featureId)
    extras.putString("feed_id", feedId)
    extras.putInt("page_ordinal", Page.NEWS_ITEM_DETAIL.ordinal)
    extras.putInt("pager_start_idx", startIdx)
    intent.putExtras(extras)
    launcher.launch(intent)
}

override fun openNewsLink(webUrl: String, title: String?) {
    val launcher = getResultLauncher()
    val intent = Intent(this, WebViewActivity::class.java)
    val extras = Bundle()
    extras.putString("title", title)
    extras.putString("url", webUrl)
    // The content type is also sent as an ordinal, this time of WebViewActivity.ContentType.
    extras.putInt("type", ContentType.NEWS_ARTICLE.ordinal)
    intent.putExtras(extras)
    launcher.launch(intent)
}

/**
 * News searches open in NewsActivity, while on-demand searches below are pushed as a fragment in
 * this container.
 */
override fun searchNews(query: String, featureId: String?) {
    val launcher = getResultLauncher()
    val intent = Intent(this, NewsActivity::class.java)
    val extras = Bundle()
    extras.putString("search_query", query)
    extras.putString("feature_id", featureId)
    extras.putInt("page_ordinal", Page.NEWS_SEARCH.ordinal)
    intent.putExtras(extras)
    launcher.launch(intent)
}

override fun searchOnDemand(query: String, featureId: String?) {
    showFragment(OnDemandSearchFragment.newInstance(featureId, query))
}

/**
 * These three callbacks forward straight to onShare, showMetadata and onDownload, which are not
 * defined in this class.
 */
override fun onShareTrack(shareTrack: ShareSheet) = onShare(shareTrack)

override fun onMetadataUpdated(metadata: ActionSheetContent, actions: List<Action>) = showMetadata(metadata, actions)

override fun onDownloadRequested(downloadRequest: DownloadRequest) = onDownload(downloadRequest)

override fun getPlaybackSettings(): PageNavigator = FeatureNavigator

override fun openContacts() {
    showFragment(ContactsFragment())
}

override fun openFrequencies() {
    showFragment(FrequenciesFragment())
}

override fun openSleepTimer() {
    showFragment(SleepTimerFragment())
}

override fun openDefaultPage() {
    showFragment(DefaultPageFragment())
}

/**
 * The first argument to newInstance is passed as null; only the URL is given.
 */
override fun openWebFeature(url: String?) {
    showFragment(WebViewFragment.newInstance(null, url))
}

/**
 * The station id goes in as a single extra, then this activity finishes right after the launch, so
 * it does not stay under EllaRexActivity.
 */
override fun changeStation(stationId: String) {
    val launcher = getResultLauncher()
    val intent = Intent(this, EllaRexActivity::class.java)
    intent.putExtra("station_id", stationId)
    launcher.launch(intent)
    finish()
}

override fun startRecording() {
    showFragment(RecordMessageFragment())
}

override fun openAlarm() {
    showFragment(AlarmSettingsFragment())
}

/**
 * Not part of any interface here; it opens alarm settings as a separate activity, whereas
 * openAlarm pushes AlarmSettingsFragment into this container.
 */
fun openAlarmSettingsActivity() {
    val launcher = getResultLauncher()
    val intent = Intent(this, AlarmSettingsActivity::class.java)
    launcher.launch(intent)
}

/**
 * Uses the same view model call that the back handler makes when the top page is not a home page.
 */
override fun onSettingsReset() {
    // the alarm settings page closes: back to the home page, as back does
    viewModel.reloadFeature()
}

override fun openFavourites() {
    showFragment(FavouriteTracksFragment())
}

/**
 * Shows the consent form through ConsentManager without touching the pages stack or the drawer.
 */
override fun openCmpPreferences() {
    ConsentManager.showForm()
}

override fun openStations() {
    showFragment(StationsFragment())
}

/**
 * Sends the NEWS_ITEM_DETAIL ordinal as well, but to YouTubeActivity and with start_idx as the
 * index key.
 */
override fun openYouTubeItem(featureId: String?, feedId: String?, startIdx: Int) {
    val launcher = getResultLauncher()
    val intent = Intent(this, YouTubeActivity::class.java)
    val extras = Bundle()
    extras.putString("feature_id", featureId)
    extras.putString("feed_id", feedId)
    extras.putInt("page_ordinal", Page.NEWS_ITEM_DETAIL.ordinal)
    extras.putInt("start_idx", startIdx)
    intent.putExtras(extras)
    launcher.launch(intent)
}

/**
 * Among the activity launches, only this one and the OnDemandActivity branch of openOnDemandFeed
 * also close the drawer.
 */
override fun openDownloads() {
    val launcher = getResultLauncher()
    val intent = Intent(this, OnDemandActivity::class.java)
    val extras = Bundle()
    extras.putInt("page_ordinal", Page.ON_DEMAND_DOWNLOADS.ordinal)
    intent.putExtras(extras)
    launcher.launch(intent)
    binding.drawerLayout.closeDrawer(GravityCompat.START)
}

/**
 * Passes both the day of the year and the start index as integer extras; no feature or page
 * ordinal is sent.
 */
override fun openScheduleDetail(dayOfYear: Int, startIdx: Int) {
    val launcher = getResultLauncher()
    val intent = Intent(this, ScheduleActivity::class.java)
    val extras = Bundle()
    extras.putInt("start_idx", startIdx)
    extras.putInt("day_of_the_year", dayOfYear)
    intent.putExtras(extras)
    launcher.launch(intent)
}

override fun openYouTube(featureId: String?) {
    showFragment(YouTubeFragment.create(featureId))
}
}
