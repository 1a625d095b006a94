package tvui

import app.permission.DownloadRationale
import com.renvolia.framework.tv.view.view.AIMTVSearchBar
import lifecycle.LifecycleHost

/**
 * Attach the lifecycle host, download rationale and listener to the search bar when all of them are present
 *
 * @param lifecycleHost LifecycleHost? - The lifecycle host to pass to the search bar
 * @param downloadRationale DownloadRationale? - The download rationale to pass to the search bar
 * @param searchBarListener SearchBarListener? - The listener to pass to the search bar
 */
fun AIMTVSearchBar.applySearch(
    lifecycleHost: LifecycleHost?,
    downloadRationale: DownloadRationale?,
    searchBarListener: SearchBarListener?
) {
    // Attaches only when all three are non-null. If any is missing, the call does nothing and does
    // not undo an earlier attachment.
    if (lifecycleHost != null && downloadRationale != null && searchBarListener != null) {
        attach(
            lifecycleHost,
            downloadRationale,
            searchBarListener
        )
    }
}
