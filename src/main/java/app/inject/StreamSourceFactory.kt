/*
 * Picks players and builds media requests for one ad backend, chosen by whichever of EXO, AD_SWIZZ
 * or TRITON has ordinal 1. Both player fields are fixed once, when the object initialises, and the
 * getters return those same instances. The live station methods feed one stream's values into
 * buildSource, and createMediaItem handles on-demand items. EXO and AD_SWIZZ build URL-based
 * items, and EXO also attaches IMA ad tags. TRITON builds Bundle-based requests.
 */
package app.inject

import ads2.AdsLoaderProviderType
import app.controller.AdsPlayerFactory
import app.controller.TemplateAppController
import app.media.BaseMediaPlayerLink as BasePlayer
import app.media.MediaRequest
import app.media.ResolvedMedia
import app.player2.PlayerConfig
import app.player2.StubPlayer
import app.player3.TritonBearerPlayer
import app.player3.TritonLiveRequest
import app.player3.TritonOnDemandRequest
import app.player3.TritonAudioPlayer
import app.player3.TritonPlayerSettings
import util.hasExtension
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import consent.ConsentManager
import android.os.Bundle
import media2.isHlsMimeType
import playback.settings.PlayerSettings
import playback.settings.StubBearerPlayer
import playback.settings.StubPlayer as StubResolvedPlayer
import unnamed.AdProvider
import java.net.MalformedURLException
import java.net.URL

object StreamSourceFactory : AdsPlayerFactory {

    // the provider whose ordinal is 1 selects the players and requests below
    private val primarySource: BasePlayer<*, MediaRequest>? =
        when {
            // The when takes the first matching branch. If none of the three entries has ordinal
            // 1, this field and secondarySource are null and every builder returns null.
            AdProvider.EXO.ordinal == 1 -> {
                StubBearerPlayer(
                    PlayerSettings(
                        adsLoaderProviderType = AdsLoaderProviderType.IMA
                    )
                )
            }

            AdProvider.AD_SWIZZ.ordinal == 1 -> {
                StubPlayer(PlayerConfig.default)
            }
            AdProvider.TRITON.ordinal == 1 -> {
                TritonAudioPlayer(TritonPlayerSettings())
            }
            else -> null
        }

    /**
     * Counterpart for resolved media, chosen by the same ordinal test so both fields agree.
     */
    private val secondarySource: BasePlayer<*, ResolvedMedia>? =
        when {
            AdProvider.EXO.ordinal == 1 -> {
                StubResolvedPlayer(
                    PlayerSettings(
                        adsLoaderProviderType = AdsLoaderProviderType.IMA
                    )
                )
            }
            AdProvider.AD_SWIZZ.ordinal == 1 -> {
                StubResolvedPlayer(PlayerSettings())
            }

            AdProvider.TRITON.ordinal == 1 -> {
                TritonBearerPlayer(TritonPlayerSettings())
            }
            else -> null
        }

    @Throws(MalformedURLException::class)
    private fun buildSource(
        url: String?,
        mimeType: String?,
        tritonSDKConfig: Startup.AudioStream.TritonSDKConfig?,
        playoutFeedDelay: Long,
        imaAdvert: Startup.Advert?
    ): MediaRequest? {
        // EXO and AD_SWIZZ share the URL-based station; a null url or mime type yields null.
        return if (AdProvider.EXO.ordinal == 1
            || AdProvider.AD_SWIZZ.ordinal == 1
        ) {
            if (url == null || mimeType == null) null
            else {
                // The playout delay is scaled by 1000, so a delay of 5 becomes 5000.
                val station = Startup.Station.StationStream(
                    url,
                    mimeType,
                    streamTrackFeedDelay = playoutFeedDelay * 1000
                )

                // Only EXO gets the ad tag; a null advert or null liveAdTag leaves the extras
                // unchanged.
                if (AdProvider.EXO.ordinal == 1) {
                    imaAdvert?.liveAdTag?.let { adTagUrl ->
                        // attach the IMA VAST URL as an extra
                        station.extras["ad_tag_url"] = adTagUrl
                    }
                }
                station
            }
        } else if (AdProvider.TRITON.ordinal == 1) {
            // check for a Triton SDK config
            if (tritonSDKConfig != null) {

                // A Triton SDK config takes priority, and url and mime type are then ignored. dist
                // and csegid are added only when non-null.
                val args = Bundle().apply {
                    putString("station_broadcaster", tritonSDKConfig.broadcaster)
                    putString("station_mount", tritonSDKConfig.mount)
                    putString("station_name", tritonSDKConfig.stationName)
                    putStringArray("ttags", tritonSDKConfig.getTTags())
                    tritonSDKConfig.dist?.let { putString("dist", it) }
                    tritonSDKConfig.csegid?.let {
                        putString(
                            "csegid",
                            it
                        )
                    }
                }
                TritonLiveRequest(args = args)
            } else {
                // use regular url approach
                if (url == null || mimeType == null) null
                else {
                    // "hls" only when the mime type is HLS and the URL has the m3u8 extension,
                    // otherwise "sc". For example, an HLS mime type with an .aac URL gives "sc".
                    // The URL is parsed, and can throw MalformedURLException, only after the mime
                    // check passes.
                    val transportType =
                        if (isHlsMimeType(mimeType) && URL(url).hasExtension("m3u8")) "hls" else "sc"
                    TritonLiveRequest(args = Bundle().apply {
                        putString("stream_url", url)
                        putString("mime_type", mimeType)
                        putString("transport", transportType)
                    })
                }

            }
        } else null
    }

