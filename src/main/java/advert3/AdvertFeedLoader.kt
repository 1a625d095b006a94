/*
 * Builds the AIM advert feed request and installs it as the configuration of AimAdProvider, but
 * only when the app has adverts whose source is the AIM ad server. loadFeeds checks for such
 * adverts, and postFeed joins their ids. postFeed then fetches the advertising id and the
 * ad-tracking-limited flag through nested callbacks. buildAdvertUrl fills the configured url
 * template from those values. The resulting feed loader sends basic auth credentials and asks for
 * JSON, and the provider is configured only once both callbacks have delivered their values.
 */
package advert3

import android.content.Context
import app.context3.isTablet
import app.controller.TemplateAppController
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.location.country2
import app.startup.ConfigElementSource
import advert.AimAdProvider
import advert.AimAdProviderSettings
import advertising.fetchAdTrackingLimited
import advertising.fetchAdvertId
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup.AdvertSource
import encoding.encodeASCIICharacters
import logging.logAlert
import media.PlaybackController
import app.ids.AppBootstrap

/**
 * Loads adverts from the AIM advert feed whose url is configured under ads/templateAdvertsUrl.
 * The url placeholders are filled with device details, the advertising id and the comma separated
 * ids of the adverts whose source is the AIM ad server.
 */
object AdvertFeedLoader {
    /**
     * Each placeholder is swapped for an encoded value, and #IID# and #AAID# both receive the same
     * advertising id. #AAID# does not match inside #AAID_LIMIT_TRACKING#, because a '_' follows
     * AAID there, not '#'. The tracking flag becomes the text true or false.
     */
    private fun buildAdvertUrl(
        context: Context, config: ConfigElementSource,
        googleAdvertisingId: String, isGoogleAdTrackingLimited: Boolean,
        advertIds: String
    ) = config.getAttribute("ads", "templateAdvertsUrl")?.run {
        replace("#COUNTRY_CODE#", context.country2.encodeASCIICharacters())
            .replace("#BUNDLE_ID#", TemplateAppController.appPackageName.encodeASCIICharacters())
            .replace("#PLATFORM#", "android".encodeASCIICharacters())
            .replace("#IID#", googleAdvertisingId.encodeASCIICharacters())
            .replace("#AAID#", googleAdvertisingId.encodeASCIICharacters())
            .replace("#AAID_LIMIT_TRACKING#", isGoogleAdTrackingLimited.toString().encodeASCIICharacters())
            .replace("#DEVICE#", (if (context.isTablet) "tablet" else "phone").encodeASCIICharacters())
            .replace("#ADVERT_IDS#", advertIds.encodeASCIICharacters())
    } ?: run {
        // A missing config attribute is only logged, and the empty string is still passed on as
        // the feed url.
        logAlert("Could not find AIMAdvertFeed url in config")
        ""
    }

    /**
     * The advert ids are joined with commas, so ids 12 and 40 become "12,40". The provider config
     * is set inside the innermost callback, so it may happen after this function has already
     * returned.
     */
    private fun postFeed(
        config: ConfigElementSource, username: String, password: String,
        context: Context
    ) =
        TemplateAppController.getAppAdvertsBySource(AdvertSource.AIM_AD_SERVER).joinToString(",") { it?.id.toString() }
            .let { advertIds ->
                fetchAdvertId(context) { googleAdvertisingId ->
                    fetchAdTrackingLimited(context) { isGoogleAdTrackingLimited ->
                        AimAdProvider.setConfig(
                            AimAdProviderSettings(
                                AppLifecycleManager,
                                FeedRequest(
                                    provider = FeedLoader(
                                        FeedConfig(
                                            "AimAdvertFeed",
                                            buildAdvertUrl(
                                                context, config, googleAdvertisingId,
                                                isGoogleAdTrackingLimited, advertIds
                                            ),
                                            headerBuilder = FeedHeaders(
                                                basicAuthUsername = username,
                                                basicAuthPassword = password
                                            ).apply { addHeader("Accept", "application/json", false) }
                                        )
                                    )
                                ),
                                AppBootstrap.getImageRequestFactory(),
                                playbackController = PlaybackController
                            )
                        )
                    }
                }
            }

    /**
     * Entry point that starts the AIM advert setup with the feed's basic auth credentials.
     */
    fun loadFeeds(
        config: ConfigElementSource, username: String, password: String,
        context: Context
    ) {
        // Without AIM adverts, no advertising id is fetched and the provider is left unconfigured.
        if (TemplateAppController.hasAdvertsForSource(AdvertSource.AIM_AD_SERVER)) {
            postFeed(config, username, password, context)
        }
    }
}
