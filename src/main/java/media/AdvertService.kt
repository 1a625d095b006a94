package media

import advert2.AdMedia
import app.media.MediaService
import app.media.SourceType

/**
 * A one-item service that plays the advert [media] before the service it stands for,
 * shown with that service's image, title and description.
 */
internal fun createAdvertService(media: AdMedia, imageUrl: String?, title: String?, description: String?): MediaService {
    val stream = Service2.Source.Stream(media.uri.toString(), media.mimeType)
    return SimpleService(media.uri.toString(), imageUrl, title, description).apply {
        sources[SourceType.IP] = mutableListOf(Service2.Source(stream, stream))
    }
}
