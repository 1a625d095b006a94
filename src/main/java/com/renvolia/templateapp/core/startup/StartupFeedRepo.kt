/*
 * Holds the app's startup configuration and the user's selected station as one process-wide
 * object. init builds a feed request that tries the network first and falls back to disk, with the
 * bundled "startup.json" descriptor attached. It then collects the feed's emissions on the main
 * thread, storing each successful payload in startup and passing its language code to
 * LanguagesFeedRepo. The selected station id lives in memory and in the "current_station_id"
 * preference: init restores it, and setCurrentStationId and clearCurrentStation write it back.
 * Every getter reads startup at call time and returns null, an empty list or a fixed default until
 * a successful payload arrives.
 */
package com.renvolia.templateapp.core.startup

import android.content.SharedPreferences
import app.startup.ConfigElementSource
import controller.HostType
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.imagekey.StationSwitcherLogoKey
import app.resource.BundledResourceManager
import com.renvolia.framework.base.resource.AIMBundledResourceDescriptor
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning

internal object StartupFeedRepo {

    // Feed
    var feed: StartupFeed? = null
        private set
    /**
     * Tracks the most recent selection from anywhere, including while backgrounded;
     * foregroundStationId changes only for selections made while the app is in the foreground.
     */
    var currentStationId: String? = null
        private set
    var foregroundStationId: String? = null
        private set
    var startup: Startup? = null
        private set
    /**
     * Captured by init and used only by clearCurrentStation, so clearing before init leaves the
     * stored preference untouched.
     */
    private var appSettings: SharedPreferences? = null
    private fun assembleUrl(config: ConfigElementSource, appPackageName: String): String {
        // The startup URL comes from the "api" element's "startup" attribute, with the bundle-id
        // placeholder replaced by appPackageName.
        return config.getAttribute("api", "startup").toString().replace("#StaticBind:bundleId#", appPackageName)
    }

