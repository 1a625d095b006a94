package advert

/**
 * One advert of the AIM advert feed: where it is placed, the image (banner) or audio (pre-roll) it shows and
 * the link a tap opens.
 */
class AimAdvert {
    var id: String? = null
    var placement: AimAdProvider.Placement? = null
    var imageUrl: String? = null
    var audioUrl: String? = null
    var mimeType: String? = null
    var clickUrl: String? = null
}
