package app.auth

import serialization.Exposed
import serialization.Label

class AuthTokens {

    @Exposed
    @Label("id_token")
    private var idToken: String? = null
        private set

    @Exposed
    @Label("access_token")
    var accessToken: String? = null
        private set

    @Exposed
    @Label("refresh_token")
    var refreshToken: String? = null
        private set

}
