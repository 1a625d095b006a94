package com.renvolia.templateapp.core.youtube

import android.net.Uri
import logging.logCritical

fun String.extractYouTubeVideoId(): String? {
    return try {
        Uri.parse(this)?.lastPathSegment
    } catch (e: Exception) {
        logCritical(
            YouTubeFeedRepo, e,
            "Could not parse YouTube Url $this"
        )
        null
    }
}
