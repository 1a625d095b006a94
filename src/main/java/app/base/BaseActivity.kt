/*
 * Provides a shared base for screens: it wires back-press handling, colors the status bar from the
 * current style, applies shared settings to every fragment transaction, and handles link, share,
 * contact and download requests. Subclasses must supply the fragment host, which onCreate uses
 * straight after super.onCreate and the back callback uses on each back press. Every Activity or
 * external Intent it starts goes through the one result launcher, whose results are ignored. Each
 * contact action (email, WhatsApp, SMS, call) first performs the action and then sends an
 * analytics event tagged with the current fragment's class and the station name.
 */
package app.base

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.actionsheet.ActionBottomSheetFragment
import app.actionsheet.ActionBottomSheetListener
import app.imageload.ImageRequestFactory
import app.navigation.NavigationView2
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import app.controller.TemplateAppController
import app.analytics2.AnalyticsTracker
import analytics.Analytics
import app.analytics2.AnalyticsTracker.CustomEvent as AnalyticsEvent2
import app.analytics2.AnalyticsTracker.PlaceholderKey
import com.renvolia.framework.fragments.FragmentHost
import com.renvolia.framework.fragments.applyTransactionSettings
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.view.activity.video.VideoActivity
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import download.DownloadManager2
import fragment.FragmentNavigator
import download.DownloadRequest
import logging.logCritical
import app.ui.StatusBarColorHelper
import colors.ColorParser
import actionsheet.Action
import actionsheet.ActionSheetContent

/**
 * Navigation requests from NavigationView2 and action-sheet callbacks from
 * ActionBottomSheetListener both arrive here.
 */
