package androidauto

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import java.io.File

/**
 * Creates a content URI for a file, using the authority of the album art
 * content provider of this app.
 */
fun File.toAlbumArtUri(context: Context): Uri =
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("${context.applicationContext.packageName}.androidauto.AlbumArtContentProvider")
        .appendPath(path)
        .build()

/** Creates a uri from a resource drawable id. */
fun Int.toResourceUri(context: Context): Uri = with(context.resources) {
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(getResourcePackageName(this@toResourceUri))
        .appendPath(getResourceTypeName(this@toResourceUri))
        .appendPath(getResourceEntryName(this@toResourceUri))
        .build()
}

/**
 * True only when the device reports the automotive system feature; the UI mode and connected cars
 * are not checked.
 */
fun Context.isAndroidAuto(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)
