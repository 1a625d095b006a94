/*
 * Stores the metadata of each download as one Java-serialized HashMap and mirrors that map in a
 * LiveData. The file lives either under the app's external podcasts directory or as an audio media
 * store entry. init loads any stored map; later changes go through updateMetadata, which queues
 * items on a channel that one coroutine drains a request at a time, writing thumbnails and adding,
 * refreshing or removing entries. Every add or remove rewrites the whole file from the LiveData
 * value, so that value is the state shared by readers, writers and observers. Listeners get
 * META_DATA_UPDATED events on the main thread.
 */
package download2

import android.app.RecoverableSecurityException
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import download.DownloadConfig
import download.DownloadContent
import download.DownloadEvent
import download.DownloadEventListener
import download.DownloadRequest
import kf.DownloadConfigBase.StorageType
import downloads.MetadataInfo
import logging.logDebug
import logging.logInfo
import logging.logWarning
import util.toCacheKey
import utils.putEntry
import utils.removeEntry
import coroutines.runAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap

/**
 * Keeps the metadata of downloads in a serialized map, stored either in the app's external files
 * or in the media store, depending on the configured [StorageType].
 *
 * @see DownloadMetadata
 */

@Suppress("UNCHECKED_CAST")
class MetadataHelper {

    /**
     * Map from getMetadataKey to metadata; writeMetadataStream serializes whatever value it holds
     * at the moment of writing, so it must be updated before each write.
     */
    private val metadataLiveData = MutableLiveData<Map<String, DownloadMetadata>>()
    /**
     * Set by init; until then fireDownloadEvent has no one to deliver to and events are dropped.
     */
    private var listener: DownloadEventListener? = null
    /**
     * Created lazily by the first updateMetadata call and never replaced, so every later request
     * shares the same single consumer.
     */
    private var pendingRequests: Channel<DownloadItem>? = null

    /**
     * A thumbnail is written only when both a drawable and its image url are present.
     */
    internal fun hasThumbnailInputs(image: Drawable?, imageUrl: String?): Boolean {
        return image != null && imageUrl != null
    }

