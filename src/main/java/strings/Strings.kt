package strings

import android.text.Html
import util.toCacheKey

/** A stable id for a feed item that carries none: the MD5 of the text, in hex */
fun String.toHash(): String = toCacheKey()

fun String.toHashString(): String = toHash()

/** Feed text as shown: HTML tags and entities resolved to plain text, outer whitespace trimmed */
fun String.toPlainText(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString().trim()

fun String.clean(): String = toPlainText()
