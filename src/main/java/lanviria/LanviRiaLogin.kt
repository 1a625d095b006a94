/*
 * Three private suspending routines each subscribe to a feed's result channel and handle every
 * result it delivers. The outcome goes to a callback held in a Ref.ObjectRef shared with the
 * caller. A result counts as good only when successful is true and data is non-null; its values
 * are then saved through config.appSettings. Other results are logged, with the exception when one
 * is present. After invoking the callback each routine sets the element to null, so later results
 * reaching the same ref have nothing to call. The channel is cancelled in a finally block.
 */
package lanviria

import app.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import logging.logInfo
import logging.logVerbose
import logging.logWarning

object LanviRiaLogin {

    // ============================================================================
    // Auth code exchange
    // Stores the returned tokens, then fetches the user profile
    // ============================================================================

    private suspend fun CoroutineScope.performAuthCodeExchange(
        config: AuthConfig,
        callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>,
    ) {
        // If loginFeed is null, or startFeedAsync yields no channel, the method returns without
        // invoking the callback, so a caller waiting on callbackRef gets no answer at all.
        val f = loginFeed ?: return
        val channel = f.startFeedAsync(this)?.openSubscription() ?: return
        // The finally block cancels the subscription whether the loop ends normally, throws, or
        // the coroutine is cancelled.
        try {
            for (result in channel) {
                val tokens = result.data
                // successful is compared with true, so a null flag is handled as a failure just
                // like false.
                if (result.successful == true && tokens != null) {
                    logInfo(this@LanviRiaLogin, "Nine login feed loaded successfully")

                    // Store the returned tokens
                    saveTokens(
                        appSettings = config.appSettings,
                        accessToken = tokens.accessToken,
                        refreshToken = tokens.refreshToken,
                    )

                    // Fetch the user profile with the new access token
                    val accessToken = tokens.accessToken
                    if (accessToken != null) {
                        // Here the reported outcome is the profile fetch's result, so tokens that
                        // were saved but followed by a failed fetch still report false. The ref is
                        // cleared only once fetchProfile calls this lambda.
                        fetchProfile(accessToken) { success: Boolean ->
                            callbackRef.element?.invoke(success)
                            callbackRef.element = null
                        }
                    } else {
                        // Tokens are saved even when accessToken is null, and the exchange then
                        // reports success without fetching a profile.
                        callbackRef.element?.invoke(true)
                        callbackRef.element = null
                    }
                } else {
                    val exception = result.exception
                    if (exception != null) {
                        logWarning(this@LanviRiaLogin, exception, "Problem loading nine login feed")
                    } else {
                        logVerbose(this@LanviRiaLogin, "Problem loading nine login feed")
                    }
                    // Any failed or empty result reports false, whether or not an exception was
                    // attached.
                    callbackRef.element?.invoke(false)
                    callbackRef.element = null
                }
            }
        } finally {
            channel.cancel()
        }
    }

    // ============================================================================
    // Token refresh
    // Stores the refreshed tokens; a 401 response deletes the stored user
    // ============================================================================

    private suspend fun CoroutineScope.refreshToken(
        config: AuthConfig,
        callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>,
    ) {
        val f = loginFeed ?: return
        val channel = f.startFeedAsync(this)?.openSubscription() ?: return
        try {
            for (result in channel) {
                val tokens = result.data
                if (result.successful == true && tokens != null) {
                    logInfo(this@LanviRiaLogin, "Nine login refresh token feed loaded successfully")

                    saveTokens(
                        appSettings = config.appSettings,
                        accessToken = tokens.accessToken,
                        refreshToken = tokens.refreshToken,
                    )

                    // The refresh counts as successful whatever the profile fetch returns
                    val accessToken = tokens.accessToken
                    if (accessToken != null) {
                        // Unlike the auth code exchange, the profile result is ignored here, and
                        // true is always reported once tokens are saved.
                        fetchProfile(accessToken) { _: Boolean ->
                            callbackRef.element?.invoke(true)
                            callbackRef.element = null
                        }
                    } else {
                        callbackRef.element?.invoke(true)
                        callbackRef.element = null
                    }
                } else {
                    val exception = result.exception
                    if (exception != null) {
                        logWarning(this@LanviRiaLogin, exception, "Problem loading nine login refresh token feed")
                    } else {
                        logVerbose(this@LanviRiaLogin, "Problem loading nine login refresh token feed")
                    }
                    // Only a 401 deletes the stored user and reports false. Any other failure, for
                    // example a 500, reports true, so the caller is not told the refresh failed.
                    if (result.responseCode == 401) {
                        logInfo(this@LanviRiaLogin, "Response code 401 : deleting user..")
                        deleteUser(config)
                        callbackRef.element?.invoke(false)
                    } else {
                        callbackRef.element?.invoke(true)
                    }
                    // The ref is cleared on both failure branches, after whichever value was
                    // reported.
                    callbackRef.element = null
                }
            }
        } finally {
            channel.cancel()
        }
    }

    // ============================================================================
    // Profile refresh
    // ============================================================================

    private suspend fun CoroutineScope.refreshProfile(
        config: AuthConfig,
        callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>,
    ) {
        // Same early return as the other routines, but on profileFeed: a null feed or a missing
        // channel leaves the callback uninvoked.
        val f = profileFeed ?: return
        val channel = f.startFeedAsync(this)?.openSubscription() ?: return
        try {
            for (result in channel) {
                val userProfile = result.data
                if (result.successful == true && userProfile != null) {
                    logInfo(this@LanviRiaLogin, "Nine login profile feed loaded successfully")
                    // The value saved as the user id is the profile's name field.
                    saveUserId(
                        appSettings = config.appSettings,
                        userId = userProfile.name,
                    )
                    callbackRef.element?.invoke(true)
                    callbackRef.element = null
                } else {
                    val exception = result.exception
                    if (exception != null) {
                        logWarning(this@LanviRiaLogin, exception, "Problem loading nine profile feed")
                    } else {
                        logVerbose(this@LanviRiaLogin, "Problem loading nine profile feed")
                    }
                    // Profile failures report false without touching the stored tokens or user.
                    callbackRef.element?.invoke(false)
                    callbackRef.element = null
                }
            }
        } finally {
            channel.cancel()
        }
    }

}
