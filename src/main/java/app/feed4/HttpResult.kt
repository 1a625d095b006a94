/*
 * Outcome of an HTTP load: success flag, status code, error and server time values, with -1, 0 and
 * null as defaults.
 */
package app.feed4

open class HttpResult(successful: Boolean? = null, responseCode: Int = -1, exception: Throwable? = null, httpServerOffset:Long = 0, httpServerTime:Long? = null) {

    open var successful: Boolean? = successful;
    open var responseCode: Int = responseCode;
    open var exception: Throwable? = exception;
    open var httpServerOffset: Long = httpServerOffset;
    open var httpServerTime: Long? = httpServerTime;

}
