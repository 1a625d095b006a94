/*
 * Drives a browser-based OIDC sign-in with PKCE as a single process-wide object. createPkcePair
 * and buildAuthUrl prepare the authorization request, exchangeAuthCode trades the returned code
 * for tokens and then loads the profile, refreshToken renews the tokens, and logout ends the
 * session. Every network method reads the shared config set by initialize and returns early
 * without calling its callback when config is null, so initialize must run first; stopFeeds undoes
 * it. Tokens and the user id are kept in config.appSettings under web_sso_* keys, while
 * loggedInState carries the in-memory login flag to observers. Each request wraps a FeedConfig in
 * a NETWORK_ONLY FeedRequest and feed, then collects the responses in a coroutine on the main
 * dispatcher.
 */
package lanviria

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import app.auth.AuthConfig
import app.auth.AuthTokenFeed
import app.auth.UserInfoFeed
import app.base3.NamedItem
import app.feed2.VoidFeed
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.HttpMethod
import app.feed4.LoadingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvolia.framework.gson.InterfaceAdapter
import com.renvolia.templateapp.ninessologin.view.activity.loginwebview.LoginWebViewActivity
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning

object WebSSOLogin : NamedItem {

    /**
     * Set to true by each successful token save and to false at the start of logout. It is never
     * restored from preferences, so after a process restart it stays unset and isLoggedIn reports
     * false until a token call succeeds.
     */
    val loggedInState = MutableLiveData<Boolean>()

    /**
     * Shared by exchangeAuthCode and refreshToken, so starting either one replaces the reference
     * held for the other.
     */
    private var loginFeed: AuthTokenFeed? = null
    private var profileFeed: UserInfoFeed? = null
    private var logoutFeed: VoidFeed? = null
    /**
     * Set by initialize and cleared by stopFeeds; while it is null, every request method returns
     * without invoking its callback, and title returns null.
     */
    private var config: AuthConfig? = null

    /**
     * Returns the user id that fetchProfile stored from the profile name, or null when there is no
     * config or no stored id.
     */
    override val title: String?
        get() = config?.appSettings?.getString("web_sso_user_id", null)

    /**
     * Clear all tokens for web sso
     */
    private fun clearTokens(config: AuthConfig) {
        // Removes all three keys in one editor and commits synchronously, so the stored state is
        // already empty when logout returns.
        config.appSettings.edit().apply {
            remove("web_sso_user_id")
            remove("web_sso_access_token")
            remove("web_sso_refresh_token")
        }.commit()
    }

    /**
     * Save the tokens for web sso
     */
    private fun saveTokens(preference: SharedPreferences, token: String?, refresh: String?) {
        // setValue must run on the main thread, which holds because both callers run in
        // Dispatchers.Main coroutines. apply() writes to disk asynchronously, but later reads from
        // the same SharedPreferences see the new values at once.
        loggedInState.setValue(true)
        preference.edit().apply {
            putString("web_sso_access_token", token)
            putString("web_sso_refresh_token", refresh)
            apply()
        }
    }

    /**
     * Save the user id for web sso
     */
    private fun saveUserId(preference: SharedPreferences, userId: String?) {
        // A null userId stores a null string, which SharedPreferences treats as removing the key.
        preference.edit().apply {
            putString("web_sso_user_id", userId)
            apply()
        }
    }

