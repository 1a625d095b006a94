package androidauto.manager

/**
 * Utility class to help with media id parsing.
 */
object MediaIdHelper {

    private const val TAG = "MediaIDHelper"

    /**
     * Use simple parsing to extract keys
     * the mediaId is of the form "category/|mediaId" as built by [createMediaId]
     * mediaId is always last (including '/' characters)
     */
    fun splitMediaId(mediaID: String): Array<String> {
        var slashPos = mediaID.indexOf('/')

        // A leading '/' means no category, so the whole id comes back as one element.
        if (slashPos == 0) { // ids starting with '/' are returned whole
            return arrayOf(mediaID)
        }
        val pipePos = mediaID.indexOf('|')
        var split = if (pipePos >= 0) {
            "\\|".toRegex().split(mediaID, 0).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
        } else {
            null
        }

        // Exactly one '|' is needed here; ids with two or more fall through to the slash split
        // below.
        if (split != null && split.size == 2) {
            if (split[0].isNotEmpty()) {
                slashPos = split[0].indexOf("/")
                if (slashPos != -1) {
                    // Keeps only the text before the first '/', so "cat/|id" gives ["cat", "id"].
                    split[0] = split[0].substring(0, slashPos)
                }
            }
            return split
        }
        // The limit of 2 splits on the first '/' only, so "cat/a/b" gives ["cat", "a/b"].
        split = "/".toRegex().split(mediaID, 2).toTypedArray()
        return split
    }

    fun getCategory(musicID: String): String? {
        val split = "\\|".toRegex().split(musicID, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (split.size > 1) {
            // For "cat/|id" this returns "cat/", with the trailing slash that splitMediaId strips.
            split[split.size - 2]
        } else null
    }

    fun getMediaId(musicID: String): String? {
        val split = "\\|".toRegex().split(musicID, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (split.size > 1) {
            split[split.size - 1]
        } else null
    }

    fun createMediaId(categoryType: String, mediaId: String): String {
        return "$categoryType/|$mediaId"
    }
}
