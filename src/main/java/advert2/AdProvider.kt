package advert2

import android.content.Context

/**
 * Both factories return nullable results, so callers must handle getting no view or media.
 */
interface AdProvider {
    fun createView(context: Context, config: AdViewConfig): AdView?
    fun createMedia(config: AdViewConfig): AdMedia?

    /** The head of a page of an advert feed: the id of the startup's advert whose items the page holds. */
    class AdHeader {
        var id: String? = null
    }
}
