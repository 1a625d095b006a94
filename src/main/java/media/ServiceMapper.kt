/*
 * Converts an ad media item into a SimpleService with one on-demand source whose primary and
 * fallback streams both carry the ad's URI and MIME type.
 */
package media

import advert2.AdMedia

fun AdMedia.toService(imageUrl : String?, title : String?, description: String?) : SimpleService {

    val service = SimpleService(
        theImageUrl = imageUrl,
        theTitle = title,
        theDescription = description,
        theDuration = -1L)
    // Two separate but identical stream objects fill the high- and low-quality slots.
    val mStream: Service2.OnDemandSource.OnDemandStream =
        Service2.OnDemandSource.OnDemandStream(
            theMediaUrl = uri?.toString(),
            theMimeType = mimeType
        )
    val lq: Service2.OnDemandSource.OnDemandStream =
        Service2.OnDemandSource.OnDemandStream(
            theMediaUrl = uri?.toString(),
            theMimeType = mimeType
        )
    val odSource: Service2.OnDemandSource = Service2.OnDemandSource(
        mStream, lq,
        hasFailed = false, offlineStream = null
    )
    // Overrides OnDemandSource's seekable default; canPause stays true.
    odSource.setCanSeek(false)
    service.addSource(odSource)
    return service
}
