/*
 * Gson model of the tracks feed response, holding its now-playing list.
 */
package com.renvolia.templateapp.core.tracks

import com.google.gson.annotations.SerializedName

class TracksResponse {
    @SerializedName("nowplaying")
    var nowPlaying: List<NowPlaying>? = null
}
