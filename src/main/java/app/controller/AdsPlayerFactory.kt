package app.controller

import app.media.BaseMediaPlayerLink
import app.media.MediaRequest
import app.media.ResolvedMedia
import com.renvolia.templateapp.core.startup.Startup
import java.net.MalformedURLException

/**
 * Makes the media requests the stations and on-demand items are played with, in the form the app's ad provider
 * needs (see app.inject.StreamSourceFactory); handed to [TemplateAppController.initialise] as the player provider resolver.
 */
interface AdsPlayerFactory {

    /**
     * The annotations let Java callers see the checked MalformedURLException that building a
     * station's request can raise; createMediaItem declares none.
     */
    @Throws(MalformedURLException::class)
    fun createStationItem(station: Startup.Station, imaAdvert: Startup.Advert?): MediaRequest?

    @Throws(MalformedURLException::class)
    fun createStationItemWithAd(station: Startup.Station, imaAdvert: Startup.Advert?): MediaRequest?

    fun createMediaItem(
        theMediaUrl: String?,
        theMimeType: String?,
        persistPlaybackPosition: Boolean,
        imaAdvert: Startup.Advert?
    ): MediaRequest?

    fun setObleNoSdk(sdk: Startup.ObleNoSdk?)

    /** The player that plays the requests made here (the player router's internet route). */
    fun getAdsPlayback(): BaseMediaPlayerLink<*, MediaRequest>?

    /** The player for resolved (local) media (the player router's local route). */
    fun getAdsProvider(): BaseMediaPlayerLink<*, ResolvedMedia>?
}
