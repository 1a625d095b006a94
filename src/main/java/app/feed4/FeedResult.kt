/*
 * Holds parsed feed data with the inherited HTTP outcome fields; reset returns each to its
 * constructor default so one instance can be reused.
 */
package app.feed4

class FeedResult<DataType>(
        var data: DataType? = null,
        successful: Boolean? = null,
        responseCode: Int = -1,
        exception: Throwable? = null,
        httpServerOffset:Long = 0, httpServerTime:Long? = null
) : HttpResult(){
    /**
     * The superclass gets defaults, so this block applies the arguments.
     */
    init{

        this.successful = successful;
        this.responseCode = responseCode;
        this.exception = exception;
        this.httpServerOffset = httpServerOffset;
        this.httpServerTime = httpServerTime;

    }

    fun reset(){
        this.data = null;
        this.successful = null;
        this.responseCode = -1;
        this.exception = null;
        this.httpServerOffset = 0;
        this.httpServerTime = null;
    }
}
