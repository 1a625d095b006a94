/*
 * Orders log levels by rank, NONE below ERROR below INFO; compare yields -1, 0 or 1, so
 * ERROR.compare(INFO) is -1.
 */
package app.logging2

import kotlin.math.sign

enum class LogLevel(val rawValue: String, private val rawValueInt: Int) {
    NONE("none", 0),
    ERROR("error", 1),
    INFO("info", 2);

    fun compare(level2: LogLevel): Int = (this.rawValueInt - level2.rawValueInt).sign
}
