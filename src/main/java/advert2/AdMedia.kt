/*
 * Describes ad media as a possibly null Uri plus its MIME type string.
 */
package advert2

import android.net.Uri

interface AdMedia {
    val uri: Uri?
    val mimeType: String
}
