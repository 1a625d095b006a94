package encoding

import java.net.URLEncoder

/** Encodes the string for a url's query, non ASCII characters as UTF-8 percent escapes */
fun String.encodeASCIICharacters(): String = URLEncoder.encode(this, "UTF-8")
