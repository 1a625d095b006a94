package controller

import java.net.URLEncoder

/**
 * Encodes a custom targeting value of the advert feed for the ad request (URL form, UTF-8).
 */
object ParamEncoder {

    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
