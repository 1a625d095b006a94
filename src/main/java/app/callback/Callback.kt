package app.callback

/**
 * Receives the result of an asynchronous operation
 */
fun interface Callback<T> {
    fun onResult(result: T)
}
