/*
 * Sends an HTTP POST with the given headers and body through HttpClient, passing 10000 as the last
 * request argument. It returns true only when the request returns a non-null result; a null result
 * or any thrown exception gives false, and exceptions are logged with their cause.
 */
package network.http

import logging.Log2
import transport.HttpClient

/**
 * POST related things
 */
class HttpPoster {


    fun post(
            url: String,
            headers: Map<String, String>,
            body: ByteArray
    ): Boolean {
        try {
            if (HttpClient
                            .request(
                                    url,
                                    HttpClient.Method.POST,
                                    headers,
                                    body,
                                    10000
                            ) != null
            ) {
                return true
            }
        } catch (e: Exception) {
            Log2
                    .error(
                            tag = "MercurySimpleHttp",
                            message = "unable to submit POST request",
                            throwable = e
                    )
        }
        return false
    }

}
