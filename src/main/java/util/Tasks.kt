package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Runs blocking work (network, parsing) in a child task off the main thread */
fun <T> CoroutineScope.asyncTask(block: suspend CoroutineScope.() -> T): Deferred<T> =
    async(Dispatchers.IO, block = block)

fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    launch(Dispatchers.IO, block = block)

// The same called with the scope as the first argument, e.g. asyncTask(this) { ... }
@JvmName("asyncTaskIn") fun <T> asyncTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> = scope.asyncTask(block)

/** Runs [block] in a scope of its own and returns when it and its children are done */
suspend fun runInScope(block: suspend CoroutineScope.() -> Unit) = coroutineScope(block)
