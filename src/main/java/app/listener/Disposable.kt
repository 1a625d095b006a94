/*
 * Declares a single dispose operation that implementing classes must provide.
 */
package app.listener

interface Disposable {
    fun dispose()
}
