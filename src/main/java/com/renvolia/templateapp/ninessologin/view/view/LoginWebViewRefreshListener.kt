/*
 * Forwards each refresh request to LoginWebView's token check, which renews or re-prompts login.
 */
package com.renvolia.templateapp.ninessologin.view.view

import loginflow.LoginRefreshListener

class LoginWebViewRefreshListener(private val view: LoginWebView) : LoginRefreshListener {
    override fun onRefresh() {
        view.checkTokenAndLogin()
    }

}
