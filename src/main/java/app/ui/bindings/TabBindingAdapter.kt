/*
 * A disposable listener that also receives back-button clicks from tabs.
 */
package app.ui.bindings

import app.listener.DisposableListener

interface TabBindingAdapter : DisposableListener {
    fun onBackClicked()
}
