package advert

import app.feed4.FeedRequest
import app.imageload.ImageRequestFactory
import com.renvolia.framework.lifecycle.AppLifecycleManager
import media.PlaybackController

/**
 * What the AIM ad provider needs: the app lifecycle, the request of the AIM advert feed, the factory that loads
 * the advert images and the player that plays the audio adverts.
 */
class AimAdProviderSettings(
    val lifecycleManager: AppLifecycleManager,
    val feedRequest: FeedRequest,
    val imageRequestFactory: ImageRequestFactory,
    val playbackController: PlaybackController
)