    /**
     * Load the profile for web sso with the given token
     * @param [token] The access token used to load the profile
     * @param [c] The callback to call when the feed has been loaded
     */
    private fun fetchProfile(token: String?, c: AuthResultCallback) {
        logInfo("refreshProfile")
        // Kept in a nullable var and cleared after the first call, so the caller hears at most one
        // result even if the channel delivers several responses.
        var callback: AuthResultCallback? = c
        val conf = config ?: return
        // The token travels as a query parameter of a GET. For example, base B, client abc and
        // token T give B/oidc/me?client_id=abc&token=T.
        val feedConfig = FeedConfig(
            "NINE_WEB_LOGIN_PROFILE_FEED",
            "${conf.baseUrl}/oidc/me?client_id=${conf.clientId}&token=$token",
            headerBuilder = FeedHeaders().apply {
                addHeader("Accept", "application/json")
            },
            method = HttpMethod.GET,
            cache = false
        )
        val profileLoader = FeedLoader()
        profileLoader.updateConfig(feedConfig)
        val feedRequest = FeedRequest(
            loadingStrategy = LoadingStrategy.NETWORK_ONLY,
            provider = profileLoader
        )
        // Stored in the field so that stopFeeds can stop it. The coroutine reads the field back
        // and exits without a result if the field is null by then.
        profileFeed = UserInfoFeed(feedRequest)
        // Creating a coroutine and launching it
        CoroutineScope(Dispatchers.Main).launch {
            val feedInstance = profileFeed ?: return@launch
            // A null from startFeedAsync ends the coroutine, and the callback is never invoked.
            val r = feedInstance.startFeedAsync(this) ?: return@launch
            // wait for the results of the network request channel
            for (response in r.openSubscription()) {
                val userInfo = response.data
                // Success needs both the flag and non-null data. The profile name becomes the
                // stored user id that title returns.
                if (response.successful == true && userInfo != null) {
                    this@WebSSOLogin.logInfo("Acme login profile feed successful")
                    this@WebSSOLogin.saveUserId(conf.appSettings, userInfo.name)
                    callback?.invoke(true)
                    callback = null
                } else {
                    val exception = response.exception
                    if (exception != null) {
                        this@WebSSOLogin.logWarning(exception, "Problem loading acme login profile feed")
                    } else {
                        this@WebSSOLogin.logVerbose("Problem loading acme login profile feed")
                    }
                    // Only a failure drops the feed reference; on success the feed is kept until
                    // stopFeeds.
                    profileFeed = null
                    callback?.invoke(false)
                    callback = null
                }
            }
        }
    }

    /**
     * Stop any running feeds and set them to null
     */
    fun stopFeeds() {
        // Also clears config, so title and every request method do nothing until initialize runs
        // again.
        logDebug("cleanUp")
        loginFeed?.stopFeed()
        loginFeed = null
        logoutFeed?.stopFeed()
        logoutFeed = null
        profileFeed?.stopFeed()
        profileFeed = null
        config = null
    }

