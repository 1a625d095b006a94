package advert

import android.content.Context
import android.net.Uri
import app.imageload.ImageRequestFactory
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProvider
import advert2.AdView
import advert2.AdViewConfig

/**
 * Serves the adverts of the AIM ad server: [setConfig] loads the AIM advert feed, banners come as views and the
 * live audio pre-roll as media for the player.
 */
object AimAdProvider : AdProvider {

    enum class Placement : AdPlacementType {
        BANNER,
        LIVE_AUDIO_PRE_ROLL
    }

    var settings: AimAdProviderSettings? = null
        private set

    var feed: AimAdvertFeed? = null
        private set

    fun setConfig(settings: AimAdProviderSettings) {
        this.settings = settings
        feed?.stopFeed()
        feed = AimAdvertFeed(settings.feedRequest).also { it.load() }
    }

    fun getAdverts(placement: Placement): List<AimAdvert> =
        feed?.getAdverts()?.filter { it.placement == placement } ?: emptyList()

    override fun createView(context: Context, config: AdViewConfig): AdView =
        AimAdView(
            context,
            (config.advertType as? Placement)?.let { getAdverts(it).firstOrNull() },
            settings?.imageRequestFactory ?: ImageRequestFactory()
        )

    override fun createMedia(config: AdViewConfig): AdMedia {
        val advert = (config.advertType as? Placement)?.let { getAdverts(it).firstOrNull() }
        return object : AdMedia {
            override val uri: Uri = advert?.audioUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
            override val mimeType: String = advert?.mimeType ?: ""
        }
    }
}
