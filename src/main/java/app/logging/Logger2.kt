/*
 * Logging interface that Core installs through ContextHolder.setDelegate. Each method takes a tag
 * and message parts; error, warn, fatal and exception also take a Throwable.
 */
package app.logging

interface Logger2 {
    fun error(tag: String, t: Throwable, vararg message: String?)
    fun warn(tag: String, t: Throwable, vararg message: String?)
    fun fatal(tag: String, t: Throwable, vararg message: String?)
    fun debug(tag: String, vararg message: String?)
    fun verbose(tag: String, vararg message: String?)
    fun exception(tag: String, t: Throwable, vararg message: String?)
    fun info(tag: String, vararg message: String?)
    fun log(tag: String, vararg message: String?)
    fun notice(tag: String, vararg message: String?)
}
