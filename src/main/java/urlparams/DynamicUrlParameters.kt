package urlparams

import java.net.URL

/**
 * Fills the placeholders a feed or stream url may carry with values that are only known when it is requested:
 * `{timestamp}` (now, epoch ms) and `{cachebuster}` (a fresh random number, so no cache answers the request).
 */
object DynamicUrlParameters {

    fun applyTo(url: URL): String {
        return url.toString()
            .replace("{timestamp}", System.currentTimeMillis().toString())
            .replace("{cachebuster}", (Math.random() * Int.MAX_VALUE).toLong().toString())
    }
}
