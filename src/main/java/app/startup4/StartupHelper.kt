package app.startup4

import adverts.AdvertManager
import app.config2.getVersionCode
import app.ids.AppBootstrap
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.load
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.styles.StylesFeedRepo
import app.startup.ConfigElementSource
import app.controller.TemplateAppController
import app.downloads.DownloadsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import app.rating.RatingPrompter

open class StartupHelper {

    private class AdIdCallback(
        private val components: AppBootstrap.AppComponents,
        private val helper: StartupHelper,
        private val config: ConfigElementSource
    ) : (String) -> Unit {
        override fun invoke(googleAdvertisingId: String) {
            val appPackage = components.appPackageName
            helper.logDebug("googleAdvertisingId :- $googleAdvertisingId")

            TemplateAppController.configureSession(
                configElementSource = config,
                appPackageName = appPackage,
                logo = "aim",
                streamPlayerVersion = "YOUR_APP_ID",
                preferences = components.preferences,
                playerProviderResolver = components.playerProviderResolver,
                googleAdvertisingId = googleAdvertisingId,
                cmpRepo = helper.cmpRepo2,
                loginConfig = components.loginResolver.config()
            )

            AdvertManager.initialise()
            DownloadsRepo.unregister()

            val rp = RatingPrompter
            rp.init(components.context)
            val currentVersionCode = getVersionCode(components.context)
            // A version code newer than the stored one resets the prompter
            if (currentVersionCode > TemplateAppController.storedVersionCode) {
                rp.reset()
            }
            TemplateAppController.setVersionCode(currentVersionCode)
            rp.recordLaunch()

            helper.logInfo("Loading template app core feeds...")
            CoroutineScope(Dispatchers.Main).launch {
                val feeds = arrayListOf(
                    LanguagesFeedRepo.feed,
                    StylesFeedRepo.feed,
                    StartupFeedRepo.feed
                )
                val channel = load(this, feeds)
                channel.collectResults(CoreFeedsLoadedCallback(channel, helper, components, config))
            }
        }
    }

    // ── Content feed load; finishes startup once all feeds have loaded ────────

    private class ContentFeedsCoroutine(
        private val feeds: ArrayList<Feed<out Any>>,
        private val components: AppBootstrap.AppComponents,
        private val helper: StartupHelper,
        private val feedName: String
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val channel = load(scope, feeds)
            channel.collectResults {
                if (channel.isComplete && !components.isReady) {
                    channel.dispose()
                    channel.logInfo("Template app content Feeds finished loading")

                    if (!channel.allResultsPresentSuccessful()) {
                        channel.logInfo("Not all template app content feeds were able to load")
                    } else {
                        channel.logInfo("Template app content feeds loaded successfully")
                    }
                    helper.cmpRepo2.setOnCompleteListener { helper.invokeFinishStartup(components, feedName) }
                }
            }
        }
    }
}
