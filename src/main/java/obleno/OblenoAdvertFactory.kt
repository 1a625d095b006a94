package obleno

import android.content.Context
import advert2.AdMedia
import advert2.AdPlacementType
import advert2.AdProvider
import advert2.AdView
import advert2.AdViewConfig

/**
 * Companion adverts of the Obleno server side ad insertion (metadata "ad_server_host", "display_zone"). The Obleno
 * SDK is not in this build, so no companion view is made: the advert slot reports the advert as failed and stays
 * hidden.
 */
object OblenoAdvertFactory : AdProvider {

    enum class Placement : AdPlacementType {
        AD_COMPANION
    }

    override fun createView(context: Context, config: AdViewConfig): AdView? = null

    override fun createMedia(config: AdViewConfig): AdMedia? = null
}
