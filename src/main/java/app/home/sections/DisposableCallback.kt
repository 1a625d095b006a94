package app.home.sections

import app.listener.Disposable

/**
 * Told, once a binding has set up something that must be let go later (a pager's adapter and
 * page callback), of the [Disposable] that lets it go.
 */
interface DisposableCallback {
    fun onDisposableReady(disposer: Disposable)
}
