/*
 * Turns track fields into MediaMetadataCompat records and then into playable browser items.
 * buildMetadataLoadingImage does one of two things, depending on the calling thread and a flag. It
 * either passes the image string through AndroidAutoManager.getImageUri and builds the record via
 * buildMetadata, or it stores the raw image string. toMediaItem and toMediaItems copy a metadata
 * description into a MediaItem whose id is prefixed with a category by
 * MediaIdHelper.createMediaId, so the browser id carries both the category and the stored id.
 */
package androidauto.manager

import android.annotation.TargetApi
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import vj.isMainThread

/**
 * Builds media metadata and playable media items.
 */
object MediaMetadataFactory {

    val liveType = "LIVE"
    val onDemandType = "OD"

    /**
     * A null album, title or imageUri is put as a null value; a non-null imageUri is stored in its
     * string form.
     */
    @TargetApi(21)
    fun buildMetadata(id: String, album: String?, duration: Long, imageUri: Uri?, title: String?): MediaMetadataCompat {
        return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id )
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUri?.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .build()
    }

    @TargetApi(21)
    fun buildMetadataLoadingImage(id: String, album: String?, duration: Long, imageUri: String?, title: String?, forceBackgroundImageLoad: Boolean = false): MediaMetadataCompat {
        // isMainThread is an extension from the vj package, called here on the current Thread.
        val invokedOnUiThread = Thread.currentThread().isMainThread()
        // the image is loaded synchronously only off the main thread
        return if (!invokedOnUiThread && !forceBackgroundImageLoad) {
            val synchronousLoadImageUri =
                imageUri?.let { AndroidAutoManager.getImageUri(it) }
            buildMetadata(id, album, duration, synchronousLoadImageUri, title)
        } else {
            // Puts the same keys as buildMetadata, but the image string goes in exactly as given,
            // with no Uri conversion.
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id )
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imageUri)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .build()
        }
    }

    @TargetApi(21)
    fun toMediaItem(metadata: MediaMetadataCompat?, category: String, extras: Bundle? = null): MediaBrowserCompat.MediaItem? {
            // A null input yields a null item rather than an exception.
            if (metadata == null) {
                return null
            }
            // Example: category "LIVE" and stored id "42" give "LIVE/|42", which
            // MediaIdHelper.splitMediaId splits by the pipe into "LIVE/" and "42", then trims the
            // slash to return "LIVE" and "42".
            val hierarchyAwareMediaID = MediaIdHelper.createMediaId(category, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            // Items built here carry only FLAG_PLAYABLE, so a browser cannot open them as folders.
            return MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                            .setMediaId(hierarchyAwareMediaID)
                            .setTitle(metadata.description.title)
                            .setSubtitle(metadata.description.subtitle)
                            .setDescription(metadata.description.description)
                            .setIconUri(metadata.description.iconUri)
                            .setMediaUri(metadata.description.mediaUri)
                            .setIconBitmap(metadata.description.iconBitmap)
                            .setExtras(extras)
                            .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    @TargetApi(21)
    fun toMediaItems(metadata: HashMap<String, MediaMetadataCompat>, category: String, extras: Bundle? = null): MutableList<MediaBrowserCompat.MediaItem> {
        val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
        // Map keys are ignored; items come out in the HashMap's iteration order, which is
        // unspecified rather than insertion order.
        for (next in metadata) {
            val item = next.value
            val hierarchyAwareMediaID = MediaIdHelper.createMediaId(category, item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            // Builds each item the same way toMediaItem does, and the single extras argument is
            // set on every item's description.
            val mediaItem = MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                            .setMediaId(hierarchyAwareMediaID)
                            .setTitle(item.description.title)
                            .setSubtitle(item.description.subtitle)
                            .setDescription(item.description.description)
                            .setIconUri(item.description.iconUri)
                            .setMediaUri(item.description.mediaUri)
                            .setIconBitmap(item.description.iconBitmap)
                            .setExtras(extras)
                            .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
            mediaItems.add(mediaItem)
        }
        return mediaItems
    }
}
