package util

import java.security.MessageDigest

/** The key a feed's cached copy, Last-Modified and ETag are stored under: the MD5 of the url, in hex */
fun String.toCacheKey(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
