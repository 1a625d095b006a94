package download

import android.net.Uri
import java.io.Serializable

/** Something the app can download for offline play: where its file and image come from and where they were saved */
interface DownloadContent {
    var downloadFileUri: Uri?
    val downloadFileUrl: String
    val downloadDescription: String
    var downloadImageUri: Uri?
    val downloadImageUrl: String
    val downloadTitle: String
    val contentSpecificExtras: HashMap<String, Serializable>
}
