/*
 * Holds the app's current light and dark styles, which are loaded through a feed that reads from
 * disk first and then from the network. Call init first: it builds the feed and collects its
 * results on the main dispatcher. Each successful result replaces styles. Until then, getStyle
 * falls back to a default style. cleanUp stops the feed and clears both the feed and the styles.
 */
package com.renvolia.templateapp.core.styles

import app.startup.ConfigElementSource
import com.renvolia.templateapp.core.startup.Startup
import app.feed4.HttpMethod
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import app.resource.BundledResourceManager

object StylesFeedRepo {

    /**
     * Returned for either style type whenever no loaded style is available.
     */
    val defaultStyle = Styles.StyleDefault()
    /**
     * Stays null until the first successful feed result arrives, and again after cleanUp.
     */
    var styles: Styles? = null
    var feed: StylesFeed? = null
        private set

    fun cleanUp() {
        stopFeed()
        feed = null
        styles = null
    }

    /**
     * Any style type other than DARK gets the light style. Either side falls back to defaultStyle
     * when styles is null or lacks that entry.
     */
    fun getStyle(styleType: Startup.StyleType): Styles.Style {
        return if (styleType == Startup.StyleType.DARK) styles?.dark ?: defaultStyle
        else styles?.light ?: defaultStyle
    }

    fun init(config: ConfigElementSource, username: String, password: String) {
        logDebug(this, "init")

        val feedConfig = FeedConfig(
            "StylesFeed",
            config.getAttribute("api", "styles").orEmpty(),
            method = HttpMethod.GET,
            headerBuilder = FeedHeaders(
                basicAuthUsername = username,
                basicAuthPassword = password,
                contentType = "application/json"
            )
        )

        val apiFeed = FeedLoader(feedConfig)
        val req = FeedRequest(
            loadingStrategy = LoadingStrategy.DISK_THEN_NETWORK,
            provider = apiFeed,
            bundledResourceDescriptor = BundledResourceManager.resourceMap?.get("styles.json")
        )

        feed = StylesFeed(req)

        // Results are consumed on the main dispatcher, so styles is written from the main thread.
        // The loop ends only when the subscription channel closes.
        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach { result ->
                if (result.successful == true) {
                    logInfo(this, "Styles feed refreshed successfully")
                    // A successful result with null data still overwrites styles, so getStyle then
                    // returns the default style.
                    styles = result.data
                } else {
                    // Failures that carry an exception are logged as warnings; failures without
                    // one are logged only at verbose level.
                    result.exception?.apply {
                        logWarning(
                            this, this, "Problem loading styles feed"
                        )
                    } ?: logVerbose(this, "Problem loading styles feed")
                }
            }
        }
    }

    /**
     * Does nothing before init, while feed is null.
     */
    fun stopFeed() {
        feed?.stopFeed()
    }

}
