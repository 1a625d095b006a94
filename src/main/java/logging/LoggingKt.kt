package logging

import app.analytics.ContextHolder

fun Class<*>.getLogName(): String =
    if (this.simpleName.isEmpty()) this.enclosingClass?.getLogName() ?: "Unknown" else this.simpleName

fun Any.getLogTag(): String {
    var className = "Unknown_class"
    try {
        className = this::class.java.getLogName()
    } catch (e: IncompatibleClassChangeError) {
        // Keep the fallback name
    }
    return className
}

fun Any.logError(throwable: Throwable, vararg messages: String) {
    ContextHolder.delegate?.fatal(getLogTag(), throwable, *messages)
}

fun Any.logDebug(vararg messages: String) {
    ContextHolder.delegate?.verbose(getLogTag(), *messages)
}

fun Any.logWarning(throwable: Throwable, vararg messages: String) {
    ContextHolder.delegate?.warn(getLogTag(), throwable, *messages)
}

fun Any.logVerbose(vararg messages: String) {
    ContextHolder.delegate?.log(getLogTag(), *messages)
}

fun Any.logFatal(throwable: Throwable, vararg messages: String) {
    ContextHolder.delegate?.exception(getLogTag(), throwable, *messages)
}

fun Any.logInfo(vararg messages: String) {
    ContextHolder.delegate?.debug(getLogTag(), *messages)
}

fun Any.logTrace(vararg messages: String) {
    ContextHolder.delegate?.notice(getLogTag(), *messages)
}

fun Any.logCritical(throwable: Throwable, vararg messages: String) {
    ContextHolder.delegate?.error(getLogTag(), throwable, *messages)
}

fun Any.logAlert(vararg messages: String) {
    ContextHolder.delegate?.info(getLogTag(), *messages)
}