    /**
     * The retry into a new media store entry is allowed only on Android Q or later, for a
     * RecoverableSecurityException, with PUBLIC storage.
     */
    private fun areAllConditionsMet(pr: Exception, storageType: StorageType): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                pr is RecoverableSecurityException && storageType == StorageType.PUBLIC
    }

    /**
     * Every storage type other than PRIVATE is treated as media store storage.
     */
    internal fun getBaseUri(context: Context, config: DownloadConfig): Uri? {
        return when (config.storageType) {
            StorageType.PRIVATE -> getBaseUriForPrivateStorage(context)
            else -> getBaseUriForPublicStorage()
        }
    }

    /**
     * getExternalFilesDir can return null when external storage is unavailable; the resulting null
     * base uri makes the later add, remove and thumbnail steps return early.
     */
    private fun getBaseUriForPrivateStorage(context: Context): Uri? {
        var tempUri: Uri? = null
        val tempFile = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
        if (tempFile != null) {
            tempUri = Uri.fromFile(tempFile)
        }

        return tempUri
    }

    /**
     * Q and later use the audio collection of the primary external volume; older versions use the
     * generic external files collection.
     */
    private fun getBaseUriForPublicStorage(): Uri? {
        return when (android.os.Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.Q..Int.MAX_VALUE -> MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
            else -> MediaStore.Files.getContentUri("external")
        }
    }

    /**
     * A null base uri yields null, which callers treat as no existing metadata.
     */
    private fun getExistingMetadataUri(
        context: Context,
        baseUri: Uri?,
        config: DownloadConfig,
        metadataFileName: String
    ): Uri? {
        return baseUri?.let {
            when (config.storageType) {
                StorageType.PRIVATE -> findExistingFile(baseUri, metadataFileName)
                else -> queryMediaStoreUri(context, baseUri, metadataFileName)
            }
        }
    }

    /**
     * Returns null for every non-PRIVATE storage type, so with media store storage no existing
     * thumbnail is ever found.
     */
    private fun getExistingThumbnailUri(
        context: Context,
        baseUri: Uri,
        config: DownloadConfig,
        thumbnailFileName: String?
    ): Uri? {
        return thumbnailFileName?.let {
            when (config.storageType) {
                StorageType.PRIVATE -> findExistingFile(baseUri, thumbnailFileName)
                else -> null
            }
        }
    }

    /**
     * Appends the name to the directory uri and checks the resulting path on disk; the uri is
     * returned only if that file already exists.
     */
    private fun findExistingFile(baseUri: Uri, metadataFileName: String): Uri? {
        var uri: Uri? = null
        val metadataUri = Uri.withAppendedPath(baseUri, metadataFileName)
        metadataUri.path?.let {
            uri = if (File(it).exists()) metadataUri else uri
        }

        return uri
    }

    /**
     * Finds the newest row whose display name starts with fileName and returns its content uri
     * built from the row id.
     */
    private fun queryMediaStoreUri(context: Context, collection: Uri, fileName: String): Uri? {
        logDebug(this, "getMetadataContentUriFromMediaStore")

        var uri: Uri? = null
        // The prefix match with DATE_ADDED DESC is needed because createNewMediaStoreEntry adds a
        // ".<millis>" suffix, so several rows can share the prefix and the most recently added one
        // wins.
        var cursor = context.contentResolver.query(
            collection, arrayOf(MediaStore.Files.FileColumns._ID),
            MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?",
            arrayOf("$fileName%"), MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )
        logDebug(this, "rows : ${cursor?.count ?: 0}")
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
            // The cursor is closed here and nulled so the close after the if block runs only when
            // no row was found.
            cursor.close()
            cursor = null
            uri = Uri.withAppendedPath(collection, id.toString())
        }
        cursor?.close()

        return uri
    }


    /**
     * For package "com.example.app" this gives "com.example.app.downloadmanager.metadata"; the
     * same name is used for lookup and creation.
     */
    private fun getMetadataFileName(context: Context): String {
        return "${context.packageName}.downloadmanager.metadata"
    }

    /**
     * Kotlin's nullable string plus turns a null url into the text "null", so url null and title
     * "A" give "nullA" before toCacheKey.
     */
    private fun getThumbnailFileName(imageUrl: String?, title: String?): String {
        return "${imageUrl + title}".toCacheKey()
    }

    /**
     * Keeps the [listener] and loads the metadata already stored for the given [config].
     */
    fun init(context: Context, config: DownloadConfig, listener: DownloadEventListener) {

        logInfo(
            this, "init", "StorageType", config.storageType.toString()
        )

        // The listener is kept before loading so events from requests queued later can reach it.
        this.listener = listener

        val baseUri = getBaseUri(context, config)
        val metadataUri = getExistingMetadataUri(context, baseUri, config, getMetadataFileName(context))

        // With no file found, metadataLiveData stays unset and getMetadata returns null until a
        // first write.
        if (metadataUri != null) {
            logInfo(this, "Attempting to retrieve existing download metadata")
            val metadataMap = readMetadata(context, metadataUri)
            metadataMap?.let {
                logInfo(this, "Existing metadata loaded ->\n$it")
                // postValue delivers on the main thread later, so metadataLiveData.value may still
                // be empty right after init returns.
                metadataLiveData.postValue(Collections.synchronizedMap(it))
            }
        } else {
            logInfo(this, "Existing metadata not found")
        }
    }

    // Resolves only the classes of the map that writeMetadataStream writes: its keys, metadata and their extras' values
    private class MetadataInputStream(input: InputStream) : ObjectInputStream(input) {
        /**
         * Any other class in the stream raises InvalidClassException, an IOException, which
         * readMetadata logs before returning null.
         */
        override fun resolveClass(desc: ObjectStreamClass): Class<*> =
            if (desc.name in metadataClasses) super.resolveClass(desc) else throw InvalidClassException(desc.name)

        companion object {
            // HashMap covers the map itself, DownloadMetadata its values, and Long and Number the
            // boxed numbers in the extras.
            private val metadataClasses = setOf(
                HashMap::class.java.name, DownloadMetadata::class.java.name, Long::class.javaObjectType.name,
                Number::class.java.name
            )
        }
    }

    /**
     * Returns the stored map, or null when the descriptor cannot be opened or the stream cannot be
     * read.
     */
    private fun readMetadata(
        context: Context,
        metadataUri: Uri
    ): HashMap<String, DownloadMetadata>? {
        logDebug(this, "readMetadataWithUri")

        var metadataMap: HashMap<String, DownloadMetadata>? = null

        try {
            // openFileDescriptor works for both file and content uris, so one read path serves
            // both storage types.
            context.contentResolver.openFileDescriptor(metadataUri, "r")?.fileDescriptor?.let { fd ->
                try {
                    FileInputStream(fd).also { fis ->
                        MetadataInputStream(fis).also { ois ->
                            metadataMap = ois.readObject() as HashMap<String, DownloadMetadata>
                            ois.close()
                        }
                        fis.close()
                    }
                } catch (e: Exception) {
                    // Read and cast failures are logged and give null; any other exception is
                    // rethrown to the outer catch, which logs it as well.
                    when (e) {
                        is IOException, is ClassCastException ->
                            logWarning(this, e, "Metadata read failed:")
                        else -> throw e
                    }
                }
            }
        } catch (e: Exception) {
            logWarning(this, e)
        }

        return metadataMap
    }

    /**
     * Queues the request; queued requests are handled one at a time.
     *
     * @param request the download item whose metadata is to be updated.
     *
     * @see DownloadEventListener.onDownloadEvent
     */
    internal fun updateMetadata(request: DownloadItem) {
        logDebug(this, "updateMetadata")
        // Each call launches its own coroutine, so the caller never blocks on the channel.
        CoroutineScope(Dispatchers.IO).launch {
            // The lock on this helper makes sure that racing first calls create exactly one
            // channel and start exactly one consumer.
            val channel = synchronized(this@MetadataHelper) {
                pendingRequests ?: Channel<DownloadItem>().also {
                    pendingRequests = it
                    // pendingRequests is assigned before the consumer starts because
                    // startMetadataUpdater reads the field inside its coroutine.
                    startMetadataUpdater()
                }
            }
            channel.apply {
                // The channel is unbuffered, so send suspends until the consumer takes the
                // request.
                if (!isClosedForSend) send(request)
            }
        }
    }

    /**
     * Drains pendingRequests for as long as it stays open, handling one request completely before
     * receiving the next.
     */
    private fun startMetadataUpdater() {
        CoroutineScope(Dispatchers.IO).launch {
            pendingRequests?.let { channel ->
                for (request in channel) {
                    val updaterTask = runAsync {
                        val config = request.downloadManagerConfig
                        val baseUri = getBaseUri(request.context, config)
                        // With no base uri the request is dropped without any change to the
                        // metadata.
                        baseUri?.let {
                            when (request.downloadRequest.currentStatus) {
                                DownloadEvent.Type.DOWNLOADING -> {
                                    val content = request.downloadRequest.content
                                    // The thumbnail path is taken only for image items that carry
                                    // both a drawable and an image url.
                                    if (hasThumbnailInputs(
                                            (request as? ImageDownloadItem)?.drawableForContent,
                                            content.downloadImageUrl
                                        )
                                    ) {
                                        // The thumbnail uri may be null, as it is for media store
                                        // storage; the metadata is still added with it.
                                        val thumbnailUri = writeThumbnail(request as ImageDownloadItem, baseUri)

                                        // Prepare and publish download metadata
                                        val addMetaData = addMetadataTo(request, baseUri, thumbnailUri)
                                        // A listener is notified only after the file write reports
                                        // success and the entry can be read back from the
                                        // LiveData.
                                        if (addMetaData) getMetadata(content)?.let { notifyMetadataUpdated(request, it) }
                                        logDebug(
                                            this@MetadataHelper,
                                            "METADATA ADDED: ${addMetaData.toString().uppercase()}"
                                        )
                                    } else {
                                        // Existing metadata is refreshed in place: title and
                                        // description fall back to empty strings and extras are
                                        // replaced. This path rewrites no file.
                                        getMetadata(content)?.let {
                                            val t = content.downloadTitle
                                            val d = content.downloadDescription
                                            val pp = content.contentSpecificExtras
                                            it.title = t ?: ""
                                            it.description = d ?: ""
                                            it.extras = pp
                                            notifyMetadataUpdated(request, it)
                                        } ?: run {
                                            // With no existing entry the request is cast to
                                            // ImageDownloadItem and stored without a thumbnail.
                                            if (addMetadataTo(request as ImageDownloadItem, baseUri, null))
                                                getMetadata(content)?.let { notifyMetadataUpdated(request, it) }
                                        }
                                    }
                                }

                                DownloadEvent.Type.DELETED -> {
                                    // Deletion requests come from deleteDownload as
                                    // IdentifiedDownloadItem, whose id is the metadata key.
                                    removeMetadataFor(request as IdentifiedDownloadItem, baseUri)
                                }

                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    }
                    // Awaiting here keeps requests strictly one after another, so two file
                    // rewrites never overlap.
                    updaterTask.await()
                }
            }
        }
    }

    /**
     * Returns the uri the PNG was written to, or null; with non-PRIVATE storage both lookup and
     * creation yield null, so no thumbnail is written.
     */
    internal fun writeThumbnail(request: ImageDownloadItem, baseUri: Uri?): Uri? {
        logDebug(this, "writeThumbnailTo $baseUri")

        var thumbnailUri: Uri? = null

        if (baseUri != null) {

            val downloadImageUrl = request.downloadRequest.content.downloadImageUrl
            val title = request.downloadRequest.content.downloadTitle

            // The thumbnail name comes from the image url and title, so the same pair reuses and
            // overwrites the same file.
            request.drawableForContent?.let { thumbnailDrawable ->

                val thumbnailFileName = getThumbnailFileName(downloadImageUrl, title)
                val existingThumbnailUri = getExistingThumbnailUri(
                    request.context,
                    baseUri,
                    request.downloadManagerConfig,
                    thumbnailFileName
                )
                existingThumbnailUri?.let {

                    thumbnailUri = writeThumbnailWithUri(
                        request,
                        baseUri,
                        thumbnailDrawable,
                        existingThumbnailUri,
                        thumbnailFileName,
                        true
                    )

                } ?: run {

                    logInfo(this, "Existing thumbnail not found")

                    // createNewFile fails for a file that already exists, which then also leads to
                    // the "could not be created" branch.
                    val newThumbnailUri =
                        if (request.downloadManagerConfig.storageType == StorageType.PRIVATE)
                            createNewExternalFile(baseUri, thumbnailFileName) else null

                    newThumbnailUri?.let {

                        logInfo(this, "New Uri for thumbnail created")

                        thumbnailUri = writeThumbnailWithUri(
                            request,
                            baseUri,
                            thumbnailDrawable,
                            it,
                            thumbnailFileName
                        )

                    } ?: run {

                        logInfo(this, "New Uri for thumbnail could not be created")
                    }
                }
            }
        }

        return thumbnailUri
    }

    /**
     * Compresses the drawable's bitmap as PNG into the target uri; stream errors give null.
     */
    private fun writeThumbnailWithUri(
        request: ImageDownloadItem,
        baseUri: Uri,
        thumbnailDrawable: BitmapDrawable,
        thumbnailDrawableUri: Uri,
        drawableFileName: String,
        existingFile: Boolean = false
    ): Uri? {
        logDebug(this, "writeThumbnailWithUri Uri($thumbnailDrawableUri)")

        try {
            request.context.contentResolver.openOutputStream(thumbnailDrawableUri)?.also { os ->
                try {
                    // The quality argument of 100 has no effect on PNG output, which is lossless.
                    thumbnailDrawable.bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.close()
                } catch (e: IOException) {
                    logWarning(this, e, "Thumbnail write failed:")
                    return null
                }
            }

            return thumbnailDrawableUri
        } catch (e: Exception) {
            logWarning(this, e)

            return null
        }
    }

    /**
     * Returns true when the full map, including this request's new entry, was written to an
     * existing or newly created metadata file.
     */
    internal fun addMetadataTo(
        request: ImageDownloadItem,
        baseUri: Uri?,
        thumbnailUri: Uri?
    ): Boolean {
        if (baseUri == null) return false

        logDebug(this, "addMetadataTo $baseUri")

        val metadata = createMetadata(request.downloadRequest.content, thumbnailUri)
        val existingMetadataUri =
            getExistingMetadataUri(
                request.context, baseUri, request.downloadManagerConfig,
                getMetadataFileName(request.context)
            )

        // Only an existing file is written with existingFile = true, which permits the media store
        // retry in writeMetadataAtUri.
        existingMetadataUri?.let { metadataUri ->

            logInfo(this, "Existing metadata found, overwriting...")

            return writeMetadataAtUri(metadataUri, request, baseUri, metadata, true)

        } ?: run {

            logInfo(this, "Existing metadata not found")

            // Private storage creates an empty file beside the base directory; other storage
            // inserts a new media store row named with a timestamp suffix.
            val newMetadataUri =
                if (request.downloadManagerConfig.storageType == StorageType.PRIVATE)
                    createNewExternalFile(baseUri, getMetadataFileName(request.context)) else
                    createNewMediaStoreEntry(request.context, baseUri, getMetadataFileName(request.context))

            return newMetadataUri?.let {

                logInfo(this, "Writing new metadata")

                writeMetadataAtUri(it, request, baseUri, metadata)

            } ?: run {

                logInfo(this, "New metadata file could not be created")

                false
            }
        }
    }

    /**
     * Returns false when there is no base uri, no entry for the id or no metadata file; otherwise
     * returns the result of rewriting the file without that entry.
     */
    internal fun removeMetadataFor(request: IdentifiedDownloadItem, baseUri: Uri?): Boolean {
        if (baseUri == null) return false

        // Remove original metadata
        metadataLiveData.value?.get(request.id)?.also { metadata ->

            val metadataUri =
                getExistingMetadataUri(
                    request.context,
                    baseUri,
                    request.downloadManagerConfig,
                    getMetadataFileName(request.context)
                )

            // Passing existingFile = true lets deleteMetadataAtUri retry in a new media store
            // entry.
            metadataUri?.also {
                return deleteMetadataAtUri(
                    metadataUri,
                    request,
                    baseUri,
                    metadata,
                    true
                )
            }
        }

        return false
    }

    /**
     * A null thumbnailUri is stored as the text "null" because Kotlin's toString on a null value
     * gives that string.
     */
    private fun createMetadata(content: DownloadContent, thumbnailUri: Uri?): DownloadMetadata {
        return DownloadMetadata(
            getMetadataKey(content),
            content.downloadTitle,
            content.downloadDescription,
            thumbnailUri.toString(),
            content.contentSpecificExtras,
            content.downloadFileUri?.toString(),
            content.downloadFileUrl
        )
    }

    /**
     * Returns the new file's uri, or null when the path is missing or the file could not be
     * created because it already exists or the directory is absent.
     */
    private fun createNewExternalFile(baseUri: Uri, metadataFileName: String?): Uri? {
        logDebug(this, "createNewExternalFileEntry")

        val metadataUri = Uri.withAppendedPath(baseUri, metadataFileName)

        return metadataUri.path?.let {
            if (File(it).createNewFile()) metadataUri else null
        }
    }

    /**
     * Returns the uri of a new row, or null if the insert fails.
     */
    private fun createNewMediaStoreEntry(
        context: Context,
        collection: Uri,
        metadataFileName: String
    ): Uri? {
        logDebug(this, "createNewMediaStoreEntry")

        var uri: Uri? = null

        // The timestamp suffix gives each new row a distinct name under the shared prefix that
        // queryMediaStoreUri searches.
        val fileName = "${metadataFileName}.${System.currentTimeMillis()}"

        ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        }.also { contentValues ->
            uri = context.contentResolver.insert(collection, contentValues)
        }

        return uri
    }

    // On a recoverable security error for an existing public file, the metadata is written to a new media store entry
    private fun writeMetadataAtUri(
        metadataUri: Uri,
        request: ImageDownloadItem,
        baseUri: Uri,
        metadata: DownloadMetadata,
        existingFile: Boolean = false
    ): Boolean {
        logDebug(this, "writeMetadataAtUri\n$metadata\nUri($metadataUri)")

        try {

            // The entry goes into the LiveData before the null check, so even when the stream is
            // null the in-memory map already holds it.
            request.context.contentResolver.openOutputStream(metadataUri).also {
                metadataLiveData.putEntry(getMetadataKeyFromRequest(request), metadata)
                if (it == null) throw IOException("File descriptor can't be null")
                writeMetadataStream(it)
            }

            return true
        } catch (e: Exception) {
            // For example an existing public file owned by another install throws
            // RecoverableSecurityException on Q or later; the map is then written into a new
            // timestamped entry, which the newest-first query finds next time.
            when {
                areAllConditionsMet(
                    e,
                    request.downloadManagerConfig.storageType
                ) && existingFile -> {
                    // The retry passes existingFile = false, so a second failure cannot recurse
                    // again.
                    val newMetadataUri =
                        createNewMediaStoreEntry(
                            request.context,
                            baseUri,
                            getMetadataFileName(request.context)
                        )

                    newMetadataUri?.let {
                        writeMetadataAtUri(it, request, baseUri, metadata)
                    }
                }

                else -> {
                    logWarning(this, e)
                }
            }

            // The retry's result is not returned; the method reports false whenever the first
            // write threw.
            return false
        }
    }

    /**
     * Serializes the entire current map, so every write replaces the file's previous contents.
     */
    private fun writeMetadataStream(outputStream: OutputStream) {
        try {
            // Copying into a new HashMap matches the HashMap class that MetadataInputStream
            // accepts and that readMetadata casts to.
            outputStream.also { os ->
                ObjectOutputStream(os).also { oos ->
                    oos.writeObject(
                        HashMap(
                            metadataLiveData.value?.toMap() ?: emptyMap()
                        )
                    )
                    oos.close()
                }
                // IOExceptions from this write are only logged, so callers still report success.
                os.flush()
                os.close()
            }
        } catch (e: IOException) {
            logWarning(this, e, "Metadata write failed:")
        }
    }

    // On a recoverable security error for an existing public file, the metadata is written to a new media store entry
    private fun deleteMetadataAtUri(metadataUri: Uri, request: IdentifiedDownloadItem, baseUri: Uri, metadata: DownloadMetadata, existingFile: Boolean = false): Boolean {
        logDebug(this, "deleteMetadataAtUri\n$metadata\nUri($metadataUri)")

        try {
            // The entry is removed from the LiveData first, then the remaining map is written over
            // the file.
            request.context.contentResolver.openOutputStream(metadataUri).also {
                metadataLiveData.removeEntry(request.id)
                if (it == null) throw IOException("File descriptor can't be null")
                writeMetadataStream(it)
            }

            return true
        } catch (e: Exception) {
            when {
                // Same recovery as writeMetadataAtUri: the reduced map goes into a new media store
                // entry, and the method still returns false.
                areAllConditionsMet(e, request.downloadManagerConfig.storageType) &&
                        existingFile -> {

                    val newMetadataUri = createNewMediaStoreEntry(request.context, baseUri, getMetadataFileName(request.context))

                    newMetadataUri?.let {
                        deleteMetadataAtUri(it, request, baseUri, metadata)
                    }
                }

                else -> logWarning(this, e)
            }
            return false
        }
    }

    /**
     * Resets the request's progress to 0 and hands the metadata to the listener as a
     * META_DATA_UPDATED event.
     */
    internal fun notifyMetadataUpdated(item: DownloadItem, metadata: DownloadMetadata) {
        item.let {
            it.downloadRequest.progress = 0f

            // send the metadata to the listener
            fireDownloadEvent(
                DownloadEvent(this, it.downloadRequest, DownloadEvent.Type.META_DATA_UPDATED, metadata)
            )
        }

    }

    /**
     * @param context Should be [Application Context][Context.getApplicationContext]

     * @param downloadRequest the [DownloadRequest]
     * created by the consumer
     */
    fun deleteDownload(context: Context, downloadRequest: DownloadRequest, config: DownloadConfig) {
        // Does nothing when no metadata is stored for the download file url.
        metadataLiveData.value?.get(getMetadataKey(downloadRequest.content))?.let { metadata ->
            downloadRequest.content.downloadImageUri = null
            downloadRequest.content.downloadFileUri = null

            // Only the thumbnail file is removed here; the entry itself is removed later by the
            // queued DELETED request.
            metadata.thumbnailUri
                ?.also {
                    val uri: Uri = Uri.parse(it)
                    // The path of the parsed uri is treated as a local file, which matches
                    // thumbnails written under private storage.
                    deleteFileAt(uri)

                }

            context.applicationContext.apply {
                // The DELETED status routes the queued item to removeMetadataFor in
                // startMetadataUpdater.
                downloadRequest.currentStatus = DownloadEvent.Type.DELETED
                // Using the metadata key as the item id lets removeMetadataFor find the same entry
                // in the map.
                val updateItem =
                    IdentifiedDownloadItem(this, config, downloadRequest, getMetadataKey(downloadRequest.content))
                updateMetadata(updateItem)
            }

        }
    }

    /**
     * Returns true only if the file existed and was deleted; a uri with no path gives false.
     */
    private fun deleteFileAt(uri: Uri): Boolean {
        uri.path?.let {
            val file = File(it)

            return file.run {
                if (exists()) delete() else false
            }
        }

        return false
    }

    /**
     * Key of the metadata map: a hash of the download file url.
     */
    fun getMetadataKey(content: DownloadContent): String {
        return content.downloadFileUrl.toCacheKey()
    }

    /**
     * Reads go to the LiveData's current value, so they return null before the first load or write
     * has been delivered.
     */
    fun getMetadata(content: DownloadContent) = metadataLiveData.value?.get(getMetadataKey(content))
    fun getMetadataMap(): Map<String, DownloadMetadata>? = metadataLiveData.value
    /**
     * observeForever needs no lifecycle owner, so each added observer stays registered until
     * removeObserver is called.
     */
    fun addObserver(observer: androidx.lifecycle.Observer<Map<String, DownloadMetadata>>) {
        metadataLiveData.observeForever(observer)
    }

    fun removeObserver(observer: androidx.lifecycle.Observer<Map<String, DownloadMetadata>>) {
        metadataLiveData.removeObserver(observer)
    }

    fun containsMetadata(content: DownloadContent) =
        metadataLiveData.value?.containsKey(getMetadataKey(content)) ?: false

    /**
     * Copies the stored file and thumbnail uris back onto the content; a stored "null" thumbnail
     * string is parsed as a uri as well.
     */
    fun applyStoredMetadata(content: DownloadContent) {
        metadataLiveData.value?.get(getMetadataKey(content))?.also {
            content.downloadFileUri = it.uriForContent?.let { it1 -> Uri.parse(it1) }
            content.downloadImageUri = Uri.parse(it.thumbnailUri)
        }
    }

    /**
     * The listener is invoked on the main dispatcher, whatever thread fired the event.
     */
    private fun fireDownloadEvent(event: DownloadEvent) {
        CoroutineScope(Dispatchers.Main).launch {
            listener?.onDownloadEvent(event)
        }
    }

    /**
     * Gives the same key as getMetadataKey for the request's content, so writes and lookups use
     * one map entry per download file url.
     */
    private fun getMetadataKeyFromRequest(request: DownloadItem): String {
        return getMetadataKey(request.downloadRequest.content)
    }
}
