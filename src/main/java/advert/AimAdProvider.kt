package advert

import android.content.Context
import app.advert.AdvertAudio
import app.controller.TemplateAppController
import app.feed5.FeedItem
import app.feed5.FeedParser
import app.imageload.ImageRequestFactory
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProvider
import advert2.AdView
import advert2.AdViewConfig
import com.renvolia.templateapp.core.startup.Startup

/**
 * Serves the adverts of the AIM ad server: [setConfig] loads the AIM advert feed, whose pages hold the items of the
 * startup's AIM adverts (a page's header names the advert's id); banners come as views and the live audio pre-roll
 * as media for the player.
 */
object AimAdProvider : AdProvider {

    enum class Placement(val advertType: Startup.AdvertType) : AdPlacementType {
        BANNER(Startup.AdvertType.BANNER),
        LIVE_AUDIO_PRE_ROLL(Startup.AdvertType.AUDIO_PREROLL)
    }

    var settings: AimAdProviderSettings? = null
        private set

    var feed: FeedParser? = null
        private set

    fun setConfig(settings: AimAdProviderSettings) {
        this.settings = settings
        feed?.stopFeed()
        feed = FeedParser(settings.feedRequest).also { it.load() }
    }

    /** The feed's items for the current station's AIM adverts of the [placement]'s type */
    fun getAdverts(placement: Placement): List<FeedItem> {
        val ids = TemplateAppController.getAdverts(placement.advertType)
            .filter { it.source == Startup.AdvertSource.AIM_AD_SERVER }.mapNotNull { it.id }
        return feed?.handlerResult?.data?.items.orEmpty().filter { it.header?.id in ids }.flatMap { it.items.orEmpty() }
    }

    private fun advertFor(config: AdViewConfig) = (config.advertType as? Placement)?.let { getAdverts(it).firstOrNull() }

    /** A banner's view; the pre-roll is heard, not shown */
    override fun createView(context: Context, config: AdViewConfig): AdView? =
        if (config.advertType != Placement.BANNER) null
        else AimAdView(context, advertFor(config), settings?.imageRequestFactory ?: ImageRequestFactory())

    override fun createMedia(config: AdViewConfig): AdMedia? =
        advertFor(config)?.let { advert -> AdvertAudio().apply { setAdvert(advert) } }
}
