package tvui

import com.renvolia.framework.tv.view.view.AIMTVNowPlayingView

/**
 * Update the now playing view with the given content
 *
 * @param title [String?] - the title to show
 * @param subtitle [String?] - the subtitle to show
 * @param imageUrl [String?] - the image to show
 * @param imageErrorUrl [String?] - the image to show if the image fails to load
 * @param imageErrorRes [Int?] - the image resource to show if the image fails to load
 */
fun AIMTVNowPlayingView.bindNowPlaying(
    title: String?,
    subtitle: String?,
    imageUrl: String?,
    imageErrorUrl: String?,
    imageErrorRes: Int?
) {
    // Arguments pass through unchanged and in the same order, so null handling and the image-error
    // fallback are left to updateContent.
    updateContent(
        title,
        subtitle,
        imageUrl,
        imageErrorUrl,
        imageErrorRes
    )
}
