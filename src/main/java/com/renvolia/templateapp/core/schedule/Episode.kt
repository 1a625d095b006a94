/*
 * Models one schedule episode that Gson reads from JSON. After parsing, gsonPostProcess builds one
 * OnDemandSource from the catchup audio URL, attaching the catchup feature's pre-roll advert only
 * when it comes from IMA. It then copies id, title, description and the chosen image into the
 * inherited service fields. The millisecond start and end times are not set by this class, and
 * isOnAir and isInPast depend on them.
 */
package com.renvolia.templateapp.core.schedule

import app.controller.TemplateAppController

import app.util.isLessThan

import com.renvolia.framework.gson.GsonPostProcessable

import com.renvolia.templateapp.core.startup.Startup

import media.Service2

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class Episode : Service2(), GsonPostProcessable {

    @SerializedName("id")
    var episodeId: String? = null

    @SerializedName("description")
    var episodeDescription: String? = null

    @SerializedName("title")
    var episodeTitle: String? = null

    @SerializedName("imageUrl")
    var episodeImageUrl: String? = null

    var images: List<Image>? = null

    fun getSquareImage(): String? {
        // forEach returns from the function at the first SQUARE image; if none matches, or images
        // is null, let discards the result and yields null.
        return images?.forEach {
            if (it.type == Image.Type.SQUARE) return it.url
        }.let { null }
    }

    fun getWidescreenImage(): String? {
        // The same early return is used for WIDESCREEN, and the fallback to episodeImageUrl also
        // covers a null images list.
        return images?.forEach {
            if (it.type == Image.Type.WIDESCREEN) return it.url
        }.let { episodeImageUrl } // there is no widescreen image so return the episode image
    }

    var catchupAudioUrl: String? = null
    var catchupAudioMimeType: String? = null

    var programmeDate: String? = null

    // Opt out of serializing this value
    @Expose(serialize = false, deserialize = false)
    var dayOfTheYear: Int = 0

    // Opt out of serializing this value
    @Expose(serialize = false, deserialize = false)
    var startTimeMs: Long ? = null
    var startTime: String? = null

    // Opt out of serializing this value
    @Expose(serialize = false, deserialize = false)
    var endTimeMs: Long? = null
    var endTime: String? = null

    var segments: String? = null

    var seriesId: String? = null

    override fun gsonPostProcess() {
        // use the catchup feature's IMA pre-roll advert, if any
        val preRollAd = TemplateAppController.getFeaturesByType(Startup.FeatureType.CATCHUP).firstOrNull()
            ?.getAdvertByType(Startup.AdvertType.AUDIO_PREROLL)
            ?.let { if (it.source == Startup.AdvertSource.IMA) it else null }

        // set up on a single source
        addSource(
            OnDemandSource(
                TemplateAppController.createMediaPlayer(
                    catchupAudioUrl,
                    catchupAudioMimeType ?: "audio/mpeg",
                    true,
                    preRollAd
                ),
                TemplateAppController.createMediaPlayer(
                    catchupAudioUrl,
                    catchupAudioMimeType ?: "audio/mpeg",
                    true,
                    preRollAd
                )
            )
        )

        theId = episodeId
        theTitle = episodeTitle
        theDescription = episodeDescription
        // The square image comes first, and episodeImageUrl is the last resort through
        // getWidescreenImage.
        theImageUrl = getSquareImage() ?: getWidescreenImage()
    }

    fun isOnAir(): Boolean {
        val now = System.currentTimeMillis()
        // A missing start or end means never on air, and both bounds are exclusive: start 1000 and
        // end 2000 give true only for now 1001 to 1999.
        if (now <= (startTimeMs ?: Long.MAX_VALUE)) return false
        if (now >= (endTimeMs ?: 0L)) return false
        return true
    }

    fun isInPast(): Boolean {
        return endTimeMs isLessThan System.currentTimeMillis()
    }
}
