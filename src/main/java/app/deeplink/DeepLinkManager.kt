/*
 * Keeps one pending deep link taken from an incoming intent and later acts on it, and builds
 * shareable Firebase dynamic links for stations and on demand items. The shared state is
 * currentLink: handleIntent stores it through setLink, and resumePendingPlayback or
 * resumePendingView read it, act on it and clear it. The two link builders share one flow. They
 * check the startup dynamic link config, build a deep link under the base URL and wrap it in a
 * long dynamic link with a fallback URL. Then they ask Firebase for a short link while a progress
 * dialog shows, and return the short link or else the long one.
 */
package app.deeplink

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import app.controller.TemplateAppController
import app.ids.AppBootstrap
import app.ids.StringIds
import app.navigation.PageNavigator
import app.ui.bindings.DialogHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import logging.logAlert
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import media.Service2
import player.playDetail

object DeepLinkManager {
    /**
     * The single pending link; null means nothing is pending, and each resume method only acts
     * when its action and content type match.
     */
    private var currentLink: DeepLink? = null

    /**
     * Read from the controller on every access, so the helpers below always see the current
     * startup config rather than a cached copy.
     */
    val dynamicLink: Startup.DynamicLink? get() = TemplateAppController.dynamicLink
    /**
     * Null when the bootstrap state or its context is null; the link builders then fail their
     * config check.
     */
    private val baseUrl: String? get() = AppBootstrap.state?.context?.getString(StringIds.deep_link_base_url)
    /**
     * An empty configured fallback becomes null, so it ends the fallback chains below and no empty
     * fallback is ever appended.
     */
    private val fallbackUrl: String? get() = if (dynamicLink?.fallbackUrl.isNullOrEmpty()) null else dynamicLink?.fallbackUrl
    private val domainPrefix: String? get() = dynamicLink?.domainPrefix

    /**
     * Both link builders require this before doing anything else; false for a null config, a null
     * prefix or an empty prefix.
     */
    fun hasDomainPrefix() = !dynamicLink?.domainPrefix.isNullOrEmpty()

    /**
     * Null when no link is pending or the link has no stationId query parameter.
     */
    val currentStationId: String?
        get() = currentLink?.getQueryParameter("stationId")

    /**
     * Passing null clears the pending link just like clearLink.
     */
    fun setLink(link: Uri?) {
        logDebug("setLink($link)")
        currentLink = link?.let { DeepLink(it) }
    }

    fun clearLink() {
        logDebug("clearLink()")
        currentLink = null
    }

    /**
     * Attempts to begin playback for a pending deep link intent.
     *
     * @param completion Called with whether a pending play link was handled.
     */
    fun resumePendingPlayback(completion: (Boolean) -> Unit) {
        // A local snapshot, so the checks and the playback below use the same link.
        val link = currentLink
        // Only PLAY links are consumed here; a VIEW link stays pending for resumePendingView, and
        // completion(false) reports that nothing was played.
        if (link != null && link.action == LinkAction.PLAY) {
            link.logInfo("Attempting to begin playback of deep link content")

            if (currentLink?.contentType == ContentType.ON_DEMAND) {
                playOdContentFromDeepLink(link)
            } else {
                // Other content types play the controller's current station rather than a station
                // named in the link; nothing plays when there is no current station.
                TemplateAppController.currentStation?.playDetail()
            }

            // Cleared before completion runs, so a callback that checks for pending playback again
            // finds nothing to replay.
            clearLink()
            completion(true)
        } else {
            completion(false)
        }
    }

    /**
     * Opens the page a pending view link names: the page of an on demand item's feed.
     *
     * @param navigator Shows the page.
     */
    fun resumePendingView(navigator: PageNavigator) {
        val link = currentLink
        // Only VIEW links for on demand content are handled; any other link is left pending and
        // untouched.
        if (link != null && link.action == LinkAction.VIEW && link.contentType == ContentType.ON_DEMAND) {
            // The feed can only be found through its feature, so a missing or unknown featureId
            // also leaves feed null.
            val feature = link.getQueryParameter("featureId")?.let { TemplateAppController.getFeatureById(it) }
            val feed = link.getQueryParameter("feedId")?.let { feature?.getFeedById(it) }
            // Cleared whether or not the lookup succeeds, so a link that cannot be resolved is not
            // retried.
            clearLink()
            if (feed != null) {
                navigator.showPage(PageNavigator.Page.ON_DEMAND, feature, feed)
            } else {
                logAlert("Unable to source Deep Link OD feed for $link")
            }
        }
    }

    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    interface LinkCallback {
        /**
         * On failure link is null; on success it holds the short link or, if shortening failed,
         * the long link.
         */
        fun onResult(success: Boolean, link: String?)
    }

