/*
 * Supplies a token-refresh result handler that deliberately ignores the outcome.
 */
package com.renvolia.templateapp.ninessologin.view.view

internal object LoginWebViewNoOpCallback {
    fun onResult(success: Boolean) {

    }

}
