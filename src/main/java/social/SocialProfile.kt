/*
 * Turns an id and a platform into a profile URL.
 */
package social

/**
 * Social profile
 */
class SocialProfile(private val id: String, private val platform: Platform) {

    enum class Platform {
        FACEBOOK, INSTAGRAM, TWITTER, YOUTUBE
    }

    /**
     * Built once at construction by appending the raw id, without encoding, to the platform's base
     * address.
     */
    private var url: String =
        when (platform) {
            Platform.FACEBOOK -> "https://www.facebook.com/$id"
            Platform.INSTAGRAM -> "https://www.instagram.com/$id"
            Platform.TWITTER -> "https://twitter.com/$id"
            Platform.YOUTUBE -> "https://www.youtube.com/$id"
        }

    fun getUrl() = url
}