    /**
     * Adapts a failed Firebase task into onResult(false) after logging the exception; handleIntent
     * registers it.
     */
    class FailureListener(private val callback: ResultCallback) : OnFailureListener {
        override fun onFailure(e: Exception) {
            logCritical(e, "getDynamicLink:onFailure")
            callback.onResult(false)
        }
    }

    /**
     * Handles an incoming deep link intent and function completion callback.
     *
     * @param activity Used to obtain an instance of the Google API availability object to determine
     *                 whether Google Play services is available on this device.
     * @param intent   Will source the Uri used for deep linking.
     * @param callback Will be executed following deep link handling including successful link
     *                 retrieval and failed retrieval.
     */
    fun handleIntent(activity: Activity, intent: Intent, callback: ResultCallback) {
        // With no data the callback gets false at once and any pending link is left as it was.
        val data: Uri? = intent.data

        if (data == null) {
            callback.onResult(false)
        } else {
            // Only these three statuses route around Firebase; every other status, including ones
            // asking for an update, goes to Firebase below.
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(activity).run {
                        when (this) {
                            // Google Play services is missing on this device.
                            ConnectionResult.SERVICE_MISSING,
                            // Google Play services has been disabled.
                            ConnectionResult.SERVICE_DISABLED,
                            // Google Play services is invalid.
                            ConnectionResult.SERVICE_INVALID -> true

                            else -> false
                        }
                    }
            ) {
                // Play services cannot handle the link via Firebase. Extract the link directly
                // from the intent data.
                setLink(data)
                // The raw intent Uri is stored and the result is reported synchronously.
                callback.onResult(true)
            } else {
                // Asynchronous: the listeners are scoped to the activity, and the callback runs
                // later on success or through FailureListener on failure.
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(activity) { pendingDynamicLinkData -> // Get deep link from result (may be null if no link is found)
                        var deepLink: Uri? = data
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                        }

                        // Handle the deep link.
                        if (deepLink != null) {
                            setLink(deepLink)
                        }

                        // Reported as true even when no link was stored.
                        callback.onResult(true)
                    }
                    .addOnFailureListener(activity, FailureListener(callback))
            }
        }
    }

    /**
     * The stationId comes from the controller's current station, not from the item; any of the
     * three ids being null or empty gives onResult(false, null).
     */
    fun resolveItemLink(activity: Activity, item: ODItem, callback: LinkCallback) {
        val featureId: String? = item.feature.id
        val feedId: String? = item.feed.id
        val stationId: String? = TemplateAppController.currentStation?.stationId

        if (!featureId.isNullOrEmpty() && !feedId.isNullOrEmpty() && !stationId.isNullOrEmpty()) {
            openItemLink(activity, stationId, featureId, feedId, item, callback)
        } else {
            callback.onResult(false, null)
        }
    }

    private fun openItemLink(
        activity: Activity,
        stationId: String?,
        featureId: String,
        feedId: String,
        item: ODItem,
        callback: LinkCallback
    ) {
        // The item guid becomes the itemId query parameter that playOdContentFromDeepLink matches
        // against, so it must be present.
        if (hasDomainPrefix() && !item.guid.isNullOrEmpty()) {
            val iOSBundleId: String? = TemplateAppController.iosBundleId
            val baseUrl: String? = baseUrl
            // Local copies are read once; the isNullOrEmpty checks then let them be used as
            // non-null strings below.
            val domainPrefix: String? = domainPrefix

            // Each missing value is logged on its own before the single failure callback.
            if (iOSBundleId.isNullOrEmpty() || baseUrl.isNullOrEmpty() || domainPrefix.isNullOrEmpty()) {
                if (iOSBundleId.isNullOrEmpty()) logVerbose("iOSBundleId is empty")
                if (baseUrl.isNullOrEmpty()) logVerbose("baseUrl is empty")
                if (domainPrefix.isNullOrEmpty()) logVerbose("domainPrefix is empty")
                callback.onResult(false, null)
                return
            }

            // The deep link the dynamic link resolves to.
            val link: Uri = Uri.parse(baseUrl)
                .buildUpon()
                .appendEncodedPath(ContentType.ON_DEMAND.toString())
                .appendEncodedPath(LinkAction.PLAY.toString())
                .appendQueryParameter("stationId", stationId)
                .appendQueryParameter("featureId", featureId)
                .appendQueryParameter("feedId", feedId)
                .appendQueryParameter("itemId", item.guid)
                .build()

            // Build the dynamic link.
            val dynamicLink: DynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix(domainPrefix)
                // Set parameters.
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder(activity.packageName).build()
                )
                .setIosParameters(
                    DynamicLink.IosParameters.Builder(iOSBundleId).build()
                )
                .buildDynamicLink()

            // Deal with fallback URL.
            val fallbackUrl: String? = item.rssItem?.link ?:
                // Source the mediaUrl of the HQ stream of the item's service source. Otherwise
                // this may be null.
                (item.sourceForService as Service2.OnDemandSource?)?.hqStream?.mediaUrl
                ?: this.fallbackUrl

            // The deep link is the base URL plus the ON_DEMAND and PLAY path segments, with
            // stationId, featureId, feedId and itemId queries, the names the resume methods read
            // back. The fallback is the item's RSS link, else its HQ stream media URL, else the
            // startup fallback, and is added as the ofl query only when one exists.
            val builtLongLink: String = dynamicLink.uri.buildUpon().apply {
                if (fallbackUrl != null) appendQueryParameter("ofl", fallbackUrl)
            }.build().toString()

            // Show a progress dialog while the short link is created.
            val processingDialog: Dialog = DialogHelper.createProgressDialog(activity, "Processing...")
            // Shown before the asynchronous request; the completion listener cancels it first on
            // every outcome.
            processingDialog.show()

            // Build a short version of the dynamic link.
            FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(builtLongLink))
                .buildShortDynamicLink()
                .addOnCompleteListener(
                    activity
                ) { task ->
                    processingDialog.cancel()

                    // Only a successful task with a non-null short link returns the short link;
                    // every other outcome falls through to the long link.
                    if (task.isSuccessful) {
                        if (task.result != null) {
                            logDebug("Dynamic link successfully created")
                            val shortLink: Uri? = task.result.shortLink
                            if (shortLink != null) {
                                callback.onResult(true, shortLink.toString())
                                return@addOnCompleteListener
                            }
                        } else {
                            logVerbose("There was a problem generating the dynamic link, task result null")
                        }
                    } else {
                        task.exception?.let {
                            logWarning(it, "There was a problem generating the dynamic link")
                        } ?: logVerbose("There was a problem generating the dynamic link")
                    }

                    // Shortening failures still report success with the long link, so callers only
                    // get false from the config and guid checks.
                    callback.onResult(true, builtLongLink)
                }
        } else {
            // Logs each reason the link could not be built before reporting failure.
            if (!hasDomainPrefix()) logVerbose("Startup dynamic link object not incorrectly populated")
            if (item.guid.isNullOrEmpty()) logVerbose("ODItem guid is empty")
            callback.onResult(false, null)
        }
    }

    /**
     * Follows the same flow as openItemLink but needs no guid; the deep link path is STATION then
     * PLAY with only a stationId query.
     */
    fun resolveStationLink(activity: Activity, station: Startup.Station, callback: LinkCallback) {
        if (hasDomainPrefix()) {
            val iOSBundleId: String? = TemplateAppController.iosBundleId
            val baseUrl: String? = baseUrl
            val domainPrefix: String? = domainPrefix

            // Each missing value is logged on its own before the single failure callback.
            if (iOSBundleId.isNullOrEmpty() || baseUrl.isNullOrEmpty() || domainPrefix.isNullOrEmpty()) {
                if (iOSBundleId.isNullOrEmpty()) logVerbose("iOSBundleId is empty")
                if (baseUrl.isNullOrEmpty()) logVerbose("baseUrl is empty")
                if (domainPrefix.isNullOrEmpty()) logVerbose("domainPrefix is empty")
                callback.onResult(false, null)
                return
            } else {
                // The deep link the dynamic link resolves to.
                val link: Uri = Uri.parse(baseUrl)
                    .buildUpon()
                    .appendEncodedPath(ContentType.STATION.toString())
                    .appendEncodedPath(LinkAction.PLAY.toString())
                    .appendQueryParameter("stationId", station.stationId)
                    .build()

                // Build the dynamic link.
                val dynamicLink: DynamicLink = FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(link)
                    .setDomainUriPrefix(domainPrefix)
                    // Set parameters.
                    .setAndroidParameters(
                        DynamicLink.AndroidParameters.Builder(activity.packageName).build()
                    )
                    .setIosParameters(
                        DynamicLink.IosParameters.Builder(iOSBundleId).build()
                    )
                    .buildDynamicLink()

                // Deal with fallback URL.
                val fallbackUrl: String? = station.getHQStream() ?: fallbackUrl

                // The fallback is the station's HQ stream, else the startup fallback URL; the ofl
                // query is added only when one of them exists.
                val builtLongLink: String = dynamicLink.uri.buildUpon().apply {
                    if (fallbackUrl != null) appendQueryParameter("ofl", fallbackUrl)
                }.build().toString()

                // Show a progress dialog while the short link is created.
                val processingDialog: Dialog =
                    DialogHelper.createProgressDialog(activity, "Processing...")
                // Cancelled first thing in the completion listener below, whatever the outcome.
                processingDialog.show()

                // Build a short version of the dynamic link.
                FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLongLink(Uri.parse(builtLongLink))
                    .buildShortDynamicLink()
                    .addOnCompleteListener(
                        activity
                    ) { task ->
                        processingDialog.cancel()

                        // A short link is returned only when the task succeeded and produced one.
                        if (task.isSuccessful) {
                            if (task.result != null) {
                                logDebug("Dynamic link successfully created")
                                val shortLink: Uri? = task.result.shortLink
                                if (shortLink != null) {
                                    callback.onResult(true, shortLink.toString())
                                    return@addOnCompleteListener
                                }
                            } else {
                                logVerbose("There was a problem generating the dynamic link, task result null")
                            }
                        } else {
                            task.exception?.let {
                                logWarning(it, "There was a problem generating the dynamic link")
                            } ?: logVerbose("There was a problem generating the dynamic link")
                        }

                        // Any shortening failure still yields success with the long link.
                        callback.onResult(true, builtLongLink)
                    }
            }
        } else {
            // A missing domain prefix is the only reason this branch reports failure.
            logVerbose("Startup dynamic link object not incorrectly populated")
            callback.onResult(false, null)
        }
    }

    /**
     * Finds the on demand item named by the deep link's feed and item ids and plays it.
     */
    fun playOdContentFromDeepLink(deepLink: DeepLink) {
        logInfo("resolveAndPlayOdContentFromDeepLink $deepLink")

        // Both ids come from the query parameters that openItemLink writes into item links.
        val feedId: String? = deepLink.getQueryParameter("feedId")
        val itemId: String? = deepLink.getQueryParameter("itemId")

        if (feedId != null && itemId != null) {
            var odItemFound = false
            // The feed's items are copied to a list before iterating; a feed with no items in the
            // repo leaves odItemFound false and logs the alert below.
            ODFeedRepo.getODItemsForFeed(feedId)?.value?.toList()?.forEach { item ->
                if (item.guid == itemId) {
                    item.playDetail()
                    odItemFound = true
                }
            }

            if (!odItemFound)
                logAlert("Unable to source Deep Link OD Item for feedId = $feedId itemId = $itemId")
        } else {
            logAlert("Invalid OD feed and/or item id, feedId = $feedId itemId = $itemId")
        }
    }
}