    fun init(config: ConfigElementSource,
             appPackageName: String,
             username: String,
             password: String,
             appSettings: SharedPreferences
    ) {
        logDebug("init")
        StartupFeedRepo.appSettings = appSettings

        val startupConfig = FeedConfig(
            feedName = "StartupFeed",
            url = assembleUrl(config, appPackageName),
            hostType = HostType.DEFAULT,
            headerBuilder = FeedHeaders(
                basicAuthUsername = username,
                basicAuthPassword = password,
                contentType = "application/json")
        )
        val startupWebsource = FeedLoader(startupConfig)

        // If BundledResourceManager.resourceMap is null, the request carries no bundled
        // descriptor.
        val startupFeedRequest: FeedRequest = FeedRequest(
            loadingStrategy = LoadingStrategy.NETWORK_FALLBACK_TO_DISK,
            provider = startupWebsource,
            bundledResourceDescriptor = BundledResourceManager.resourceMap?.get("startup.json")
        )
        feed = StartupFeed(startupFeedRequest)

        // Each init call launches a new collector in a fresh main-thread scope; consumeEach keeps
        // it running until the subscription channel closes.
        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach {
                // successful is nullable, so null counts as a failure; a failed emission leaves
                // the previous startup in place, and the getters keep serving the last good
                // payload.
                if (it.successful == true) {
                    logInfo("Startup feed refreshed successfully")
                    startup = it.data
                    it.data?.languageCode?.let { code -> LanguagesFeedRepo.setLanguageCode(code) }
                } else {
                    val ex = it.exception
                    if (ex != null) {
                        ex.logWarning(ex, "Problem loading startup feed")
                    } else {
                        logVerbose("Problem loading startup feed")
                    }
                }
            }
        }
        // If nothing was saved, currentStationId keeps whatever value it already held rather than
        // being reset to null.
        val currentStationId = appSettings.getString("current_station_id", null)
        if (currentStationId != null) {
            StartupFeedRepo.currentStationId = currentStationId

            if (AppLifecycleManager.isAppInForeground()) {
                foregroundStationId = currentStationId
            }
        }
    }

    /**
     * Only the feed and the payload are dropped; the station ids and the stored preference remain.
     * After this, getCurrentStationIdOrDefault still returns the saved id, while station lookups
     * return null.
     */
    fun cleanUp() {
        stopFeed()
        feed = null
        startup = null
    }

    fun stopFeed() {
        feed?.stopFeed()
    }

    fun setCurrentStationId(stationId: String, appSettings: SharedPreferences) {
        logDebug("setStationId $stationId")

        // A background change updates currentStationId and storage but not foregroundStationId;
        // the log line fires only when the id actually differs.
        if (AppLifecycleManager.isAppInBackground()) {
            if (currentStationId != stationId) {
                logInfo("Current station id change is being performed outside of the app")
            }
        } else {
            foregroundStationId = stationId
        }

        currentStationId = stationId
        // commit writes synchronously, so the caller blocks until the value is stored.
        appSettings.edit().run {
            putString("current_station_id", stationId)
            commit()
        }
    }

    fun clearCurrentStation() {
        currentStationId = null
        // Uses the preferences captured in init, unlike setCurrentStationId, which takes them as
        // an argument.
        appSettings?.edit()?.run {
            remove("current_station_id")
            commit()
        }
    }

    fun setDefaultStation(appSettings: SharedPreferences) {
        logDebug("setDefaultStation")

        // With no stations, or a first station whose stationId is null, this stores "" as the
        // current station.
        setCurrentStationId(getDefaultStationId(), appSettings)
    }

    fun isCurrentStation(stationId: String): Boolean = currentStationId == stationId

    fun getDefaultStationId(): String {
        val stations = getStations()
        // Example: stations [A, B] give A's id; an empty list or a null first id gives "".
        return if (stations.isNotEmpty()) stations[0].stationId ?: "" else ""
    }

    /**
     * When nothing is selected, the default is recomputed from the current payload on each call
     * and is not persisted.
     */
    fun getCurrentStationIdOrDefault() = currentStationId ?: getDefaultStationId()


    // Convenience methods to access startup elements
    fun getCastApplicationId(): String? = startup?.let {
        // Null when there is no payload or Chromecast is disabled.
        when {
            it.isChromecastEnabled() -> it.getChromecastAppId()
            else -> null
        }
    }

    /**
     * toList returns a new list, so callers get a snapshot of the payload's stations.
     */
    fun getStations(): List<Startup.Station> = startup?.stations?.toList() ?: emptyList()

    fun getStationWithId(stationId: String): Startup.Station? = startup?.getStationById(stationId)

    fun getCurrentStation(): Startup.Station? = currentStationId?.let {
        getStationWithId(it)
    }

    fun getCurrentStationSwitcherLogo(): String? = getCurrentStation()?.switcherSelectedLogoUrl

    /**
     * Derived from the id alone, so it works even before any payload arrives.
     */
    fun getCurrentStationSwitcherLogoRes(): Int? =
        currentStationId?.let { StationSwitcherLogoKey(it).getResId() }

    /**
     * Empty when no station is selected, no payload exists, or the station has no features.
     */
    fun getCurrentCyreZo(): List<Startup.Station.Feature> = currentStationId?.let {
        startup?.getFeaturesForStation(it)?.toList()
    } ?: mutableListOf()

    fun getCurrentStationHomeHeroSlides(): List<Startup.Station.Feature.HeroSlide> {
        var slides: List<Startup.Station.Feature.HeroSlide>? = null

        // The last home feature wins; one without hero slides clears the result
        getCurrentCyreZo().forEach { feature ->
            if (feature.type == Startup.FeatureType.HOME ||
                feature.type == Startup.FeatureType.HOME2
            ) {
                // Example: features HOME(S1), OTHER, HOME2(S2) yield S2.
                slides = feature.getHeroSlides()?.toList()
            }
        }

        return slides ?: emptyList()
    }

    fun getCurrentStationAdvertByType(type: Startup.AdvertType): List<Startup.Advert> {
        currentStationId?.let {
            // Returns from the function inside also; a null result falls through to the empty
            // list.
            startup?.getAdvertByType(type, it)?.also { adverts ->
                return adverts
            }
        }
        return emptyList()
    }

    fun getFeatureById(id: String): Startup.Station.Feature? = getCurrentStation()?.getFeatureById(id)


    /**
     * Looks up a station by id whether or not it is the selected one.
     */
    fun getFeatureById(stationId: String, id: String): Startup.Station.Feature? = getStationWithId(stationId)?.getFeatureById(id)


    fun getObleNoSDK(): Startup.ObleNoSdk? = startup?.getObleNoSDK()

    /**
     * run { this } yields the list itself; a null payload or null list gives an empty list.
     */
    fun getAnalytics(): List<Startup.Analytics> =
        startup?.analytics?.run { this } ?: emptyList()

    fun getAppAdvertsBySource(source: Startup.AdvertSource): List<Startup.Advert> {
        // Walks every station with a non-null id in order and appends its matching adverts.
        // Adverts are not de-duplicated, so one listed under two stations appears twice.
        return getStations().mapNotNull { it.stationId }.fold(mutableListOf<Startup.Advert>()) { acc, stationId ->
            startup?.getAdverts(stationId)?.also {
                acc.addAll(it.filter { it.source == source })
            }
            acc
        }
    }

    fun appHasAdvertsWithSourceType(source: Startup.AdvertSource): Boolean {
        // Stops at the first station that has a matching advert.
        return getStations().mapNotNull { it.stationId }.any { stationId ->
            startup?.getAdverts(stationId)?.any { it.source == source } ?: false
        }
    }

    /**
     * Returns "" until a payload arrives.
     */
    fun getAppPackageName(): String = startup?.androidPackageId ?: ""

    fun getAreaConfig(): Startup.AreaConfig? = startup?.getAreaConfig()

    fun getAreas(): List<Startup.Area> = startup?.getAreas() ?: emptyList()

    fun getCMP(): Startup.CMP? = startup?.cmp

    fun isPrivacyConsentRequired() = startup?.isPrivacyConsentRequired() ?: false

    fun getContextualRatingConfig(): Startup.Rating? = startup?.rating

    fun getDynamicLink(): Startup.DynamicLink? = startup?.dynamicLink

    fun getIOSBundleId(): String? = startup?.iosBundleId

    /**
     * Returns "en" until a payload arrives or when the payload has no language code.
     */
    fun getLanguageCode(): String = startup?.languageCode ?: "en"

    fun getLoginConfig(): Startup.Login? = startup?.login

    /**
     * True only when loginApp is set and is not NONE; isLoginRequired below checks for REQUIRED
     * only.
     */
    fun hasLogin(): Boolean = (startup?.login?.loginApp != null) &&
            (startup?.login?.loginApp != Startup.LoginType.NONE)

    fun isLoginRequired(): Boolean =
        startup?.login?.loginApp == Startup.LoginType.REQUIRED

    fun getNineGroupSSOLogin(): Startup.NineGroupSSOLogin? = startup?.nineGroupLoginSSO

    fun hasNineGroupSSOLogin(): Boolean = startup?.hasNineGroupSSOLogin() ?: false

    fun getPrivacyPolicyUrl(): String? = startup?.privacyUrl

    fun getPrivacyUrl(): String? = startup?.privacyUrl

    fun hasPrivacyUrl(): Boolean = !startup?.privacyUrl.isNullOrEmpty()

    fun getPushNotificationConfig(): Startup.PushNotification? = startup?.pushNotification

    fun getTermsUrl(): String? = startup?.termsUrl

    fun hasTermsUrl(): Boolean = !startup?.termsUrl.isNullOrEmpty()

    fun getUserSelectDefaultStationDefinition(): Startup.UserSelectDefaultStationDefinition? = startup?.userSelectDefaultStation

    fun getMenuAlarmDisabledIconUrl(): String? = startup?.getMenuAlarmDisabledIconUrl()

    fun getMenuAlarmEnabledIconUrl(): String? = startup?.getMenuAlarmEnabledIconUrl()

    fun getMenuSettingsIconUrl(): String? = startup?.getMenuSettingsIconUrl()

    /**
     * Returns true when there is no payload or the field is null; the autoplay default below
     * follows the same rule.
     */
    fun isHqStreamSettingsEnabled(): Boolean = startup?.hqStreamSettings ?: true

    fun shouldAutoPlayOnStartupByDefault() = startup?.autoplayEnabledByDefault ?: true

    /**
     * Depends only on whether the payload defines the selection, not on its contents.
     */
    fun userCanSelectDefaultStation() = getUserSelectDefaultStationDefinition() != null


}
