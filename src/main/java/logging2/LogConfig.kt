/*
 * Holds the level and cache-log flag; AppLogger reads both in setConfig.
 */
package logging2

import logging2.AppLogger.LogLevel

class LogConfig(
        val logLevel: LogLevel = LogLevel.NONE,
        val enableCacheLog: Boolean = true) {

    companion object {
        val DEFAULT: LogConfig = LogConfig()
    }
}
