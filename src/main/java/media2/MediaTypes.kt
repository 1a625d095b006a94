package media2

import android.content.ContentResolver
import app.media.MediaRequest as MediaUrlRequestBearer
import app.media.ResolvedMedia as MediaUrlResponse
import app.media.PlaybackBearer
import app.media.ResolvableSource
import java.util.Locale

/**
 * Get the DASH mime types
 *
 * @return [ArrayList] - The list of DASH mime types
 */
val dashMimeTypes: ArrayList<String> by lazy { createDashMimeTypes() }

/**
 * Entries must be lowercase because isDashMimeType lowercases its input with Locale.ENGLISH before
 * the lookup, so an uppercase entry would never match. The lazy list is built once and shared, so
 * any change to it affects every later check.
 */
fun createDashMimeTypes() = arrayListOf(
    "application/dash+xml"
)

/**
 * Get the HLS mime types
 *
 * @return [ArrayList] - The list of HLS mime types
 */
val hlsMimeTypes: ArrayList<String> by lazy { createHlsMimeTypes() }

/**
 * Lowercase for the same reason as the DASH list, so "Application/X-MpegURL" matches
 * "application/x-mpegurl". Duplicate entries do not change the result of contains(). Matching is
 * exact after lowercasing, so a type carrying parameters such as "; charset=utf-8" is not
 * recognised.
 */
fun createHlsMimeTypes() = arrayListOf(
    "application/vnd.apple.mpegurl",
    "audio/mpegurl",
    "application/mpegurl",
    "application/x-mpegurl",
    "audio/mpegurl",
    "audio/x-mpegurl"
)

/**
 * Check if the mime-type is a DASH mime type
 *
 * @param mimeType The mime-type to check
 * @return [Boolean]
 */
fun isDashMimeType(mimeType: String?): Boolean =
    mimeType?.isNotEmpty() == true && dashMimeTypes.contains(mimeType.lowercase(Locale.ENGLISH))

/**
 * Check if the mime-type is a HLS mime type
 *
 * @param mimeType The mime-type to check
 * @return [Boolean]
 */
fun isHlsMimeType(mimeType: String?): Boolean =
    mimeType?.isNotEmpty() == true && hlsMimeTypes.contains(mimeType.lowercase(Locale.ENGLISH))

/**
 * Check if a stream request is valid
 */
fun isValidStreamBearer(bearer: MediaUrlResponse): Boolean =
    bearer.uri?.path?.isNotEmpty() == true && bearer.mimeType?.isNotEmpty() == true && (bearer.isContentUri || bearer.isFileUri)

/**
 * Check if a media request is valid
 */
fun isValidMediaBearer(bearer: MediaUrlRequestBearer): Boolean =
    !(bearer.mediaUrl.isNullOrEmpty() || bearer.mimeType.isNullOrEmpty())

/**
 * Check if a request is a content uri
 */
@get:JvmName("isContentUri")
val MediaUrlResponse.isContentUri: Boolean
    get() = hasContentScheme(this)

/**
 * Check if the media request is a file uri
 */
@get:JvmName("isFileUri")
val MediaUrlResponse.isFileUri: Boolean
    get() = hasFileScheme(this)

/**
 * Does the media stream have a content scheme
 */
fun hasContentScheme(stream: MediaUrlResponse): Boolean =
    stream.uri?.toString()
        ?.startsWith(ContentResolver.SCHEME_CONTENT) == true

/**
 * Does the media stream have a file scheme
 */
fun hasFileScheme(stream: MediaUrlResponse): Boolean =
    stream.uri?.toString()?.startsWith(ContentResolver.SCHEME_FILE) == true

/**
 * Check if a stream request is valid
 */
@get:JvmName("isValidStream")
val MediaUrlResponse.isValidStream: Boolean
    get() = isValidStreamBearer(this)

/**
 * Check if a media request is valid
 */
@get:JvmName("isValidMedia")
val MediaUrlRequestBearer.isValidMedia: Boolean
    get() = isValidMediaBearer(this)

/**
 * Pick either the request or fall back request basd on the high quality flag
 *
 * @param hq [Boolean] - if true return the fall back request, else return the request
 * @return [PlaybackBearer] - The request / fall back request
 */
fun ResolvableSource.pick(hq: Boolean): PlaybackBearer? =
    if (hq) getFallbackRequest() else getRequest()
