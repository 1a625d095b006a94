/*
 * Core is the startup singleton that checks connectivity, loads the remote config feed and then
 * runs the app updaters. It reports the startup status to a listener. attachContext must run
 * before initialise, because reading the lateinit contextWR before then throws. initialise may
 * show a connection dialog, registers Core as the activity hook and starts the feed on the main
 * dispatcher. Each feed result then goes through handleConfigFeed into runUpdaters. The
 * initialised, initialising and dispatching flags are shared across these steps, and stop clears
 * them so initialise can run again.
 */
package app.core2

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.config.AppStatus
import app.config.ConfigElement
import app.config.ConfigFeed
import app.config2.getStringField
import app.R
import app.analytics.ContextHolder
import app.dialogs.AppDisabledDialog
import app.feed4.FeedResult
import app.hosts.HostManager
import app.network.NoConnectionDialog
import app.network.isConnected
import app.startup.ActivityHook
import app.startup.ConfigElementSource
import app.startup.StartupModule
import consent.core.ConsentStatusListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo

object Core : StartupModule<CoreConfig>, ActivityHook {

    /**
     * Returns null once the referenced context has been collected, and throws if attachContext has
     * not run yet.
     */
    private val context: Context? get() = contextWR.get()

    lateinit var contextWR: WeakReference<Context>

    private var feed: ConfigFeed? = null

    private var config: CoreConfig? = null

    /**
     * Set to true by the first successful feed result, even when that result marks the app
     * disabled.
     */
    var initialised: Boolean = false
        private set
    private var initialising: Boolean = false
    /**
     * Set while updaters are running; while it is set, runUpdaters ignores new calls.
     */
    private var dispatching: Boolean = false

    private var closeBehaviour: ActivityHook = ExitBehaviour()

    /**
     * Leaves the feed and config references in place and only stops the feed and resets the flags.
     */
    fun stop() {
        feed?.stopFeed()
        initialised = false
        initialising = false
        dispatching = false
    }

    fun attachContext(context: Context) {
        logDebug(this, "init")
        contextWR = WeakReference(context)
    }

