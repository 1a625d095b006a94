/*
 * Gson fills these fields by reflection from the id_token, access_token and refresh_token keys, so
 * the private setters do not block parsing.
 */
package app.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AuthTokens {

    @Expose
    @SerializedName("id_token")
    private var idToken: String? = null
        private set

    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

}