    /**
     * Create a PKCE code verifier and its S256 code challenge
     */
    fun createPkcePair(): Pair<String, String?> {
        // The 32 random bytes encode to a 43-character URL-safe base64 verifier with no padding or
        // line breaks.
        val random = SecureRandom()
        val r = ByteArray(32)
        random.nextBytes(r)
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val verifier = Base64.encodeToString(r, flags)
        var challenge: String? = null
        try {
            // The S256 challenge is the SHA-256 of the verifier's ASCII bytes, encoded with the
            // same flags. The 32-byte digest also gives 43 characters.
            val bytes = verifier.toByteArray(StandardCharsets.US_ASCII)
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(bytes, 0, bytes.size)
            val digest = messageDigest.digest()
            challenge = Base64.encodeToString(digest, flags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(verifier, challenge)
    }

    /**
     * Initial setup of the web sso login
     */
    fun initialize(config: AuthConfig) {
        logDebug("init")
        this.config = config
    }

    /**
     * Open the given url in a browser from the current activity
     * @param [url] Url to open
     */
    fun openUrl(url: String) {
        // Returns silently when there is no config or activity. The result of the browser launch
        // comes back to the activity under request code 2.
        val activity = config?.lifecyleManager?.activity ?: return
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        activity.startActivityForResult(intent, 2)
    }

    /**
     * Finish the authentication process and notifies the listener
     */
    fun notifyLoginComplete() {
        logInfo("loginComplete")
        // Only invokes the configured home-launch provider; it saves nothing and leaves
        // loggedInState unchanged.
        config?.launchHomeBehaviourProvider?.invoke()
    }

    /**
     * Logout from the web sso system feed
     */
    fun logout(c: AuthResultCallback) {
        logInfo("logout")
        var callback: AuthResultCallback? = c
        val conf = config ?: return
        // The flag drops before the network call, so observers see the user as logged out even if
        // the server request later fails.
        loggedInState.setValue(false)
        // A missing token becomes an empty string, so the cookie is sent with an empty value.
        val token = conf.appSettings.getString("web_sso_access_token", "") ?: ""
        val feedConfig = FeedConfig(
            "NINE_WEB_LOGOUT_FEED",
            "${conf.baseUrl}/api/logout?client_id=${conf.clientId}",
            headerBuilder = FeedHeaders().apply {
                addHeader("Cookie", "_nine_login=$token")
            },
            cache = false
        )
        val profileLoader = FeedLoader()
        profileLoader.updateConfig(feedConfig)
        val feedRequest = FeedRequest(
            loadingStrategy = LoadingStrategy.NETWORK_ONLY,
            provider = profileLoader
        )
        logoutFeed = VoidFeed(feedRequest)
        // Creating a coroutine and launching it
        CoroutineScope(Dispatchers.Main).launch {
            val feedInstance = logoutFeed ?: return@launch
            val r = feedInstance.startFeedAsync(this) ?: return@launch
            // wait for the results of the network request channel
            for (response in r.openSubscription()) {
                val tokenUpdate = response.data
                // Success also requires non-null data on the VoidFeed response; a response without
                // data reports false.
                if (response.successful == true && tokenUpdate != null) {
                    this@WebSSOLogin.logInfo("Acme logout feed successful")
                    callback?.invoke(true)
                    callback = null
                } else {
                    val exception = response.exception
                    if (exception != null) {
                        this@WebSSOLogin.logWarning(exception, "Problem loading acme logout feed")
                    } else {
                        this@WebSSOLogin.logVerbose("Problem loading acme logout feed")
                    }
                    callback?.invoke(false)
                    callback = null
                }
            }
        }
        // Clear tokens
        clearTokens(conf)
    }

    /**
     * Trades the authorization code and the PKCE verifier from createPkcePair for tokens. Once the
     * tokens are saved, fetchProfile runs, and the lambda passed to it forwards true whatever the
     * profile result is. If the token step fails, the caller gets false; if fetchProfile returns
     * early, the caller hears nothing.
     */
    fun exchangeAuthCode(authCode: String, verifier: String, c: AuthResultCallback) {
        logInfo("performAuthCodeExchange")
        var callback: AuthResultCallback? = c
        val conf = config ?: return
        // Serialized by asJson. HashMap is a class, so a default Gson is used, and any null value,
        // such as a missing redirectUrl, is left out of the JSON.
        val params = HashMap<String, String?>().apply {
            put("grant_type", "authorization_code")
            put("code", authCode)
            put("client_id", conf.clientId)
            put("code_verifier", verifier)
            put("redirect_uri", conf.redirectUrl)
        }
        val feedConfig = FeedConfig(
            "NINE_WEB_LOGIN_FEED",
            "${conf.baseUrl}/oidc/token",
            method = HttpMethod.POST,
            postData = params.asJson(),
            headerBuilder = FeedHeaders().apply {
                contentType = "application/json"
                addHeader("Accept", "application/json")
            },
            cache = false
        )
        val feedLoader = FeedLoader()
        feedLoader.updateConfig(feedConfig)
        val feedRequest = FeedRequest(
            loadingStrategy = LoadingStrategy.NETWORK_ONLY,
            provider = feedLoader
        )
        // Replaces any feed left by refreshToken, because both methods share the field.
        loginFeed = AuthTokenFeed(feedRequest)
        // Creating a coroutine and launching it
        CoroutineScope(Dispatchers.Main).launch {
            val feedInstance = loginFeed ?: return@launch
            val r = feedInstance.startFeedAsync(this) ?: return@launch
            // wait for the results of the network request channel
            for (response in r.openSubscription()) {
                val tokenUpdate = response.data
                if (response.successful == true && tokenUpdate != null) {
                    this@WebSSOLogin.logInfo("Acme login feed successful")
                    this@WebSSOLogin.saveTokens(conf.appSettings, tokenUpdate.accessToken, tokenUpdate.refreshToken)
                    this@WebSSOLogin.fetchProfile(tokenUpdate.accessToken) {
                        callback?.invoke(true)
                        callback = null
                    }
                } else {
                    val exception = response.exception
                    if (exception != null) {
                        this@WebSSOLogin.logWarning(exception, "Problem loading acme login feed")
                    } else {
                        this@WebSSOLogin.logVerbose("Problem loading acme login feed")
                    }
                    // Clearing the field on failure lets stopFeeds skip a feed that is already
                    // dead.
                    loginFeed = null
                    callback?.invoke(false)
                    callback = null
                }
            }
        }
    }

    /**
     * Refresh the token for the web sso login
     */
    fun refreshToken(c: AuthResultCallback) {
        logInfo("refreshToken")
        var callback: AuthResultCallback? = c
        val conf = config ?: return
        // A missing refresh token is sent as an empty string rather than skipping the request.
        val token = conf.appSettings.getString("web_sso_refresh_token", "") ?: ""
        val params = HashMap<String, String?>().apply {
            put("grant_type", "refresh_token")
            put("refresh_token", token)
            put("client_id", conf.clientId)
        }
        val feedConfig = FeedConfig(
            "NINE_WEB_LOGIN_REFRESH_TOKEN_FEED",
            "${conf.baseUrl}/oidc/token",
            method = HttpMethod.POST,
            postData = params.asJson(),
            headerBuilder = FeedHeaders().apply {
                contentType = "application/json"
                addHeader("Accept", "application/json")
            },
            cache = false
        )
        val loader = FeedLoader()
        loader.updateConfig(feedConfig)

        val feedRequest = FeedRequest(
            loadingStrategy = LoadingStrategy.NETWORK_ONLY,
            provider = loader
        )
        loginFeed = AuthTokenFeed(feedRequest)
        // Creating a coroutine and launching it
        CoroutineScope(Dispatchers.Main).launch {
            val feedInstance = loginFeed ?: return@launch
            val r = feedInstance.startFeedAsync(this) ?: return@launch
            // wait for the results of the network request channel
            for (response in r.openSubscription()) {
                val tokenUpdate = response.data
                if (response.successful == true && tokenUpdate != null) {
                    this@WebSSOLogin.logInfo("Acme login feed successful")
                    // The refresh token in the response replaces the stored one. A null value
                    // removes the key, which makes hasRefreshToken return false.
                    this@WebSSOLogin.saveTokens(conf.appSettings, tokenUpdate.accessToken, tokenUpdate.refreshToken)
                    callback?.invoke(true)
                    callback = null
                } else {
                    val exception = response.exception
                    if (exception != null) {
                        this@WebSSOLogin.logWarning(exception, "Problem loading acme login feed")
                    } else {
                        this@WebSSOLogin.logVerbose("Problem loading acme login feed")
                    }
                    loginFeed = null
                    callback?.invoke(false)
                    callback = null
                }
            }
        }
    }

    /**
     * Startup the web sso login then finish the activity
     */
    fun startLoginProcess(context: Activity, bundle: Bundle?) {
        logDebug("startLoginProcess")
        // CLEAR_TASK together with NEW_TASK starts the web view activity as the root of a fresh
        // task. finishAffinity then closes the calling activity and the activities below it in its
        // task.
        val intent = Intent(context, LoginWebViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, bundle)
        context.finishAffinity()
    }

    fun buildAuthUrl(codeChallenge: String): String {
        // Asks for the openid, userinfo:all and offline_access scopes. offline_access is what lets
        // the token response include a refresh token. The challenge from createPkcePair goes here,
        // and its verifier must later be passed to exchangeAuthCode.
        return "${config?.baseUrl}/oidc/auth?client_id=${config?.clientId}&scope=openid+userinfo:all+offline_access&response_type=code&response_mode=custom&code_challenge=$codeChallenge&code_challenge_method=S256&redirect_uri=${
            config?.redirectUrl
        }"
    }

    /**
     * An unset state counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = loggedInState.value ?: false

    fun hasRefreshToken(): Boolean {
        // Checks only that the key exists, not that its value can be used; it returns false when
        // there is no config.
        return config?.appSettings?.contains("web_sso_refresh_token") ?: false
    }
}

/**
 * Serialize the receiver to json, registering an [InterfaceAdapter] when its type is an interface
 */
private inline fun <reified T : Any> T.asJson(): String =
    if (T::class.java.isInterface) {
        // Interface types get a Gson with an InterfaceAdapter registered for that type. Because T
        // is resolved at the call site, the HashMap arguments in this object take the default Gson
        // branch.
        GsonBuilder().registerTypeAdapter(T::class.java, InterfaceAdapter<T>()).create().toJson(this, T::class.java)
    } else {
        Gson().toJson(this, T::class.java)
    }