    /**
     * Does nothing while a previous call is still initialising, so that call's listener is never
     * notified.
     */
    override fun initialise(coreConfig: CoreConfig, startupCallback: ConsentStatusListener) {
        // Only the first config feed result reports to the startup callback
        var statusCallback: ConsentStatusListener? = startupCallback
        if (!initialising) {
            initialising = true
            this.config = coreConfig
            ContextHolder.setDelegate(coreConfig.logger)
            logInfo(this, "Initialising core...")

            // Check if we need an internet connection
            if (coreConfig.requiresInternetConnection) {
                context?.also { c ->
                    if (!c.isConnected) {
                        logInfo(
                            this,
                            "Device is not connected and connection is required, showing connection dialog"
                        )
                        // Retrying calls initialise again with the same config and listener, which
                        // works because initialising is cleared below before returning.
                        val callback = object : NoConnectionDialog.ConnectionLostCallback {
                            override fun onConnectionLost() {
                                initialise(coreConfig, startupCallback)
                            }
                        }
                        val result = showConnectionDialog(coreConfig, callback)
                        // If no dialog could be shown, startup continues without a connection.
                        if (result) {
                            initialising = false
                            return@initialise
                        }
                    }
                }
            }

            // Stop if the core module has already been initialised
            if (initialised) {
                logInfo(this, "Initialisation canceled, already initialised")
                startupCallback.onStatusChanged(ConsentStatusListener.ConsentStatus.ALREADY_INITIALISED)
                return@initialise
            }

            // Set up app closure monitoring
            this.closeBehaviour = coreConfig.appCloseBehaviour
            logInfo(this, "Start monitoring for app closures...")
            // Registers Core as the hook, so back presses and task removal reach closeBehaviour
            // through handleActivity and release.
            coreConfig.lifecycleManager.setPermissionCallback(this@Core)

            // Initialise managed hosts
            context?.also { ctx ->
                HostManager.initHosts2(ctx, R.xml.hosts)
            }

            // Initialise the main feed for the app and launch the coroutine
            feed = ConfigFeed(coreConfig.configFeedConfig)
            // Runs on Main so that feed handling and any dialogs stay on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                logInfo(this, "Loading config feed...")
                feed?.apply {
                    // Every result the channel emits is handled, but statusCallback is nulled
                    // after the first. Later results therefore run the updaters without notifying
                    // anyone.
                    startFeedAsync(this@launch)?.consumeEach { feedResult ->
                        handleConfigFeed(feedResult, statusCallback, coreConfig)
                        statusCallback = null
                    }
                }
            }
        }
    }

    override fun isReady(): Boolean {
        return initialised
    }

    override fun release() {
        closeBehaviour.release()
    }

    override fun handleActivity(activity: Activity): Boolean {
        return closeBehaviour.handleActivity(activity)
    }

    override fun getElementSource(): ConfigElementSource? {
        return feed?.elementSource
    }

    /**
     * A successful result with data is acted on only before initialisation; any failed or empty
     * result reports an unexpected error.
     */
    private fun handleConfigFeed(
        feedResult: FeedResult<ConfigElement>,
        startupCallback: ConsentStatusListener?,
        config: CoreConfig,
    ) {
        val configElement = feedResult.data
        if (feedResult.successful == true && configElement != null) {
            if (!initialised) {
                logInfo(this, "Config feed loaded")

                // See if the app has been disabled
                val appStatus = AppStatus(configElement, contextWR)
                if (appStatus.isDisabled) {
                    logInfo(this, "App has been disabled")
                    // A disabled app still counts as initialised, so later feed results are
                    // ignored and isReady returns true; the listener gets no status.
                    initialised = true
                    initialising = false

                    // Show the disabled dialog
                    config.lifecycleManager.activity?.also { activity ->
                        if (activity is AppCompatActivity) {
                            AppDisabledDialog(appStatus.disabledInfo?.message).also { dialog ->
                                dialog.show(
                                    activity.supportFragmentManager,
                                    "AppDisabledDialog"
                                )
                            }
                        }
                    }

                    // The updaters still run with the disabled config, but their completion
                    // reports nothing.
                    runUpdaters(config, configElement) {}
                } else {
                    initialised = true
                    initialising = false
                    runUpdaters(config, configElement) {
                        startupCallback?.onStatusChanged(ConsentStatusListener.ConsentStatus.STATUS_INITIALISED)
                    }
                }
            }
        } else if (feedResult.successful != true || configElement == null) {
            // Only initialising is cleared here, so a later initialise call can build a new feed
            // and retry.
            initialising = false
            runUpdaters(config, configElement) {
                startupCallback?.onStatusChanged(ConsentStatusListener.ConsentStatus.STATUS_UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * onUpdatersDone fires once every updater has called back, or at once when there are no
     * updaters or no context. A call made while dispatching is set is dropped, along with its
     * onUpdatersDone.
     */
    private fun runUpdaters(
        config: CoreConfig,
        elementSource: ConfigElementSource?,
        onUpdatersDone: () -> Unit,
    ) {
        if (!dispatching) {
            dispatching = true
            context?.also { ctx ->
                val buildType = ctx.getStringField("BUILD_TYPE")
                logInfo(ctx, "BuildType : $buildType")
                if (config.appUpdater.isEmpty()) {
                    onUpdatersDone()
                } else {
                    // For example, with three updaters the third callback brings count to 3, which
                    // fires onUpdatersDone and clears dispatching. If an updater never calls back,
                    // dispatching stays set.
                    var count = 0
                    config.appUpdater.forEach { updater ->
                        updater.update(ctx, buildType, elementSource) {
                            count++
                            if (count >= config.appUpdater.size) {
                                onUpdatersDone()
                                dispatching = false
                            }
                        }
                    }
                }
            } ?: run {
                // No context is available, so no updater can run and completion is signalled
                // immediately.
                onUpdatersDone()
                dispatching = false
            }
        }
    }

    /**
     * Returns true only if the dialog was actually shown. That needs an AppCompatActivity whose
     * fragment manager has not yet saved its state, since a fragment commit after the state is
     * saved throws.
     */
    private fun showConnectionDialog(
        coreConfig: CoreConfig,
        connectionDialogCallback: NoConnectionDialog.ConnectionLostCallback,
    ): Boolean {
        coreConfig.lifecycleManager.activity?.also { activity ->
            if (activity is AppCompatActivity) {
                if (!activity.supportFragmentManager.isStateSaved) {
                    NoConnectionDialog(callback = connectionDialogCallback).also { dialog ->
                        dialog.show(activity.supportFragmentManager, "ConnectivityDialog")
                    }
                    return true
                }
            }
        }
        return false
    }

}
