/*
 * HTTP result that also carries the response stream; unlike HttpResult, successful defaults to
 * false, and every inherited property is overridden.
 */
package app.feed4

import java.io.InputStream

class StreamResult2(
        var stream: InputStream? = null,
        override var successful: Boolean? = false,
        override var responseCode: Int = -1,
        override var exception: Throwable? = null,
        override var httpServerOffset:Long = 0, override var httpServerTime:Long? = null
) : HttpResult(successful, responseCode, exception, httpServerOffset, httpServerTime);
