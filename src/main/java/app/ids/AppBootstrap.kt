package app.ids

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import advert.AimAdProvider
import advert2.AdViewConfig
import app.config.DebugTools
import app.availability.PlaybackAllowance
import app.controller.AdsPlayerFactory
import app.core.CastPlayer
import app.core2.CoreConfig
import app.feed3.FeedConfig
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.controller.ComponentOwner
import app.startup.StartupModule
import app.imageload.ImageRequestFactory
import app.inject.DefaultSourceType
import app.inject.StreamSourceFactory
import app.media.PlaybackBearer
import app.media.PlayerBinder
import app.media.UrlResolver
import app.startup4.StartupHelper
import logging2.AppLogger
import app.playback2.PlayerRouter
import app.resource.BundledResourceManager
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.view.activity.intro.IntroActivity
import com.valdavio.replicapp.kebuena.R
import java.net.URL
import media.PlayerConfig
import urlparams.DynamicUrlParameters

/**
 * # AppBootstrap
 *
 * Holds the app's components that the startup chain, services and screens work with. The Application sets them
 * once it has been created and injected.
 */
object AppBootstrap {

    /** The app's components, once the Application has set them. */
    @get:JvmName("currentState")
    var state: AppComponents? = null

    fun getState(): AppComponents? = state

    fun getContext(): Application? = state?.context

    /** The cast player provider, once the startup feed has named a cast application. */
    val castPlayerProvider: CastPlayer?
        @JvmName("currentCastPlayerProvider") get() = state?.castPlayerProvider

    fun getCastPlayerProvider(): CastPlayer? = castPlayerProvider
    fun getImageRequestFactory(): ImageRequestFactory = ImageRequestFactory()

    /**
     * The app-wide components: the application and its settings.
     *
     * @property context The application
     */
    class AppComponents(val context: Application) {

        /** The app's settings (the default preferences of the package). */
        val preferences: SharedPreferences =
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

        val appPackageName: String get() = context.packageName

        init {
            DebugTools.init(context)
        }

        /** Set when startup has finished: station, feeds and adverts are ready. */
        var isReady: Boolean = false

        /** Core's settings: the config feed (its address is the setting `config_feed_url`, the bundled copy its fallback). */
        val coreConfig: CoreConfig by lazy {
            val bundled = BundledResourceManager.resourceMap?.get("config.xml")
            val loader = FeedLoader(FeedConfig("ConfigFeed", context.getString(R.string.config_feed_url), res = bundled?.resId ?: -1))
            CoreConfig(AppLogger, FeedRequest(provider = loader, bundledResourceDescriptor = bundled))
        }

        /** Makes the stations' and items' media requests and the players that play them. */
        val playerProviderResolver: AdsPlayerFactory get() = StreamSourceFactory

        /** The player's settings; the startup adds the language strings once the languages feed is in. */
        val playerConfig: PlayerConfig by lazy {
            val router = PlayerRouter(playerProviderResolver.getAdsPlayback(), playerProviderResolver.getAdsProvider(), PlaybackAllowance())
            PlayerConfig(playerProviderRouter = router, lifecycleManager = AppLifecycleManager,
                notifPendingIntentClass = IntroActivity::class.java, analytics = Analytics,
                advertConfig = AdViewConfig(AimAdProvider, AimAdProvider.Placement.LIVE_AUDIO_PRE_ROLL),
                bearerMediaURLTransformer = streamUrlParameters)
        }

        /** Fills the placeholders of a stream's url (`#LAT#`/`#LON#`: the device's location) as the player opens it. */
        private val streamUrlParameters = object : UrlResolver {
            override fun resolveUrl(inputMediaURL: String, bearer: PlaybackBearer) = DynamicUrlParameters.applyTo(URL(inputMediaURL))
        }

        /** Set by the startup when the startup feed names a cast application. */
        var castPlayerProvider: CastPlayer? = null

        /** The login component the app is built with. */
        val loginResolver: ComponentOwner get() = DefaultSourceType

        private val startupHelper = StartupHelper()

        /** Starts the app (core, feeds, station) once, and tells [callback] when it is ready. */
        fun bindPlayback(callback: StartupHelper.Callback, core: StartupModule<CoreConfig>, player: PlayerBinder<PlayerConfig>) =
            startupHelper.initialise(callback, core, player, this)
    }
}
