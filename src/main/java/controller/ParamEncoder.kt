package controller

import encoding.encodeASCIICharacters

/**
 * Encodes a custom targeting value of the advert feed for the ad request (URL form, UTF-8).
 */
object ParamEncoder {

    fun encode(value: String): String = value.encodeASCIICharacters()
}
