package kf

import android.graphics.Bitmap

/**
 * What the notification of one download shows.
 */
class DownloadDetail(
    val id: Int,
    val whenMs: Long,
    val imageUrl: String?,
    var bitmap: Bitmap?,
    val ticker: String?,
    val text: String?,
    val title: String?,
    val progress: Int
)
