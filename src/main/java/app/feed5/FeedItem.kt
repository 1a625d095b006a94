/*
 * One feed entry read by Gson, whose post-processing hook fills in times and defaults once parsing
 * is done.
 */
package app.feed5

import dates.DateParser.parse as parseDate
import com.renvolia.framework.gson.GsonPostProcessable

class FeedItem : GsonPostProcessable {
    var name: String? = null
    var startDate: String? = null
    var startTime: Long? = null
    var endDate: String? = null
    var endTime: Long? = null
    var timeout: Long? = null
    var description: String? = null
    var imageUrl: String? = null
    var link: String? = null
    var category: String? = null
    var maxItems: Long? = null
    var maxSize: Long? = null

    /**
     * Always overwrites startTime and endTime from the date strings, so any values parsed for
     * those fields are lost, and a null date or a null parse result gives 0. A missing timeout
     * becomes 30, and a missing maxItems or maxSize becomes Long.MAX_VALUE.
     */
    override fun gsonPostProcess() {
        startTime = startDate?.let { parseDate(it) }?.time ?: 0
        endTime = endDate?.let { parseDate(it) }?.time ?: 0
        maxSize = maxSize ?: Long.MAX_VALUE
        timeout = timeout ?: 30
        maxItems = maxItems ?: Long.MAX_VALUE
    }

    companion object {

    }
}