    @Throws(MalformedURLException::class)
    override fun createStationItem(
        station: Startup.Station,
        imaAdvert: Startup.Advert?
    ): MediaRequest? {
        // Uses the high-quality stream, mime type and Triton config.
        val liveStreamUrl = station.getHQStream()
        val liveStreamMimeType = station.getHQMimeValue()
        val liveStreamTritonSDKConfig = station.getHQTritonSDKConfig()
        val playoutFeedDelay = station.getPlayoutFeedDelayLQ()

        return buildSource(
            liveStreamUrl,
            liveStreamMimeType,
            liveStreamTritonSDKConfig,
            playoutFeedDelay,
            imaAdvert
        )
    }

    @Throws(MalformedURLException::class)
    override fun createStationItemWithAd(
        station: Startup.Station,
        imaAdvert: Startup.Advert?
    ): MediaRequest? {
        // Uses the low-quality stream values; both station builders pass the advert on, and
        // buildSource reads its liveAdTag.
        val liveStreamUrl = station.getLQStream()
        val liveStreamMimeType = station.getLQMimeValue()
        val liveStreamTritonSDKConfig = station.getLQTritonSDKConfig()
        val playoutFeedDelay = station.getPlayoutFeedDelayLQ()

        return buildSource(
            liveStreamUrl,
            liveStreamMimeType,
            liveStreamTritonSDKConfig,
            playoutFeedDelay,
            imaAdvert
        )
    }

    /**
     * Returns the instance fixed at initialisation, the same one on each call.
     */
    override fun getAdsPlayback(): BasePlayer<*, MediaRequest>? {
        return primarySource
    }

    override fun getAdsProvider(): BasePlayer<*, ResolvedMedia>? {
        return secondarySource
    }

    /**
     * A null sdk is ignored, and only AD_SWIZZ acts. The cast matches the StubPlayer built for
     * AD_SWIZZ, missing ids become empty strings, and each call installs a fresh PlayerConfig.
     */
    override fun setObleNoSdk(sdk: Startup.ObleNoSdk?) {
        if (sdk == null) return

        // apply the SDK ids to the player's config
        if (AdProvider.AD_SWIZZ.ordinal == 1) {
            (primarySource as StubPlayer?)?.setConfig(
                PlayerConfig(
                    installationId = sdk.androidInstallationId ?: "",
                    playerId = sdk.androidPlayerId ?: "",
                    playerProviderIP = StubBearerPlayer(PlayerSettings()),
                    appLifecycleManager = AppLifecycleManager,
                    applicationId = TemplateAppController.appPackageName,
                    consentManager = ConsentManager
                )
            )
        }
    }

    /**
     * On-demand counterpart of buildSource. It reads onDemandAdTag instead of liveAdTag and passes
     * persistPlaybackPosition into the request; a null url or mime type yields null.
     */
    override fun createMediaItem(
        theMediaUrl: String?,
        theMimeType: String?,
        persistPlaybackPosition: Boolean,
        imaAdvert: Startup.Advert?
    ): MediaRequest? {

        return if (AdProvider.EXO.ordinal == 1 ||
            AdProvider.AD_SWIZZ.ordinal == 1
        ) {
            if (theMediaUrl == null || theMimeType == null) null
            else {
                ODItem.ODStream(
                    theMediaUrl, theMimeType,
                    persistPlaybackPosition
                ).also { stream ->
                    if (AdProvider.EXO.ordinal == 1) {
                        imaAdvert?.onDemandAdTag?.let { adTagUrl ->
                            // attach the IMA VAST URL as an extra
                            stream.extras["ad_tag_url"] = adTagUrl
                        }
                    }
                }
            }
        } else if (AdProvider.TRITON.ordinal == 1) {
            if (theMediaUrl == null || theMimeType == null) null
            else {
                // Same transport rule as for live streams; URL parsing happens only for HLS mime
                // types.
                val transportType =
                    if (isHlsMimeType(theMimeType) && URL(theMediaUrl).hasExtension("m3u8")) "hls" else "sc"
                TritonOnDemandRequest(
                    persistPlaybackPosition,
                    Bundle().apply {
                        putString("stream_url", theMediaUrl)
                        putString("mime_type", theMimeType)
                        putString("transport", transportType)
                    }
                )
            }
        } else null
    }
}
