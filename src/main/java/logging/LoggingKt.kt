/*
 * Provides logging helpers that tag each message with the caller's class name and pass it to
 * ContextHolder.delegate. When no delegate is set, every call does nothing. Each wrapper calls a
 * delegate method with a different name, for example logError calls fatal and logInfo calls debug.
 * The level a message ends up at is therefore whatever that delegate method means.
 */
package logging

import app.analytics.ContextHolder

/**
 * Anonymous classes have an empty simpleName, so the lookup walks outward. For example, an
 * anonymous object inside class Foo yields "Foo", and "Unknown" is returned when no enclosing
 * class is left.
 */
fun Class<*>.getLogName(): String =
    if (this.simpleName.isEmpty()) this.enclosingClass?.getLogName() ?: "Unknown" else this.simpleName

fun Any.getLogTag(): String {
    var className = "Unknown_class"
    // Only an IncompatibleClassChangeError from the reflective lookup is caught and keeps the
    // fallback name; any other error propagates to the caller.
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

// The same functions called with their receiver as the first argument, e.g. logDebug(this, "message")
// ... and with named arguments, e.g. logDebug(t = this, message = "message")
fun logDebug(t: Any, message: String) = t.logDebug(message)
fun logInfo(t: Any, message: String) = t.logInfo(message)
fun logAlert(t: Any, message: String) = t.logAlert(message)
/**
 * The JvmName gives each overload its own JVM method name. Without it, logError(source, throwable,
 * vararg) would compile to the same signature as the extension logError, whose receiver also
 * becomes the first parameter.
 */
@JvmName("logErrorFor") fun logError(source: Any, throwable: Throwable, vararg messages: String) = source.logError(throwable, *messages)
/**
 * A throwable is built from the messages joined with spaces, so ("a", "b") becomes an
 * IllegalStateException with the message "a b". It then goes down the same path as logError.
 */
@JvmName("logErrorMessageFor") fun logError(source: Any, vararg messages: String) = source.logError(IllegalStateException(messages.joinToString(" ")), *messages)
@JvmName("logDebugFor") fun logDebug(source: Any, vararg messages: String) = source.logDebug(*messages)
@JvmName("logWarningFor") fun logWarning(source: Any, throwable: Throwable, vararg messages: String) = source.logWarning(throwable, *messages)
@JvmName("logVerboseFor") fun logVerbose(source: Any, vararg messages: String) = source.logVerbose(*messages)
@JvmName("logFatalFor") fun logFatal(source: Any, throwable: Throwable, vararg messages: String) = source.logFatal(throwable, *messages)
@JvmName("logInfoFor") fun logInfo(source: Any, vararg messages: String) = source.logInfo(*messages)
@JvmName("logTraceFor") fun logTrace(source: Any, vararg messages: String) = source.logTrace(*messages)
@JvmName("logCriticalFor") fun logCritical(source: Any, throwable: Throwable, vararg messages: String) = source.logCritical(throwable, *messages)
@JvmName("logAlertFor") fun logAlert(source: Any, vararg messages: String) = source.logAlert(*messages)
