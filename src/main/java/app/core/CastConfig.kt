package app.core

import app.media.RetryConfig

/**
 * The Google Cast settings of the app: the receiver application the casting devices run.
 *
 * @property castApplicationId The receiver app id from the startup feed; the default media receiver when the feed says "default"
 */
data class CastConfig(val castApplicationId: String = DEFAULT_MEDIA_RECEIVER_APPLICATION_ID) : RetryConfig(false, 0, 0) {

    /** The media route category that finds the devices able to run [castApplicationId]. */
    val controlCategory: String
        get() = "$CATEGORY_CAST/$castApplicationId"

    companion object {
        // As CastMediaControlIntent names them in the Cast SDK
        const val DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845"
        const val CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST"
    }
}
