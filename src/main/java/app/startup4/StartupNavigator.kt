/*
 * Decides which screen follows startup by checking steps in a fixed order: consent form, login,
 * partner login, splash advert, default station choice, areas, notification categories, then home.
 * The first step that applies launches its screen and returns, so routeStartup is called again
 * later to move on. Most steps record a flag in this process-wide singleton so they are not
 * repeated, and clearDown resets every flag. The home step always runs last, possibly starting or
 * queuing playback first.
 */
package app.startup4

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import com.renvolia.framework.adverts.google.admob.AdmobHelper
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.view.activity.splashad.SplashAdActivity
import consent4.ConsentManager
import app.controller.TemplateAppController
import app.deeplink.DeepLinkManager
import app.inject2.ServiceDelegate
import logging.logDebug
import logging.logInfo
import app.launch.LaunchDelegate
import app.launch.LoginHandler
import media.PlaybackController
import app.notifications.NotificationTopicManager
import player.playDetail
import app.station.StationPrefs
import app.topics.TopicManager

object StartupNavigator {

    val cmpRepo: ConsentManager by ServiceDelegate()

    // ── Launch state flags ────────────────────────────────────────────────────

    private var splashAdShown  = false
    /**
     * Flags persist until clearDown or the setters change them; the home step is the only place
     * routeStartup itself resets any.
     */
    private var homeLaunched   = false
    private var loginLaunched  = false
    private var partnerLoginLaunched  = false
    private var areasLaunched      = false
    private var categoriesLaunched = false
    private var cmpShown           = false
    private var defaultStationLaunched = false

    /** Reset all launch flags. */
    fun clearDown() {
        logDebug("clearDown")
        splashAdShown      = false
        homeLaunched       = false
        loginLaunched      = false
        partnerLoginLaunched  = false
        areasLaunched      = false
        categoriesLaunched = false
        defaultStationLaunched = false
        cmpShown           = false
    }

