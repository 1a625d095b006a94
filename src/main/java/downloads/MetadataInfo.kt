package downloads

import java.io.Serializable

/**
 * What is kept about a downloaded file: its key, texts, thumbnail, extras and where the file is.
 */
interface MetadataInfo : Serializable {
    val id: String
    val title: String?
    val description: String?
    val thumbnailUri: String?
    val extras: HashMap<String, Serializable>?
    val uriForContent: String?
    val downloadFileUrl: String
}
