package com.renvolia.templateapp.core.schedule

import com.google.gson.annotations.SerializedName

/** One of an episode's images in the schedule feed: its url and the shape it is cut to */
class Image {

    var type: Type? = null
    var url: String? = null

    enum class Type {
        @SerializedName(value = "square", alternate = ["SQUARE"])
        SQUARE,

        @SerializedName(value = "widescreen", alternate = ["WIDESCREEN"])
        WIDESCREEN
    }
}