abstract class BaseActivity : app.base2.BaseActivity(), ActionBottomSheetListener,
    NavigationView2 {

    // Result launcher for Activities started for a result; the results are ignored.
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Must already return a usable host when onCreate runs, since both transaction hooks are set
     * on it there.
     */
    abstract fun getFragmentHost(): FragmentHost

    /**
     * By default, back presses go to the fragment host, which is also a FragmentNavigator.
     * Subclasses can override this to send back presses elsewhere.
     */
    open fun getBackPressHandler(): FragmentNavigator {
        return getFragmentHost()
    }

    protected fun getResultLauncher() = resultLauncher // Accessible by subclasses

    protected open fun setupBackHandler() {
        // The callback is tied to this activity's lifecycle, so the dispatcher only runs it while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The activity finishes only when the handler reports it cannot go back. Otherwise
                // nothing more happens here, so any back step must come from the handler itself.
                if (!getBackPressHandler().canGoBack())
                    finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate. The dispatcher gives priority to callbacks added later,
        // so any added in or after the base onCreate are asked first.
        setupBackHandler()
        super.onCreate(savedInstanceState)

        // Set the status (top) bar's background color to be the primary background color of current Station:
        val ns = TemplateAppController.style
        // If the style has no primary background color, black is used.
        val statusBarColor = ns.primaryBackgroundColor?.let { ColorParser.parseColor(it) } ?: Color.BLACK
        // The last argument tells whether the current style is a light one:
        StatusBarColorHelper.setStatusBarColor(this, statusBarColor, ns.type == Styles.StyleType.LIGHT)

        // Let the fragment host apply the shared settings to its transactions:
        getFragmentHost().setOnContainerTransaction(
            {
                applyTransactionSettings()
            }
        )
        getFragmentHost().setOnFragmentTransaction(
            {
                applyTransactionSettings()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        if (TemplateAppController.isStationChanged) {
            // The elvis return leaves onResume when no station id is available, so changeStation
            // is never called with null.
            changeStation(TemplateAppController.currentStationIdOrDefault ?: return)
        }
    }

    override fun changeStation(stationId: String) {

    }

    override fun openHome() {

    }

    override fun openFrequencies() {

    }

    override fun openOtherApps() {

    }

    override fun openYouTube(channelId: String?) {

    }

    override fun openOnDemandFeed(feedId: String?, title: String?) {

    }

    override fun openOnDemandChannels(feedId: String?) {

    }

    override fun openFeature(feature: String?) {

    }

    override fun openWebFeature(feature: String?) {

    }

    override fun openNewsItem(feedId: String?, itemId: String?, position: Int) {

    }

    override fun openYouTubeItem(feedId: String?, itemId: String?, position: Int) {

    }

    override fun openSettings() {

    }

    override fun openDefaultStationSettings() {

    }

    override fun openDefaultPage() {

    }

    override fun openCategorySettings() {

    }

    override fun openAreaSettings() {

    }

    override fun rateApp() {
        // Opens the store URL with ACTION_VIEW. Nothing catches a failure to start it here.
        resultLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(TemplateAppController.googlePlayStoreUrl)))
    }

    override fun openDownloads() {

    }

    override fun onEmailAddresses(emailAddresses: Array<String>) {
        // Routes to openContacts, which subclasses can override.
        openContacts()
    }

    fun onDownload(downloadRequest: DownloadRequest) {
        // Passes this activity to the download manager along with the request.
        DownloadManager2.startDownload(downloadRequest, this)
    }

    override fun openTrack() {

    }

    override fun searchNews(query: String, feature: String?) {

    }

    override fun searchOnDemand(query: String, feature: String?) {

    }

    override fun openNewsLink(webUrl: String, title: String?) {

    }

    override fun openAlarm() {

    }

    override fun openCmpPreferences() {

    }

    override fun openSleepTimer() {

    }

    override fun openFavourites() {

    }

    override fun openSearch() {

    }

    override fun openSocial() {

    }

    override fun openStations() {

    }

    override fun openContacts() {

    }

    override fun startRecording() {

    }

    override fun openScheduleDetail(day: Int, scheduleId: Int) {

    }

    override fun openUrlExternally(url: String) {
        try {
            // If launching throws, the analytics event below is skipped and only the log entry is
            // written.
            resultLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // The event is tagged with the current fragment's class, or null if there is none, and
            // carries the opened URL as a placeholder.
            AnalyticsTracker.sendEvent(
                Analytics.createEvent(AnalyticsEvent2.EXTERNAL_NAVIGATION, AppLifecycleManager.getCurrentFragment()?.javaClass)
                    .apply { placeholders[PlaceholderKey.EXTERNAL_URL] = url }
            )
        } catch (e: Exception) {
            logCritical(this, e, "Could not open external browser")
        }
    }

    // Launches our in-app Video Player:
    fun onSocialShare(videoUrl: String?, title: String?, imageUrl: String?, autoplay: Boolean) {
        // The extras are keyed by plain strings, so VideoActivity must read these same keys.
        val intent = Intent(this, VideoActivity::class.java)
        val bundle = Bundle()
        bundle.putString("video_url", videoUrl)
        bundle.putString("title", title)
        bundle.putString("image_url", imageUrl)
        bundle.putBoolean("autoplay", autoplay)
        intent.putExtras(bundle)
        getResultLauncher().launch(intent)
    }

    fun onShare(shareTask: ShareSheet) {
        // Each share gets a new ImageRequestFactory.
        shareTask.share(this, ImageRequestFactory())
    }

    override fun onEmail(email: EmailSender) {
        email.send(this)
        // Sent after send returns, so an exception from send means no event. With no current
        // station, the station name is an empty string.
        AnalyticsTracker.sendEvent(
            Analytics.createEvent(
                AnalyticsEvent2.CONTACT_EMAIL_SENT,
                AppLifecycleManager.getCurrentFragment()?.javaClass
            ).apply {
                placeholders[PlaceholderKey.STATION_NAME] =
                    TemplateAppController.currentStation?.name ?: ""
            }
        )
    }

    override fun onWhatsApp(whatsApp: WhatsAppLauncher) {
        whatsApp.openChat(this)
        // This works the same way as the email event, but with the WhatsApp event type.
        AnalyticsTracker.sendEvent(
            Analytics.createEvent(
                AnalyticsEvent2.CONTACT_WHATS_APP_SENT,
                AppLifecycleManager.getCurrentFragment()?.javaClass
            ).apply {
                placeholders[PlaceholderKey.STATION_NAME] =
                    TemplateAppController.currentStation?.name ?: ""
            }
        )
    }

    override fun onSms(telephone: PhoneActions, message: String) {
        telephone.sendSms(this, message)
        // This works the same way as the email event, but with the SMS event type.
        AnalyticsTracker.sendEvent(
            Analytics.createEvent(
                AnalyticsEvent2.CONTACT_SEND_SMS_SENT,
                AppLifecycleManager.getCurrentFragment()?.javaClass
            ).apply {
                placeholders[PlaceholderKey.STATION_NAME] =
                    TemplateAppController.currentStation?.name ?: ""
            }
        )
    }

    override fun onCall(telephone: PhoneActions) {
        // Dialing goes through openTelephone, and then the call event is sent the same way as the
        // email event.
        openTelephone(telephone)
        AnalyticsTracker.sendEvent(
            Analytics.createEvent(
                AnalyticsEvent2.CONTACT_CALL_SENT,
                AppLifecycleManager.getCurrentFragment()?.javaClass
            ).apply {
                placeholders[PlaceholderKey.STATION_NAME] =
                    TemplateAppController.currentStation?.name ?: ""
            }
        )
    }

    // Launches our in-app web browser for the given link:
    override fun onLink(webUrl: String, title: String?) {
        // The "title" and "url" keys must match what WebViewActivity reads.
        val intent = Intent(this, WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", webUrl)
        intent.putExtras(bundle)
        getResultLauncher().launch(intent)
    }

    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {
        // This activity is passed in as the sheet's listener, so the sheet's choices come back
        // through the callbacks here.
        val actionsheet = ActionBottomSheetFragment.newInstance(metadata, actions, this)
        // The fixed tag lets the fragment manager find the shown sheet by name.
        actionsheet.show(supportFragmentManager, "ActionBottomSheetFragment")
    }

    fun openTelephone(telephone: PhoneActions) {
        telephone.dial(this)
    }
}
