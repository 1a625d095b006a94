/*
 * Describes one location request. Its parameters are the request type, a Bundle of provider
 * parameters, a notification text, an optional permission rationale and the fine-location choice.
 */
package app.location3

import android.os.Bundle
import app.permission.DownloadRationale

/**
 * If not given, numberOfRequests defaults to 1, timeoutSeconds to 10 and the rationale to null.
 */
class LocationRequest(
    val type: RequestType,
    val providerRequestParameters : Bundle,
    val notificationMessageText : String,
    val permissionRationalText : DownloadRationale? = null,
    val useFineLocationWhereAvailable : Boolean,
    val numberOfRequests: Int = 1,
    val timeoutSeconds: Int = 10
) {
    companion object {

    }

    /**
     * permissionRationalText is not included in this text.
     */
    override fun toString(): String {
        return "AIMLocationRequest(" +
                "type=$type, " +
                "providerRequestParameters=$providerRequestParameters, " +
                "notificationMessageText='$notificationMessageText', " +
                "useFineLocationWhereAvailable=$useFineLocationWhereAvailable, " +
                "numberOfRequests=$numberOfRequests, " +
                "timeoutSeconds=$timeoutSeconds" +
                ")"
    }

}
