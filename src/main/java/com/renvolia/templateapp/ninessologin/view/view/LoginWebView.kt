/*
 * Drives a PKCE web sign-in inside an embedded web view and reports progress through a
 * LoginCallback. The verifier and login URL are created once at construction, and page navigation
 * goes through the WebNavigator that the web view supplies via onControlsReady. A refresh request
 * either renews a stored refresh token or clears cookies and loads the login page. When a finished
 * page is the callback redirect carrying a code, the code and verifier are exchanged for tokens.
 * setCallback must be called for any state to be reported, and disposing that callback destroys
 * the navigator.
 */
package com.renvolia.templateapp.ninessologin.view.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.renvolia.framework.mvvvm.view.AIMWebView
import app.listener.Disposable
import logging.logAlert
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import loginflow.LoginCallback
import app.login.LoginState
import lanviria.LoginLayoutIds
import lanviria.LoginWebViewIds
import lanviria.WebSSOLogin as LanviRiaLogin
import app.ui.bindings.WebNavigator
import app.ui.bindings.WebViewCallback

class LoginWebView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), WebViewCallback {
    private var controls: WebNavigator? = null
    private var callback: LoginCallback? = null
    private var loginUrl: String? = null
    private var verifier: String? = null
    /**
     * Guards the code exchange so repeated page-finished events for the same redirect do not
     * exchange twice; only showLogin resets it.
     */
    private var codeHandled: Boolean = false

    private var progressBar: ProgressBar? = null
    private var webView: AIMWebView? = null

    private val refreshListener = LoginWebViewRefreshListener(this)

    /**
     * After this, every callback and navigator call below is a null-safe no-op, so late web events
     * are ignored.
     */
    private fun cleanDown() {
        logDebug(this, "cleanDown")
        callback = null
        controls?.destroy()
        controls = null
    }

    private fun initViews() {
        logDebug(this, "init")
        inflate(context, LoginLayoutIds.loginWebView, this)
        progressBar = findViewById(LoginWebViewIds.progressBar)
        webView = findViewById(LoginWebViewIds.webView)
        webView?.setCallback(this)

        // The pair's first value is kept as the verifier for the later code exchange and the
        // second as the base login URL.
        val pair = LanviRiaLogin.createPkcePair()
        verifier = pair.first
        loginUrl = pair.second
    }

    init {
        initViews()
    }

    private fun showLogin() {
        logDebug(this, "showLogin")
        codeHandled = false
        // Clearing cookies first stops an old web session from signing in silently, so the user
        // sees a fresh prompt.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        callback?.onLoginStateChanged(LoginState.LOGIN_PROMPT)
        // Does nothing if the navigator has not arrived yet through onControlsReady.
        loginUrl?.let { loadLoginUrl(it) }
    }

    /**
     * Reached through the refresh listener: a stored refresh token is tried first, and a failed
     * refresh falls back to the login page, as does having no token.
     */
    internal fun checkTokenAndLogin() {
        if (LanviRiaLogin.hasRefreshToken()) {
            logInfo(this, "User exists, attempt to refresh token...")
            callback?.onLoginStateChanged(LoginState.TOKEN_REFRESH)
            LanviRiaLogin.refreshToken { success ->
                if (success) {
                    callback?.onLoginStateChanged(LoginState.LOGIN_COMPLETE)
                } else
                    showLogin()
            }
        } else
            showLogin()
    }

    // WebViewCallback
    override fun onControlsReady(controls: WebNavigator) {
        this.controls = controls
    }

    override fun onLoadStart() {
        progressBar?.visibility = VISIBLE
    }

    override fun onLoadFinished() {
        progressBar?.visibility = GONE
    }

    fun onPageCommitted() {
    }

    override fun onTitleChanged(text: String?) {
    }

    override fun onUrlChanged(text: String?) {
    }

    override fun onLoadError() {
    }

    /**
     * Returning true in every case keeps the web view from navigating on its own: http and https
     * links are reloaded through the navigator, other non-empty schemes go to the login library,
     * and a failure there is only logged.
     */
    override fun shouldOverrideUrl(url: String?): Boolean {
        if (url?.startsWith("http") == true)
            controls?.loadUrl(url)
        else if (!url.isNullOrEmpty()) {
            try {
                LanviRiaLogin.openUrl(url)
            } catch (x: Exception) {
                logVerbose(this, "shouldOverrideUrlLoading: ${x.message}")
            }
        }
        return true
    }

    override fun onPageFinished(url: String?) {
        // For example a finished page whose path is /auth/callback and whose query is code=xyz
        // passes the check with code xyz; a callback path with no code, or a second finish after
        // codeHandled is set, is ignored.
        if (url != null) {
            val uri = Uri.parse(url)
            if (uri != null) {
                val path = uri.path
                val code = uri.getQueryParameter("code")
                // The auth redirect carries the code; exchange it only once
                if (path != null && path.contains("/callback") && code != null && !codeHandled) {
                    codeHandled = true
                    verifier?.let { verifier ->
                        logInfo(this, "attempt auth code exchange...")
                        callback?.onLoginStateChanged(LoginState.AUTH_CODE_EXCHANGE)
                        LanviRiaLogin.exchangeAuthCode(code, verifier) { success ->
                            if (success) {
                                callback?.onLoginStateChanged(LoginState.LOGIN_COMPLETE)
                                logInfo(this, "Attempt to refresh token for subsequent launch")
                                // An immediate refresh after sign-in; its result is ignored
                                // because the no-op handler discards it.
                                LanviRiaLogin.refreshToken(LoginWebViewNoOpCallback::onResult)
                            } else
                                showLogin()
                        }
                    } ?: logAlert(this, "verifier is null, cannot exchange auth code")
                }
            }
        }
    }

    /**
     * Ties this view's lifetime to the callback: its disposal runs cleanDown, and its refresh
     * requests reach checkTokenAndLogin.
     */
    fun setCallback(callback: LoginCallback) {
        this.callback = callback
        callback.setDisposable(object : Disposable {
            override fun dispose() {
                cleanDown()
            }

        })
        callback.setRefreshListener(refreshListener)
    }

    private fun loadLoginUrl(url: String) {
        // The login library expands the base URL into the full authorisation request.
        controls?.loadUrl(
            LanviRiaLogin.buildAuthUrl(url)
        )
    }

}