    /**
     * The given activity is usually finished by the step that launches, so callers should not use
     * it afterwards.
     */
    fun routeStartup(context: Activity) {
        val animOptions = ActivityOptions.makeCustomAnimation(
            context,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).toBundle()

        // ── CMP ───────────────────────────────────────────────────────────
        if (!cmpShown && cmpRepo.isConsentFormAvailable()) {
            logInfo("CMP should be shown, waiting for it to complete...")
            // The listener is set before the form is shown. Accepting marks consent shown, calls
            // AnalyticsTracker.onLogout, preloads AdMob when AdMob adverts are configured, and
            // reruns routing on whatever activity is current; declining closes the task with
            // finishAffinity.
            cmpRepo.setConsentCallback { userClickedAccept ->
                if (userClickedAccept) {
                    setCmpShown(true)
                    AnalyticsTracker.onLogout()
                    if (TemplateAppController.hasAdvertsWithSource(Startup.AdvertSource.ADMOB)) {
                        AdmobHelper.preload()
                    }
                    AppLifecycleManager.getCurrentActivity()?.let { activity -> routeStartup(activity) }
                } else {
                    AppLifecycleManager.getCurrentActivity()?.finishAffinity()
                }
            }
            cmpRepo.showPrivacyOptions()
            return
        }

        // ── Login ─────────────────────────────────────────────────────────
        if (!loginLaunched && TemplateAppController.hasLogin()) {
            // Runs only when a login feature exists and the user is logged out; the flag is set
            // first, and finishAndRemoveTask removes the whole task rather than just this
            // activity.
            if (!LaunchDelegate.isLoggedIn()) {
                logInfo("Login is available and user is not logged in, launching login flow")
                loginLaunched = true
                LaunchDelegate.launchLogin(true)
                context.finishAndRemoveTask()
                return
            }
        }

        // ── Partner SSO Login ───────────────────────────────────────────────
        if (!partnerLoginLaunched && TemplateAppController.hasNineGroupSSOLogin()) {
            // Unlike the main login, the current activity is left running while the partner login
            // process starts.
            if (!LoginHandler.isLoggedIn()) {
                logInfo("Partner Login is available and user is not logged in, launching login flow")
                partnerLoginLaunched = true
                LoginHandler.startLoginProcess(context, animOptions)
                return
            }
        }

        // ── Splash advert ─────────────────────────────────────────────────
        if (!splashAdShown && TemplateAppController.hasSplashAdvert()) {
            // CLEAR_TASK together with NEW_TASK starts the splash in a fresh task, and
            // finishAffinity closes the activities behind it.
            logInfo("Splash has advert is available and has not been shown yet, launching splash advert")
            splashAdShown = true
            val intent = Intent(context, SplashAdActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent, animOptions)
            context.finishAffinity()
            return
        }

        // ── Default station selection (on-boarding) ───────────────────────────
        if (!defaultStationLaunched && StationPrefs.needsStationChoice()) {
            // Shown whenever StationPrefs reports a station choice is needed, with the on_boarding
            // extra set to true.
            logInfo("User is required to set a default station")
            val intent = Intent(context, DefaultStationSelectionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("on_boarding", true)
            context.startActivity(intent, animOptions)
            context.finishAffinity()
            return
        }

        // ── Areas (TopicManager) ──────────────────────────────────────────
        if (!areasLaunched && TopicManager.hasPendingTopics()) {
            // Shown once per run while TopicManager has pending topics.
            logInfo("Areas are available and no specific one has been selected, launching area selector page")
            areasLaunched = true
            val intent = Intent(context, AreasActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("on_boarding", true)
            context.startActivity(intent, animOptions)
            context.finishAffinity()
            return
        }

        // ── Categories (NotificationTopicManager) ────────────────────────
        if (!categoriesLaunched && NotificationTopicManager.shouldShowTopicScreen()) {
            // Shown once per run when NotificationTopicManager asks for the topic screen.
            logInfo("Categories are available and have not been selected, launching category selector page")
            categoriesLaunched = true
            val intent = Intent(context, CategoriesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("on_boarding", true)
            context.startActivity(intent, animOptions)
            context.finishAffinity()
            return
        }

        // ── Handle a pending deeplink, then launch home ──────────────────────
        DeepLinkManager.resumePendingPlayback { deepLinkHandled ->
            if (!deepLinkHandled) {
                // When no deep link was handled and home has not launched, the current station is
                // either played or only queued at index 0, depending on the autoplay setting.
                if (!isHomeLaunched()) {
                    logInfo("No deeplink has been handled & home has not launched yet")
                    if (TemplateAppController.isAutoPlayOnStartup) {
                        logInfo("App is configured to autoplay on startup, starting playback...")
                        TemplateAppController.currentStation?.playDetail()
                    } else {
                        logInfo("App is not configured to autoplay on startup, player is initialised with current station")
                        TemplateAppController.currentStation?.let { station ->
                            PlaybackController.setQueue(listOf(station), 0)
                        }
                    }
                }
            }
            // Home is marked launched on every path, and the login flags are cleared so a later
            // run checks login again.
            setHomeLaunched(true)
            if (isLoginLaunched()) setLoginLaunched(false)
            if (isPartnerLoginLaunched()) setPartnerLoginLaunched(false)
            val intent = Intent(context, HomeActivity::class.java)
            intent.logInfo("launching home...")
            // These flags clear the existing task so home becomes its only activity.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            context.startActivity(intent, animOptions)
            context.finishAffinity()
        }
    }

    // ── Accessors ──────────────────────────────────────────────────────────────

    fun isHomeLaunched():  Boolean = homeLaunched
    fun isLoginLaunched(): Boolean = loginLaunched
    fun isPartnerLoginLaunched(): Boolean = partnerLoginLaunched

    /**
     * Lets other screens record consent as shown so routeStartup skips the form.
     */
    fun setCmpShown(cmpShown: Boolean) {
        StartupNavigator.cmpShown = cmpShown
    }

    fun setHomeLaunched(homeLaunched: Boolean) {
        StartupNavigator.homeLaunched = homeLaunched
    }

    fun setLoginLaunched(loginLaunched: Boolean) {
        StartupNavigator.loginLaunched = loginLaunched
    }

    fun setPartnerLoginLaunched(partnerLoginLaunched: Boolean) {
        StartupNavigator.partnerLoginLaunched = partnerLoginLaunched
    }
}
