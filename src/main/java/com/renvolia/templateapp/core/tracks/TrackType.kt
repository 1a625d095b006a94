/*
 * A read-only view of a track's fields, with a uid hashed from title plus artist and a check for a
 * non-empty preview URL.
 */
package com.renvolia.templateapp.core.tracks

interface TrackType {

    val type: String?
    val title: String?
    val status: TrackStatus?
    val artist: String?
    val previewUrl: String?
    val iTunesTrackUrl: String?
    val imageUrl: String?
    val time: String?
    val startTimeMs: Long?
    val durationMs: Long?
    val endTimeMs: Long?
    val startTimeStr: String?

    val uid: String get() = "${hash(title + artist)}"

    fun hasPreviewUrl() = !previewUrl.isNullOrEmpty()

    /**
     * Rolling hash with multiplier 31, wrapping silently on Int overflow. Example: "ab" gives
     * 31*97+98 = 3105.
     */
    fun hash(string: String): Int {
        var h = 0
        var i = 0
        val len: Int = string.length
        while (i < len) {
            h = 31 * h + string[i].code
            ++i
        }
        return h
    }

}
