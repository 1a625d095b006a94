/*
 * Callback interface that receives a Disposable through onDisposableReady.
 */
package app.listener

interface DisposableListener {
    fun onDisposableReady(disposable: Disposable)
}
